/*
 * Stand-in for the StartApp ad SDK's Ad (the SDK is not to be had here): an ad bound to a context.
 */
package com.startapp.android.publish;

import android.content.Context;

public class Ad {

	private final Context context;

	public Ad(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
