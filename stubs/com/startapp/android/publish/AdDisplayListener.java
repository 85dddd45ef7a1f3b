/*
 * Stand-in for the StartApp ad SDK's AdDisplayListener (the SDK is not to be had here).
 */
package com.startapp.android.publish;

public interface AdDisplayListener {

	void adHidden(Ad ad);

	void adDisplayed(Ad ad);

	void adClicked(Ad ad);
}
