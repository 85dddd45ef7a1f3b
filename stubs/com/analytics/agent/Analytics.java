/*
 * Stand-in for the analytics SDK (not to be had here): writes each event and session step to the
 * log.
 */
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

public class Analytics {

	public static void logEvent(Context context, String event) {
		Log.i("Analytics", event);
	}

	public static void logEvent(Context context, String event, String value) {
		Log.i("Analytics", event + " " + value);
	}

	public static void onResume(Context context) {
		Log.i("Analytics", "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i("Analytics", "pause " + context.getClass().getName());
	}
}
