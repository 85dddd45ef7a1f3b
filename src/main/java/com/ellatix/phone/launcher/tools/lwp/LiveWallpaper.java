/*
 * Each engine keeps a WallpaperBackground sized to its surface, rebuilds it whenever the surface
 * size changes, and draws one frame at that time. A broadcast with the update action calls update
 * on the background and then redraws, and touches are forwarded to the background. Nothing redraws
 * on a timer.
 */
package com.ellatix.phone.launcher.tools.lwp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Live wallpaper that draws the chosen built-in wallpaper and redraws it when the choice changes.
 */
public class LiveWallpaper extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	class WallpaperEngine extends Engine {

		private WallpaperBackground background;
		private SurfaceHolder surfaceHolder;

		private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// background is null until the first surface change, so updates that arrive
				// earlier are dropped.
				if (background != null) {
					background.update();
					drawFrame();
				}
			}
		};

		@Override
		public void onCreate(SurfaceHolder holder) {
			super.onCreate(holder);
			setTouchEventsEnabled(true);
			registerReceiver(updateReceiver,
					new IntentFilter("com.ellatix.phone.launcher.action.update_live_wallpaper"));
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// The receiver is registered in onCreate and unregistered here, so it lives exactly as
			// long as its engine.
			unregisterReceiver(updateReceiver);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			surfaceHolder = holder;
			background = new WallpaperBackground(width, height);
			background.init();
			drawFrame();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			if (background != null) {
				background.onTouchEvent(event);
			}
		}

		private void drawFrame() {
			// lockCanvas can return null while the surface is not valid, and then the frame is
			// skipped.
			Canvas canvas = surfaceHolder.lockCanvas();
			if (canvas != null) {
				background.draw(canvas);
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}
}
