/*
 * Stand-in for the logging library (not to be had here): writes to the log.
 */
package com.sisfun.util.log;

import android.util.Log;

public class Logger {

	public static void log(String message) {
		Log.d("Logger", message);
	}
}
