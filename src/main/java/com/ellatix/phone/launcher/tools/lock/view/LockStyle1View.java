/*
 * Unlocks when the finished touch moved up by more than the distance; screen y grows downward, so
 * an upward move has negative dy.
 */
package com.ellatix.phone.launcher.tools.lock.view;

import android.content.Context;

import com.freecup.launcher.R;

/**
 * Lock style 1: swipe up to unlock.
 */
public class LockStyle1View extends LockStyleView {

	public LockStyle1View(Context context) {
		super(context, R.string.str_swipe_to_unlock);
	}

	@Override
	protected boolean isUnlockGesture(float dx, float dy, int distance) {
		return -dy > distance;
	}
}
