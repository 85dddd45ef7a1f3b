/*
 * Chooser between no screen security and a passcode. Each time it resumes, it works out the mode
 * from whether a passcode is stored, shows the matching tick and writes that mode back to
 * settings, so the stored type follows the passcode. Both options open the passcode editor. "None"
 * does so only when a passcode exists, with operate_type 0 to check and remove it. "Passcode" uses
 * operate_type 1 to set or change it. When destroyed, the activity logs the final security type.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.launcher.LauncherSettings;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.analytics.agent.Analytics;
import com.freecup.launcher.R;

public class LockScreenSecurityActivity extends Activity implements View.OnClickListener {

	LauncherSettings securityManager;
	int mode = 0;
	View noneTick;
	View passcodeTick;
	String savedPasscode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_screeen_security);
		securityManager = LauncherSettings.getInstance();
		bindTickViews();
		setupExtras();
		bindOptionClicks();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mode = securityManager.getSecurityType();
		savedPasscode = securityManager.getSecurityPasscode();

		// A null or empty passcode means no security (0); anything else means passcode (1).
		if (TextUtils.isEmpty(savedPasscode)) {
			mode = 0;
		} else {
			mode = 1;
		}

		// The work is redone in onResume, so coming back from the passcode editor shows its result
		// at once.
		updateTicks(mode);
		securityManager.setSecurityType(mode);
        Analytics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        Analytics.onPause(this);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs whatever type is stored at the time of exit, which onResume last wrote.
        Analytics.logEvent(this, "screen_security_mode_select_result",
                "" + LauncherSettings.getInstance().getSecurityType());
    }

    private void bindTickViews() {
		noneTick = findViewById(R.id.tick_security_none);
		//password tick
		passcodeTick = findViewById(R.id.tick_security_passcode);
	}

	private void setupExtras() {
	}

	private void bindOptionClicks() {
		findViewById(R.id.item_screen_security_none).setOnClickListener(this);
		findViewById(R.id.item_screen_security_passcode).setOnClickListener(this);
	}

	private void updateTicks(int mode) {
		switch (mode) {
			case 0:
				noneTick.setVisibility(View.VISIBLE);
				passcodeTick.setVisibility(View.GONE);
				break;
			case 1:
				noneTick.setVisibility(View.GONE);
				passcodeTick.setVisibility(View.VISIBLE);
			default:
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.item_screen_security_none) {
			// When no passcode is set, tapping "none" does nothing, because there is nothing to
			// remove.
			if (mode == 1) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), LockPasswordSettingActivity.class);
				intent.putExtra("operate_type", 0);
				startActivity(intent);
			}
		} else if (v.getId() == R.id.item_screen_security_passcode) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), LockPasswordSettingActivity.class);
			// operate_type 1 makes a correct old passcode go on to choosing a new one; with no
			// passcode stored, the editor starts at choosing directly.
			intent.putExtra("operate_type", 1);
			startActivity(intent);
		}
	}
}
