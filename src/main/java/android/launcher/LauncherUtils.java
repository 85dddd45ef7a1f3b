/*
 * Static helpers the screens call to start outgoing intents and to give unlock feedback, plus the
 * table of built-in wallpaper drawables. The share and store methods each build one intent and
 * start it from the given activity. The sound and vibration methods read the shared settings
 * singleton on every call, so they do nothing while the matching setting is off. WALLPAPERS is
 * shared by the wallpaper picker and the lock view, which save and read an index into it.
 */
package android.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;

import com.freecup.launcher.R;

/**
 * Shared actions of the tools: share, store pages, unlock feedback and the built-in wallpapers.
 */
public class LauncherUtils {

	/** The built-in wallpapers, indexed by the launcher and lock wallpaper settings. */
	public static final int[] WALLPAPERS = { R.drawable.wallpaper_0, R.drawable.wallpaper_1, R.drawable.wallpaper_2,
			R.drawable.wallpaper_3, R.drawable.wallpaper_4, R.drawable.wallpaper_5 };

	/** Opens the share chooser with the given title and text. */
	public static void share(Activity activity, String title, String text) {
		// ACTION_SEND with a text/plain type lets every app that accepts plain text appear in the
		// chooser, and the title becomes the chooser's heading.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, title));
	}

	/** Opens the store page of this package. */
	public static void openStorePage(Activity activity) {
		// The page is keyed by this app's own package name, so the URI always points at whatever
		// package is running.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	/** Opens the store's list of the publisher's apps. */
	public static void openMoreApps(Activity activity) {
		// The publisher name comes from a string resource and is placed after pub: in a store
		// search query.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:" + activity.getString(R.string.str_publisher))));
	}

	/** Plays the click sound while the unlock sound setting is on. */
	public static void playClickSound(Context context) {
		// The setting is read at each call, so turning it off silences the very next unlock with
		// no restart.
		if (LauncherSettings.getInstance().isUnlockSoundEnabled()) {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
		}
	}

	/** Vibrates for the given milliseconds while the unlock vibrate setting is on. */
	public static void vibrate(Context context, int milliseconds) {
		if (LauncherSettings.getInstance().isUnlockVibrateEnabled()) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(milliseconds);
		}
	}
}
