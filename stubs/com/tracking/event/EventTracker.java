/*
 * Stand-in for the event tracking SDK (not to be had here): writes each event to the log.
 */
package com.tracking.event;

import android.content.Context;
import android.util.Log;

public class EventTracker {

	public static void logEvent(Context context, String event) {
		Log.i("EventTracker", event);
	}
}
