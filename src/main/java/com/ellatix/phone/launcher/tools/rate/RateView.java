/*
 * A full-screen overlay that asks the user to rate the app. It inflates its layout into itself.
 * attachTo adds it over an activity's content view at full width and height, and
 * setButtonListeners connects the yes and later buttons to handlers from the caller. Once those
 * are set, taps on the backdrop layout go to an empty handler, so they do not reach the views
 * beneath.
 */
package com.ellatix.phone.launcher.tools.rate;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.freecup.launcher.R;

public class RateView extends FrameLayout implements View.OnClickListener {

	public RateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.layout_rate_view, this);
	}

	public void setButtonListeners(View.OnClickListener yes, View.OnClickListener later) {
		// The backdrop only starts taking taps once this method has been called.
		findViewById(R.id.layout).setOnClickListener(this);
		findViewById(R.id.rate_btn_yes).setOnClickListener(yes);
		findViewById(R.id.rate_btn_later).setOnClickListener(later);
	}

	@Override
	public void onClick(View v) {
		// Swallows clicks on the backdrop
	}

	public void attachTo(Activity activity) {
		// android.R.id.content is the frame that holds the activity's setContentView layout. The
		// overlay is added as its last child so it draws above that layout.
		ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addToGroup(content, params);
	}

	private void addToGroup(ViewGroup group, ViewGroup.LayoutParams layoutParams) {
		group.addView(this, layoutParams);
	}
}
