/*
 * Home screen of the lock tool. It loads an interstitial ad, builds a hidden full-screen rate
 * overlay and routes five menu items to preview, settings, share, store page and more apps,
 * logging an analytics event for each. Back presses go through a rate prompt. If the user has not
 * rated and the overlay is hidden, the overlay is shown at most once per minute, and either of its
 * buttons finishes the activity. The ad object is told of each resume and pause.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.launcher.AdLoader;
import android.launcher.LauncherUtils;
import android.launcher.LauncherSettings;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.Analytics;
import com.ellatix.phone.launcher.BaseActivity;
import com.ellatix.phone.launcher.tools.rate.RateView;
import com.freecup.launcher.R;
import com.startapp.android.publish.StartAppAd;

public class LockMainActivity extends BaseActivity implements View.OnClickListener {

	/* start app ad */
	private StartAppAd startAd = new StartAppAd(this);
	/**
	 * Created and attached in initViews. It stays hidden until a back press calls showRateDialog.
	 */
	RateView rateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* start app ad */
		AdLoader.loadInterstitialAd(this, startAd);

		// The layout must be set before initViews, so that the overlay is added to the content
		// view after it and draws on top. initListeners also needs the layout to look up its
		// items.
		setContentView(R.layout.activity_lock_main);
		initViews();
		initData();
		initListeners();
		Analytics.logEvent(getApplicationContext(), "fake_app_click",
				LockMainActivity.class.getName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAd.onResume();
        Analytics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAd.onPause();
        Analytics.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// The ad is closed on every back press, even when the activity then stays open.
		startAd.close();
		LauncherSettings launcherSettings = LauncherSettings.getInstance();
		if (launcherSettings.isRated()) {
			super.onBackPressed();
		} else {

			// While the overlay is visible a back press does nothing; the user has to answer with
			// one of its buttons.
			if (rateView.getVisibility() != View.VISIBLE) {

				long lastShowRateTime = launcherSettings.getLastShowRateTime();

				// The one-minute gap is measured from the last time the overlay was shown. For
				// example, if it was shown 30 s ago, back exits; at 61 s it is shown again.
				if (System.currentTimeMillis() - lastShowRateTime > 60 * 1000) {
					showRateDialog();
				} else {
					super.onBackPressed();
				}
			}

		}
	}

	@Override
	protected void initViews() {
		// Built with no attributes and attached over this activity's content, then hidden until
		// needed.
		rateView = new RateView(this, null);
		rateView.attachTo(this);
		rateView.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {


	}

	@Override
	protected void initListeners() {
		findViewById(R.id.item_lock_preview).setOnClickListener(this);
		findViewById(R.id.item_setting).setOnClickListener(this);
		findViewById(R.id.item_share).setOnClickListener(this);
		findViewById(R.id.item_rate).setOnClickListener(this);
		findViewById(R.id.item_more_app).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.item_lock_preview) {
            Analytics.logEvent(this, "preview_click");
			startActivity(new Intent(this, LockPreviewActivity.class));
		} else if (v.getId() == R.id.item_setting) {
            Analytics.logEvent(this, "setting_click");
			startActivity(new Intent(this, LockSettingActivity.class));
		} else if (v.getId() == R.id.item_share) {
            Analytics.logEvent(this, "share_click");
			// The package name is added to the end of the share text.
			LauncherUtils.share(this, getResources().getString(R.string.str_share_title),
					getResources().getString(R.string.str_share_content) + getPackageName());
		} else if (v.getId() == R.id.item_rate) {
            Analytics.logEvent(this, "rate_click");
			LauncherUtils.openStorePage(this);
		} else if (v.getId() == R.id.item_more_app) {
            Analytics.logEvent(this, "more_app_click");
			LauncherUtils.openMoreApps(this);
		}
	}

	/* The quick show Rate strategy */
	private void showRateDialog() {
		LauncherSettings launcherSettings = LauncherSettings.getInstance();
		// The time is stored before showing, so the one-minute window starts now.
		launcherSettings.setLastShowRateTime(System.currentTimeMillis());

		rateView.setVisibility(View.VISIBLE);
		rateView.setButtonListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Analytics.logEvent(getApplicationContext(), "popup_rate_click_result", "yes");
				rateView.setVisibility(View.GONE);
				// Once marked rated, later back presses exit straight away without the prompt.
				LauncherSettings.getInstance().markRated();
				LauncherUtils.openStorePage(LockMainActivity.this);
				finish();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // "Later" does not mark the app as rated, so the prompt can appear again on a
                // later visit once a minute has passed.
                Analytics.logEvent(getApplicationContext(), "popup_rate_click_result", "later");
				rateView.setVisibility(View.GONE);
				finish();
			}
		});

	}
}
