/*
 * Holds one decoded wallpaper bitmap and paints it over a black background. init() and update()
 * both reload the bitmap from the stored wallpaper index, and draw(Canvas) stretches the bitmap to
 * the width and height given to the constructor. If no bitmap has been loaded, draw leaves only
 * black.
 */
package com.ellatix.phone.launcher.tools.lwp;

import android.launcher.LauncherUtils;
import android.launcher.BitmapDecoder;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ellatix.phone.launcher.LauncherApplication;

/**
 * Draw wallpaper to screen.
 * 
 */
public class WallpaperBackground  {
	private Bitmap wallpaperBitmap;

	protected int width = 0;
	protected int height = 0;
	protected int scale = 1;

	protected Paint paint = null;
	protected Matrix matrix = null;

	public WallpaperBackground(int width, int height) {
		this.width = width;
		this.height = height;
		paint = new Paint();
		matrix = new Matrix();
	}

	public void init() {
		loadWallpaper();
	}

	public void draw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);

		if (wallpaperBitmap != null) {

			RectF rectf = new RectF(0, 0, width, height);

			canvas.drawBitmap(wallpaperBitmap, null, rectf, null);

		}
	}

	public void onTouchEvent(MotionEvent event) {
	}

	/**
	 * If the stored index is outside LauncherUtils.WALLPAPERS, or decoding throws, the Throwable
	 * is only printed and wallpaperBitmap keeps its previous value, or stays null on first load.
	 */
	private void loadWallpaper() {
		// read launcher settings for wallpaper index
		SharedPreferences pre = LauncherApplication.getInstance()
				.getSharedPreferences("launcher_settings", Context.MODE_MULTI_PROCESS);
		int wallpaperIndex = pre.getInt("launcher_wallpaper_index", 0);

		try {
			// The bitmap is decoded at roughly the surface size given to the constructor, and draw
			// then scales it to exactly width by height without keeping its aspect ratio.
			wallpaperBitmap = BitmapDecoder.decodeSampledResource(LauncherApplication.getAppResources(),
					LauncherUtils.WALLPAPERS[wallpaperIndex], width, height);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void update() {
		loadWallpaper();
	}
}
