/*
 * Keeps a value or property animation from running ahead before the screen has drawn frames for
 * it. A static draw listener added by install() counts every draw pass of the watched view tree
 * into a counter that all guards share. Each guard records that counter and the time at its first
 * update. While tracking is on and play time is below the duration, it rewinds play time until at
 * least two frames have been drawn since then, and then detaches itself. Tracking starts false and
 * only install() or setTracking(true) turns it on.
 */
package com.ellatix.phone.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

public class AnimationFrameGuard extends AnimatorListenerAdapter implements
		ValueAnimator.AnimatorUpdateListener {
	
	private View view;
	private boolean adjusted;
	private boolean updating;
	private long startFrames;
	private long startTime = -1;
	
	public AnimationFrameGuard(ValueAnimator a, View v) {
		view = v;
		a.addUpdateListener(this);
	}
	
	/**
	 * Only the start/end listener is set here; the update listener is added in onAnimationStart,
	 * once an animator is running.
	 */
	public AnimationFrameGuard(ViewPropertyAnimator a, View v) {
		view = v;
		a.setListener(this);
	}
	
	@Override
	public void onAnimationStart(Animator a) {
		// The cast assumes the animator handed to this listener is a ValueAnimator.
		ValueAnimator ia = (ValueAnimator)a;
		ia.addUpdateListener(this);
		// Running one update by hand takes the frame baseline and start time at start, not at the
		// first tick.
		onAnimationUpdate(ia);
	}
	
	@Override
	public void onAnimationUpdate(final ValueAnimator animator) {
		long now = System.currentTimeMillis();
		// A startTime of -1 marks that no update has been seen yet, so the baseline is taken only
		// once per guard.
		if (startTime == -1) {
			startFrames = frameCount;
			startTime = now;
		}
		// setCurrentPlayTime below can report an update straight back into this method; the
		// updating flag keeps that nested call from acting again.
		if (!updating && tracking && animator.getCurrentPlayTime() < animator.getDuration()) {
			updating = true;
			// Counts the frames drawn since this guard's first update. For example, a baseline of
			// 10 and a counter now at 11 give f = 1.
			long f = frameCount - startFrames;
			// Rewinding only happens within 1000 ms of the first update, so if no frames appear
			// the animation is eventually let run.
			if (f == 0 && now < startTime + 1000) {
				// No frames have been drawn yet: force one by invalidating and rewinding to 0ms.
				view.getRootView().invalidate();
				animator.setCurrentPlayTime(0);
			} else if (f == 1 && now < startTime + 1000 && !adjusted && now > startTime + 16) {
				// Only one frame has been drawn: rewind to 16ms, once.
				animator.setCurrentPlayTime(16);
				// The adjusted flag limits the 16 ms rewind to once per guard, even if later
				// updates still see f == 1.
				adjusted = true;
			} else if (f > 1) {
				// Enough frames have been drawn; remove the update listener.
				view.post(new Runnable() {
					@Override
					public void run() {
						animator.removeUpdateListener(AnimationFrameGuard.this);
					}
				});
			}
			updating = false;
		}
	}
	
	/**
	 * Shared by every guard; it grows by one on each draw of the installed view tree and is never
	 * reset.
	 */
	private static long frameCount;
	private static boolean tracking;
	private static ViewTreeObserver.OnDrawListener drawListener;
	
	public static void setTracking(boolean b) {
		tracking = b;
	}
	
	/**
	 * Any listener from an earlier call is removed from this view's observer, and the new listener
	 * is stored in its place. Tracking is then turned on.
	 */
	public static void install(View content) {
		if (drawListener != null) {
			content.getViewTreeObserver().removeOnDrawListener(drawListener);
		}
		drawListener = new ViewTreeObserver.OnDrawListener() {
			private long createdAt = System.currentTimeMillis();
			
			@Override
			public void onDraw() {
				++frameCount;
			}
		};
		content.getViewTreeObserver().addOnDrawListener(drawListener);
		tracking = true;
	}
}
