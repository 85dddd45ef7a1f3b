/*
 * Checks the launcher wallpaper picker together with the live wallpaper that draws the chosen
 * picture. An engine from LiveWallpaper is attached to an in-memory surface before the activity
 * starts, so saving a new choice shows up as a pixel change on that surface. Picking a gallery
 * tile updates the preview. The set button saves the index and asks the system to pick
 * LiveWallpaper, and an OK result finishes the screen with a success toast. Pressing back shows
 * the rate prompt.
 */
package com.ellatix.phone.launcher.tools.lwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.launcher.LauncherUtils;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellatix.phone.launcher.AppTestCase;
import com.freecup.launcher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperSettingActivityTest extends AppTestCase {

	/** A wallpaper surface that draws into a bitmap. */
	private static class BitmapSurfaceHolder implements SurfaceHolder {
		/**
		 * Every canvas the engine locks wraps this one bitmap, and posting does nothing, so drawn
		 * pixels stay here for the test to read. Its 90 by 160 size matches getSurfaceFrame and
		 * the size passed to onSurfaceChanged.
		 */
		final Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);

		public Canvas lockCanvas() { return new Canvas(bitmap); }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		public void unlockCanvasAndPost(Canvas canvas) { }
		public void addCallback(Callback callback) { }
		public void removeCallback(Callback callback) { }
		public boolean isCreating() { return false; }
		public void setType(int type) { }
		public void setFixedSize(int width, int height) { }
		public void setSizeFromLayout() { }
		public void setFormat(int format) { }
		public void setKeepScreenOn(boolean screenOn) { }
		public Rect getSurfaceFrame() { return new Rect(0, 0, 90, 160); }
		/**
		 * There is no real Surface, so an engine that asks for one gets null.
		 */
		public Surface getSurface() { return null; }
	}

	@Test
	public void setSavesTheChoiceThatTheLiveWallpaperThenDraws() {
		WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaper.class).onCreateEngine();
		BitmapSurfaceHolder surface = new BitmapSurfaceHolder();
		// Calling onCreate and then onSurfaceChanged with the holder's own 90 by 160 size makes
		// the engine draw the current wallpaper. The centre pixel then holds the default choice's
		// colour.
		engine.onCreate(surface);
		engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 90, 160);
		assertEquals(0xFFC62828, surface.bitmap.getPixel(45, 80));

		WallpaperSettingActivity activity = Robolectric.setupActivity(WallpaperSettingActivity.class);
		ViewGroup gallery = activity.findViewById(R.id.wallpaper_gallery);
		// The gallery has one tile per entry of LauncherUtils.WALLPAPERS, in the same order, since
		// tile 3 previews WALLPAPERS[3].
		assertEquals(LauncherUtils.WALLPAPERS.length, gallery.getChildCount());
		gallery.getChildAt(3).performClick();
		ImageView preview = activity.findViewById(R.id.wallpaper_preview);
		assertEquals(LauncherUtils.WALLPAPERS[3], shadowOf(preview.getDrawable()).getCreatedFromResId());

		activity.findViewById(R.id.btn_set_wallpaper).performClick();
		// idle runs any main-looper work the button queued before the saved index and the centre
		// pixel are checked. The same engine redraws without another onSurfaceChanged call.
		idle();
		assertEquals(3, settings().getLauncherWallpaperIndex());
		assertEquals(0xFF6A1B9A, surface.bitmap.getPixel(45, 80));

		// The set button also starts the system's change-live-wallpaper screen for a result,
		// naming LiveWallpaper as the component. Sending back RESULT_OK finishes the activity and
		// shows the success toast.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, request.getAction());
		ComponentName liveWallpaper = request.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(LiveWallpaper.class.getName(), liveWallpaper.getClassName());
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.set_wallpaper_success_tips), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backBringsTheRatePrompt() {
		WallpaperSettingActivity activity = Robolectric.setupActivity(WallpaperSettingActivity.class);
		// A back press brings up the rate prompt, and its yes button must be on screen.
		activity.onBackPressed();
		assertTrue(activity.findViewById(R.id.rate_btn_yes).isShown());
	}
}
