/*
 * Stand-in for the StartApp ad SDK's StartAppAd (the SDK is not to be had here). There is no ad
 * network: showAd reports the ad as displayed, close() reports a shown ad as hidden.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd extends Ad {

	private AdDisplayListener shownListener;

	public StartAppAd(Context context) {
		super(context);
	}

	public void showAd(AdDisplayListener listener) {
		shownListener = listener;
		listener.adDisplayed(this);
	}

	public void close() {
		if (shownListener != null) {
			AdDisplayListener listener = shownListener;
			shownListener = null;
			listener.adHidden(this);
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
