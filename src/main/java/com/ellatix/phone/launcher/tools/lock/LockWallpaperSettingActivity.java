/*
 * Builds, without a layout file, a horizontally scrolling row with one thumbnail for each entry of
 * the built-in wallpaper table. Tapping a thumbnail saves its index as the lock wallpaper and
 * moves the highlight background onto it. The lock view reads the same saved index the next time
 * it is built.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.app.Activity;
import android.launcher.LauncherSettings;
import android.launcher.ScreenUtil;
import android.launcher.LauncherUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.freecup.launcher.R;

/**
 * Lists the built-in wallpapers, marks the lock wallpaper and saves the one tapped.
 */
public class LockWallpaperSettingActivity extends Activity implements View.OnClickListener {

	LinearLayout gallery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gallery = new LinearLayout(this);
		int padding = ScreenUtil.dpToPx(this, 6);
		for (int i = 0; i < LauncherUtils.WALLPAPERS.length; i++) {
			ImageView item = new ImageView(this);
			item.setScaleType(ImageView.ScaleType.FIT_XY);
			item.setImageResource(LauncherUtils.WALLPAPERS[i]);
			item.setPadding(padding, padding, padding, padding);
			// The tag carries the wallpaper index, so the single click listener knows which
			// thumbnail was tapped; onClick casts it back to Integer.
			item.setTag(i);
			item.setOnClickListener(this);
			gallery.addView(item, new LinearLayout.LayoutParams(ScreenUtil.dpToPx(this, 100),
					ScreenUtil.dpToPx(this, 160)));
		}
		HorizontalScrollView scrollView = new HorizontalScrollView(this);
		scrollView.addView(gallery);
		setContentView(scrollView);
		markSelected(LauncherSettings.getInstance().getLockWallpaperIndex());
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		LauncherSettings.getInstance().setLockWallpaperIndex(index);
		markSelected(index);
	}

	private void markSelected(int index) {
		for (int i = 0; i < gallery.getChildCount(); i++) {
			// Resource 0 clears the background, so one thumbnail carries the highlight, or none if
			// the index matches no child.
			gallery.getChildAt(i).setBackgroundResource(i == index ? R.drawable.pic_sel : 0);
		}
	}
}
