/*
 * Stand-in for the statistics SDK (not to be had here): writes each event to the log.
 */
package com.stats.agent;

import android.content.Context;
import android.util.Log;

public class StatsAgent {

	public static void onEvent(Context context, String event, String value) {
		Log.i("StatsAgent", event + " " + value);
	}
}
