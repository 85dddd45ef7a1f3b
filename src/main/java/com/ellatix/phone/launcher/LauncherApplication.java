/*
 * Keeps the running application in a static field set in onCreate, so the static accessors work
 * anywhere after start-up, and starts the lock service at every process start.
 */
package com.ellatix.phone.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.ellatix.phone.launcher.tools.lock.LockService;

/**
 * The application: keeps itself for the static accessors and starts the lock service.
 */
public class LauncherApplication extends Application {

	/**
	 * This is null until onCreate runs, so getAppResources throws NullPointerException before
	 * then.
	 */
	private static LauncherApplication instance;

	public static LauncherApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static Resources getAppResources() {
		return instance.getResources();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		startService(new Intent(this, LockService.class));
	}
}
