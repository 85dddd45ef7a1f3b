/*
 * Wallpaper picker screen: each entry of LauncherUtils.WALLPAPERS becomes a thumbnail cell in a
 * horizontal gallery, and tapping a cell marks it and shows the full image in the preview. The set
 * button stores the selected index, sends an update broadcast, then asks the system to apply this
 * app's live wallpaper, with two fallbacks. A successful result from that request closes the
 * screen with a toast. selectedIndex is the state shared between the gallery clicks and the set
 * button. Back presses may open a rate popup that owns how the screen closes.
 */
package com.ellatix.phone.launcher.tools.lwp;

import android.launcher.AdLoader;
import android.launcher.LauncherUtils;
import android.launcher.BitmapDecoder;
import android.launcher.LauncherSettings;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ellatix.phone.launcher.tools.rate.RateView;
import com.freecup.launcher.R;
import com.startapp.android.publish.StartAppAd;
import com.stats.agent.StatsAgent;

public class WallpaperSettingActivity extends Activity implements View.OnClickListener {

	/**
	 * One gallery cell: a thumbnail and a selection overlay, both 100 dp wide and horizontally
	 * centred, with 10 dp horizontal padding.
	 */
	class WallpaperThumbnail extends RelativeLayout {

		public WallpaperThumbnail(Context context) {
			super(context);

			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
					getResources().getDisplayMetrics());

			thumbnailImage = new ImageView(context);
			LayoutParams param = new LayoutParams(width, LayoutParams.MATCH_PARENT);
			thumbnailImage.setScaleType(ImageView.ScaleType.FIT_XY);
			param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			this.addView(thumbnailImage, param);

			// Added after the thumbnail, so when visible it draws on top of the thumbnail.
			selectedOverlay = new ImageView(context);
			selectedOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
			selectedOverlay.setImageResource(R.drawable.pic_sel);
			selectedOverlay.setVisibility(View.GONE);
			param = new LayoutParams(width, LayoutParams.MATCH_PARENT);
			param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			this.addView(selectedOverlay, param);

			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
					.getDisplayMetrics());
			this.setPadding(padding, 0, padding, 0);
		}

		ImageView	thumbnailImage;
		ImageView	selectedOverlay;

		/**
		 * Update UI to show selected / unselected
		 * 
		 * @param selected
		 */
		public void setSelectedState(boolean selected) {
			if (selected) {
				selectedOverlay.setVisibility(View.VISIBLE);
			} else {
				selectedOverlay.setVisibility(View.GONE);
			}
		}

		/**
		 * Asynchronously decode wallpaper thumbnail bitmap using given image
		 * resource id.
		 * 
		 * @param imageRes
		 */
		public void loadThumbnail(final int imageRes) {
			// Decoding runs off the main thread with a target of 60 by 100 dp. onPostExecute runs
			// on the UI thread and sets whatever BitmapDecoder returned.
			new AsyncTask<Void, Void, Void>() {
				Bitmap	bitmap;

				@Override
				protected Void doInBackground(Void... params) {
					int width, height;
					width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources()
							.getDisplayMetrics());
					height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources()
							.getDisplayMetrics());
					bitmap = BitmapDecoder.decodeSampledResource(getResources(), imageRes, width, height);
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					thumbnailImage.setImageBitmap(bitmap);
				}
			}.execute();
		}

	}

	/**
	 * Stays -1 until onCreate calls selectWallpaper. After that it holds the raw position last
	 * passed to selectWallpaper, which onClick saves.
	 */
	private int			selectedIndex	= -1;
	ImageView			previewImage;
	LinearLayout		galleryLayout;
	HorizontalScrollView	scrollView;
	RateView			ratePopup;

	private Button		setButton;
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_setting);

		AdLoader.loadInterstitialAd(this, startAppAd);

		// find UI components
		previewImage = (ImageView) findViewById(R.id.wallpaper_preview);
		galleryLayout = (LinearLayout) findViewById(R.id.wallpaper_gallery);
		scrollView = (HorizontalScrollView) findViewById(R.id.wallpaper_scrollview);

		setButton = (Button) findViewById(R.id.btn_set_wallpaper);

		// The rate popup is attached once and kept hidden until onBackPressed decides to show it.
		ratePopup = new RateView(this, null);
		ratePopup.attachTo(this);
		ratePopup.setVisibility(View.GONE);

		setButton.setOnClickListener(this);

		// populate ui
		populateGallery();
		// populateGallery must run first, because selectWallpaper only marks cells that already
		// exist as gallery children.
		selectWallpaper(LauncherSettings.getInstance().getLauncherWallpaperIndex());

		StatsAgent.onEvent(this.getApplicationContext(), "fake_app_click", WallpaperSettingActivity.class
				.getName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();

		// The scroll is deferred by 200 ms instead of being done directly in onResume.
		scrollView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 90 dp equals the cell width in populateGallery, so pxOffset * n scrolls n cells.
				// Example with 10 wallpapers: index 8 is more than 7, so it scrolls 8 cells; index
				// 5 scrolls 4 cells, leaving one cell visible on its left; index 2 or less does
				// not scroll.
				int pxOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
						getResources().getDisplayMetrics());
				// set scroll offset
				int selected = LauncherSettings.getInstance().getLauncherWallpaperIndex();
				if (selected > LauncherUtils.WALLPAPERS.length - 3) {
					scrollView.scrollTo(pxOffset * selected, 0);
				} else if (selected > 2) {
					scrollView.scrollTo(pxOffset * (selected - 1), 0);
				}
			}
		}, 200);

	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100012 is the request code used in onClick. Only RESULT_OK for that request closes the
		// screen, and the vendor fallback started without a result never triggers this.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100012) {
				finish();

				Toast.makeText(this, getString(R.string.set_wallpaper_success_tips), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		startAppAd.close();

		// Once rated, back always behaves normally. If the popup is already visible, the press
		// does nothing, and only the popup's buttons close the screen.
		if (LauncherSettings.getInstance().isRated()) {
			super.onBackPressed();
		} else {
			if (ratePopup.getVisibility() != View.VISIBLE) {

				long lastTime = LauncherSettings.getInstance().getLastShowRateTime();

				// The popup is offered only when more than 60 s (60 * 1000 ms) have passed since
				// the time read from LauncherSettings.getInstance().getLastShowRateTime().
				if (System.currentTimeMillis() - lastTime > 60 * 1000) {
					showRatePopup();
				} else {
					super.onBackPressed();
				}
			}
		}
	}

	/**
	 * Change wallpaper
	 * 
	 */
	private void selectWallpaper(int position) {
		// Each child is visited: the matching cell gets the overlay and a 15 dp bottom margin, and
		// every other cell is cleared. If position matches no child, for example -1, no cell is
		// marked and the preview is left unchanged.
		this.selectedIndex = position;
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
				.getDisplayMetrics());
		for (int i = 0; i < galleryLayout.getChildCount(); i++) {
			if (i == position) {
				WallpaperThumbnail v = (WallpaperThumbnail) galleryLayout.getChildAt(i);
				v.setSelectedState(true);
				if (position >= LauncherUtils.WALLPAPERS.length) {
					position = LauncherUtils.WALLPAPERS.length - 1;
				} else if (position < 0) {
					position = 0;
				}
				previewImage.setImageResource(LauncherUtils.WALLPAPERS[position]);
				((LinearLayout.LayoutParams) v.getLayoutParams()).bottomMargin = margin;
			} else {
				WallpaperThumbnail v = (WallpaperThumbnail) galleryLayout.getChildAt(i);
				v.setSelectedState(false);
				((LinearLayout.LayoutParams) v.getLayoutParams()).bottomMargin = 0;
			}
		}

	}

	/**
	 * Each cell is 90 by 80 dp, and each starts its own asynchronous thumbnail decode.
	 */
	private void populateGallery() {
		int width, height;
		width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources()
				.getDisplayMetrics());
		height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources()
				.getDisplayMetrics());
		// One cell per entry of LauncherUtils.WALLPAPERS, so child index i and array index i always match.
		for (int i = 0; i < LauncherUtils.WALLPAPERS.length; i++) {
			WallpaperThumbnail item = new WallpaperThumbnail(getApplicationContext());
			item.loadThumbnail(LauncherUtils.WALLPAPERS[i]);
			final int index = i;
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the cell that is already selected is ignored.
					if (selectedIndex != index) {
						selectWallpaper(index);
					}
				}
			});
			galleryLayout.addView(item, new LinearLayout.LayoutParams(width, height));
		}
	}

	@Override
	public void onClick(View v) {
		// The index is saved and the broadcast is sent before any picker opens, so a receiver of
		// that action can reload before the wallpaper is applied.
		LauncherSettings.getInstance().setLauncherWallpaperIndex(selectedIndex);
		sendBroadcast(new Intent("com.ellatix.phone.launcher.action.update_live_wallpaper"));
		try {
			// set live wallpaper
			ComponentName componentName = new ComponentName(getPackageName(),
					"com.ellatix.phone.launcher.tools.lwp.LiveWallpaper");

			// First choice: open the system preview for this package's LiveWallpaper component
			// directly.
			Intent chooserIntent = new Intent(
					WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			chooserIntent.putExtra(
					WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);

			startActivityForResult(chooserIntent, 100012);

		} catch (ActivityNotFoundException e) {
			e.printStackTrace();

			// Second choice: the generic live wallpaper chooser, using the same request code.
			try {
				startActivityForResult(new Intent(
						WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), 100012);
			} catch (ActivityNotFoundException e1) {
				e1.printStackTrace();
				// Last choice: a device-specific wallpaper action started without a result. If
				// this also fails, only stack traces are printed and the user sees nothing.
				try {
					// set static wallpaper
					Intent intent = new Intent();
					intent.setAction("com.bn.nook.CHANGE_WALLPAPER"); // B&N
																		// Nook
																		// Tablet
					startActivity(intent);
				} catch (ActivityNotFoundException e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	private void showRatePopup() {
		// The current time is passed to setLastShowRateTime before the popup shows.
		LauncherSettings.getInstance().setLastShowRateTime(System.currentTimeMillis());
		// The time is stamped before the popup appears, so the 60 s wait in onBackPressed counts
		// from this showing.
		ratePopup.setVisibility(View.VISIBLE);
		ratePopup.setButtonListeners(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The "yes" button marks the app as rated, so later back presses skip the popup,
				// opens the store page and closes the screen. The "later" button only hides the
				// popup and closes the screen.
				StatsAgent.onEvent(getApplicationContext(),
						"popup_rate_click_result", "yes");

				ratePopup.setVisibility(View.GONE);
				LauncherSettings.getInstance().markRated();

				LauncherUtils.openStorePage(WallpaperSettingActivity.this);

				finish();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatsAgent.onEvent(getApplicationContext(),
						"popup_rate_click_result", "later");

				ratePopup.setVisibility(View.GONE);
				finish();
			}
		});
	}
}
