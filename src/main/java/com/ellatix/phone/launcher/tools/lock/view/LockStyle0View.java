/*
 * Hands its hint up to the base view and unlocks when the finished touch moved right by more than
 * the distance; vertical movement is ignored.
 */
package com.ellatix.phone.launcher.tools.lock.view;

import android.content.Context;

import com.freecup.launcher.R;

/**
 * Lock style 0: slide to the right to unlock.
 */
public class LockStyle0View extends LockStyleView {

	public LockStyle0View(Context context) {
		super(context, R.string.str_slide_to_unlock);
	}

	@Override
	protected boolean isUnlockGesture(float dx, float dy, int distance) {
		return dx > distance;
	}
}
