/*
 * Shows the selected lock style as a full-screen preview and passes the activity's resume, stop
 * and destroy on to it. The stored style value picks the view class: 0 gives LockStyle0View and 1
 * gives LockStyle1View.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.launcher.LauncherSettings;
import android.os.Bundle;

import com.ellatix.phone.launcher.BaseActivity;
import com.ellatix.phone.launcher.tools.lock.view.LockStyle0View;
import com.ellatix.phone.launcher.tools.lock.view.LockStyle1View;
import com.ellatix.phone.launcher.tools.lock.view.LockStyleView;

public class LockPreviewActivity extends BaseActivity {

	LockStyleView previewView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int currentStyle = LauncherSettings.getInstance().getLockStyle();
		if (currentStyle == 0) {
			// The view is built with the application context; the activity itself is handed over
			// separately through setActivityInstance.
			previewView = new LockStyle0View(getApplicationContext());
		} else if (currentStyle == 1) {
			previewView = new LockStyle1View(getApplicationContext());
		}
		previewView.setActivityInstance(this);
		setContentView(previewView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// resume, stop and release are called in line with onResume, onStop and onDestroy, so the
		// view can start and free its work along with the activity.
		previewView.resume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		previewView.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		previewView.release();
	}

}
