/*
 * Flashlight screen: it opens the camera, attaches its preview to a SurfaceView and toggles the
 * flash between torch and off on each button tap. mTorchOn keeps the wanted state across camera
 * reopenings. surfaceCreated reapplies that state when the preview starts. The camera is released
 * in onStop and reopened in onRestart, and mPreviewStarted lets the preview start once per
 * opening. The tap listener is only installed when the device reports a camera flash.
 */
package com.ellatix.phone.launcher.tools.torch;

import android.launcher.AdLoader;
import android.launcher.LauncherUtils;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ellatix.phone.launcher.BaseActivity;
import com.ellatix.phone.launcher.tools.torch.view.TorchImageView;
import com.freecup.launcher.R;
import com.startapp.android.publish.StartAppAd;
import com.stats.agent.StatsAgent;

public class TorchActivity extends BaseActivity implements SurfaceHolder.Callback,
		View.OnClickListener {

	private TorchImageView	torchButton	= null;
	private boolean		mTorchOn	= false;
	private SurfaceHolder	mPreviewHolder;
	private SurfaceView	mPreviewView;
	private Camera		mCamera;
	private Parameters	mCameraParam;
	/**
	 * Set by surfaceCreated and cleared in onStop, so the preview is set up once per camera
	 * opening.
	 */
	private boolean mPreviewStarted = false;

	private StartAppAd startAppAd = new StartAppAd(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_torch);

		AdLoader.loadInterstitialAd(this, startAppAd);

		// The order matters: initCamera reads mPreviewView set by initViews, and initListeners
		// uses the mPreviewHolder set by initCamera.
		initViews();
		initCamera();
		initListeners();

		StatsAgent.onEvent(this.getApplicationContext(), "fake_app_click", TorchActivity.class.getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Release is skipped when onStop has already cleared mCamera.
		if (mCamera != null) {
			mCamera.release();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releasing here frees the camera for other apps while this screen is in the background.
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
		// Cleared so that the next surfaceCreated attaches the reopened camera and restarts its
		// preview.
		mPreviewStarted = false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The camera opens again; surfaceCreated then restarts the preview and the torch state.
		initCamera();
	}

	@Override
	protected void initViews() {
		torchButton = (TorchImageView) findViewById(R.id.img_torch);

		mPreviewView = (SurfaceView) findViewById(R.id.surfaceview);
	}

	@Override
	protected void initCamera() {
		super.initCamera();

		try {
			mPreviewHolder = mPreviewView.getHolder();
			mPreviewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// If open or reading its parameters throws, mCamera is null and every torch and apply
			// call skips the camera.
			mCamera = Camera.open();
			// Parameters are read once per opening. turnTorchOn and turnTorchOff change this same
			// object and push it back to the camera.
			mCameraParam = mCamera.getParameters();
		} catch (Exception e) {
			e.printStackTrace();

			if (mCamera != null) {
				mCamera.release();
				mCamera = null;
			}
		}
	}

	@Override
	protected void initListeners() {
		mPreviewHolder.addCallback(this);
		
		// Without a flash the button gets no listener, so taps do nothing.
		if (this.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH)) {
			torchButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {

		if (v == torchButton) {
			// The flag flips even when mCamera is null. In that case setTorchEnabled changes
			// neither the icon nor the flash.
			mTorchOn = !mTorchOn;

			setTorchEnabled(mTorchOn);
			
			LauncherUtils.playClickSound(getApplicationContext());
			LauncherUtils.vibrate(getApplicationContext(), 30);
		}
	}

	/**
	 * Turn on / off torch light
	 * 
	 * @param on
	 */
	public void setTorchEnabled(boolean on) {
		if (mCamera != null) {
			if (on) {
				torchButton.setImageResource(R.drawable.img_torch_on);
				turnTorchOn();
			} else {
				torchButton.setImageResource(R.drawable.img_torch_off);
				turnTorchOff();
			}
		}
	}

	private void turnTorchOn() {
		try {
			mCameraParam.setFlashMode(Parameters.FLASH_MODE_TORCH);
			applyCameraParameters(mCameraParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void turnTorchOff() {
		try {
			mCameraParam.setFlashMode(Parameters.FLASH_MODE_OFF);
			applyCameraParameters(mCameraParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Apply camera settings
	 * 
	 * @param param
	 */
	public void applyCameraParameters(Parameters param) {
		if (mCamera != null) {
			try {
				mCamera.setParameters(param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Camera Callbacks
	 */

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!mPreviewStarted) {
			mPreviewStarted = true;
			try {
				mCamera.setPreviewDisplay(mPreviewHolder);
				// The torch state is applied before the preview starts, so the flash comes back as
				// it was before the camera was released. Any exception here, including one caused
				// by a null camera, is only printed.
				setTorchEnabled(mTorchOn);
				mCamera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Make sure to stop the preview before restarting it.

	    if (mPreviewHolder.getSurface() == null){
	      // preview surface does not exist
	      return;
	    }

	    // stop preview before making changes
	    try {
	        mCamera.stopPreview();
	    } catch (Exception e){
	      // ignore: tried to stop a non-existent preview
	    	e.printStackTrace();
	    }

	    // restart preview
	    try {
	        mCamera.setPreviewDisplay(mPreviewHolder);
	        mCamera.startPreview();

	    } catch (Exception e){
	    	e.printStackTrace();
	    }
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	protected void onResume() {

		super.onResume();
		
		startAppAd.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
		
		startAppAd.onPause();
	}
	
	@Override
	public void onBackPressed() {
		
		// The interstitial is closed before the default back handling finishes the activity.
		startAppAd.close();
		
		super.onBackPressed();
	}
}
