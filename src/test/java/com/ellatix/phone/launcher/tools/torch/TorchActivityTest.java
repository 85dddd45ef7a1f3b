/*
 * Checks the torch screen, which drives the flash through the android.hardware.Camera API, with
 * the device's flash feature set through Robolectric. A tap switches the camera's flash mode
 * between torch and off, swaps the torch image and vibrates. Going to the background releases the
 * camera. Coming back, once the preview surface is created, restores torch mode and starts the
 * preview. Without the flash feature, the torch image has no click handling.
 */
package com.ellatix.phone.launcher.tools.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.ellatix.phone.launcher.AppTestCase;
import com.freecup.launcher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class TorchActivityTest extends AppTestCase {

	private ActivityController<TorchActivity> controller;
	private TorchActivity activity;
	private ImageView torch;

	private void open(boolean flash) {
		// The flash feature has to be set before the activity is built, because the activity
		// decides during setup whether the torch image handles taps.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
		controller = Robolectric.buildActivity(TorchActivity.class).setup();
		activity = controller.get();
		torch = activity.findViewById(R.id.img_torch);
	}

	private String flashMode() {
		// Reads the activity's private mCamera on every call, so it follows whichever camera the
		// activity holds at that moment.
		Camera camera = ReflectionHelpers.getField(activity, "mCamera");
		return camera.getParameters().getFlashMode();
	}

	@Test
	public void tapTurnsTheTorchOnAndOff() {
		open(true);
		torch.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
		assertEquals(R.drawable.img_torch_on, shadowOf(torch.getDrawable()).getCreatedFromResId());
		assertEquals(30, vibratedMillis());

		torch.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
		assertEquals(R.drawable.img_torch_off, shadowOf(torch.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void inTheBackgroundTheCameraIsFreedAndComesBackWithTheTorch() {
		open(true);
		// The first camera is kept so the test can check that it was released after the stop.
		Camera camera = ReflectionHelpers.getField(activity, "mCamera");
		torch.performClick();

		controller.pause().stop();
		assertTrue(shadowOf(camera).isReleased());

		// The test calls surfaceCreated itself with the view's holder. After that, the torch state
		// from before the stop is back on the camera held now, and its preview is running.
		controller.restart().start().resume();
		SurfaceHolder holder = ((SurfaceView) activity.findViewById(R.id.surfaceview)).getHolder();
		activity.surfaceCreated(holder);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
		assertTrue(shadowOf((Camera) ReflectionHelpers.getField(activity, "mCamera")).isPreviewing());
	}

	@Test
	public void withoutAFlashATapDoesNothing() {
		open(false);
		// performClick returns false when no click listener is set. So the tap does nothing here
		// and the image stays off.
		assertFalse(torch.performClick());
		assertEquals(R.drawable.img_torch_off, shadowOf(torch.getDrawable()).getCreatedFromResId());
	}
}
