/*
 * Settings page for the lock screen. It has three toggles (lock enabled, unlock sound, unlock
 * vibrate) and three entries (lock style, screen security, wallpaper). initData loads each toggle
 * from LauncherSettings and draws its switch image. A tap flips the local flag, saves it and
 * redraws the image, so the flags and stored values match only through this activity. Toggling the
 * lock also sends a command to the lock service to turn the system keyguard off or on. The style
 * dialog saves the index of the tapped item.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.launcher.LauncherUtils;
import android.launcher.LauncherSettings;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.analytics.agent.Analytics;
import com.ellatix.phone.launcher.BaseActivity;
import com.freecup.launcher.R;

public class LockSettingActivity extends BaseActivity implements View.OnClickListener {

	ImageView enableSwitch, soundSwitch, vibrateSwitch;
	ImageView lockStateIcon;
	LauncherSettings settings;
	/**
	 * These defaults are replaced by the stored values in initData before anything is drawn.
	 */
	boolean lockEnabled = true, soundEnabled = true, vibrateEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up the switch and icon views.
		setContentView(R.layout.activity_lock_setting);
		settings = LauncherSettings.getInstance();
		initViews();
		initData();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
        Analytics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        Analytics.onPause(this);
	}

	@Override
	protected void initViews() {
		enableSwitch = (ImageView) findViewById(R.id.switch_lock_enable);
		soundSwitch = (ImageView) findViewById(R.id.switch_lock_sound);
		vibrateSwitch = (ImageView) findViewById(R.id.switch_lock_vibrate);
		lockStateIcon = (ImageView)findView(R.id.lock_state);
	}

	@Override
	protected void initData() {

		lockEnabled = settings.isLockEnabled();
		soundEnabled = settings.isUnlockSoundEnabled();
		vibrateEnabled = settings.isUnlockVibrateEnabled();
		setSwitchImage(enableSwitch, lockEnabled);
		setSwitchImage(soundSwitch, soundEnabled);
		setSwitchImage(vibrateSwitch, vibrateEnabled);
		
		// The lock icon shows the same stored state as the enable switch, and the click handler
		// updates it in the same way.
		if(lockEnabled)
		{
			lockStateIcon.setImageResource(R.drawable.icon_lock_enable_lock);
		}
		else
		{
			lockStateIcon.setImageResource(R.drawable.icon_lock_enable_unlock);
		}
	}

	private void setSwitchImage(ImageView img, boolean enabled) {
		if (enabled) {
			img.setImageResource(R.drawable.switch_on);
		} else {
			img.setImageResource(R.drawable.switch_off);
		}
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.item_lock_style).setOnClickListener(this);
		findViewById(R.id.item_screen_security).setOnClickListener(this);
		findViewById(R.id.item_wallpaper_setting).setOnClickListener(this);
		findViewById(R.id.switch_lock_enable).setOnClickListener(this);
		findViewById(R.id.switch_lock_sound).setOnClickListener(this);
		findViewById(R.id.switch_lock_vibrate).setOnClickListener(this);
	}

	private void showSingleChoice(String title, String[] items, int defaultIndex,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The stored style is used directly as the preselected index: 0 selects "Style1" and 1
		// selects "Style2".
		builder.setSingleChoiceItems(items, defaultIndex, listener);
		builder.setTitle(title);
		// A null listener means Cancel just closes the dialog, and nothing is saved.
		builder.setNegativeButton("Cancel", null);
		builder.create().show();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.item_screen_security) {
			openScreen(LockScreenSecurityActivity.class);
		} else if (v.getId() == R.id.item_lock_style) {
			int currentLockStyle = settings.getLockStyle();
			showSingleChoice("Lock Style", new String[] { "Style1", "Style2" }, currentLockStyle,
					new AlertDialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
                            Analytics.logEvent(getApplicationContext(), "lock_style_select_result", ""+which);
							// which is the index of the tapped item, so Style1 saves 0 and Style2
							// saves 1, the values LockPreviewActivity tests for.
							settings.setLockStyle(which);
							dialog.dismiss();
						}
					});
		} else if (v.getId() == R.id.item_wallpaper_setting) {
            Analytics.logEvent(getApplicationContext(), "wallpaper_setting_click");
			openScreen(LockWallpaperSettingActivity.class);
		} else if (v.getId() == R.id.switch_lock_enable) {

			// The local flag is flipped and saved first, and the service command and icons follow
			// from the new value.
			lockEnabled = !lockEnabled;
			settings.setLockEnabled(lockEnabled);
			updateSystemKeyguard(lockEnabled);
			
			if(lockEnabled)
			{
				lockStateIcon.setImageResource(R.drawable.icon_lock_enable_lock);
			}
			else
			{
				lockStateIcon.setImageResource(R.drawable.icon_lock_enable_unlock);
			}

			setSwitchImage(enableSwitch, lockEnabled);
		} else if (v.getId() == R.id.switch_lock_sound) {
			soundEnabled = !soundEnabled;
			settings.setUnlockSoundEnabled(soundEnabled);
			// The sound is played on every tap, whether the setting is being turned on or off.
			LauncherUtils.playClickSound(getApplicationContext());
			setSwitchImage(soundSwitch, soundEnabled);
		} else if (v.getId() == R.id.switch_lock_vibrate) {
			vibrateEnabled = !vibrateEnabled;
			settings.setUnlockVibrateEnabled(vibrateEnabled);
			// Likewise, the device vibrates on every tap of this switch, in either direction.
			LauncherUtils.vibrate(getApplicationContext(), 30);
			setSwitchImage(vibrateSwitch, vibrateEnabled);
		}
	}

	/**
	 * The keyguard change goes through the service, which owns the KeyguardLock, not through this
	 * activity.
	 */
	private void updateSystemKeyguard(boolean enabled)
	{
		// Turning this app's lock on disables the system keyguard, and turning it off re-enables
		// it.
		Intent intent = enabled ? new Intent("com.lock.action_disable_sys_keyguard")
				: new Intent("com.lock.action_enable_sys_keyguard");
		// Setting the package keeps the intent inside this app. Since Android 5.0, startService
		// also needs a service intent that is not purely implicit.
		intent.setPackage(getPackageName());
		startService(intent);
	}
	
	private void openScreen(Class<?> targetClazz) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), targetClazz);
		startActivity(intent);
	}

}
