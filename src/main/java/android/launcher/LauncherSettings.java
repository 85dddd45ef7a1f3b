/*
 * Keeps launcher and lock-screen settings in one SharedPreferences file called
 * "launcher_settings". Each setter commits synchronously, and each getter returns a fixed default
 * when its key is absent: the lock, unlock sound and vibration are on; the rated and
 * default-wallpaper flags are false; ints and the rate time are 0; and the passcode and wallpaper
 * path are null. getInstance lazily shares one instance built from the application context, but
 * the public constructor can create more instances over the same file.
 */
package android.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ellatix.phone.launcher.LauncherApplication;

public class LauncherSettings {

    private static LauncherSettings instance;

    private SharedPreferences prefs;
    private Context context;

    public LauncherSettings(Context context) {
        this.context = context;
        // With MODE_MULTI_PROCESS, a getSharedPreferences call can reload the file after another
        // process has written to it, and this instance makes that call only here.
        this.prefs = this.context.getSharedPreferences("launcher_settings", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Built from LauncherApplication's context on first use, so that context must be available
     * before the first call.
     */
    public static LauncherSettings getInstance() {
        if (instance == null) {
            instance = new LauncherSettings(LauncherApplication.getContext());
        }
        return instance;
    }

    public boolean isDefaultWallpaperSet() {
        return this.prefs.getBoolean("has_set_default_wallpaper", false);
    }

    public void setDefaultWallpaperSet(boolean b) {
        Editor editor = this.prefs.edit();
        editor.putBoolean("has_set_default_wallpaper", b);
        // commit() blocks until written; its boolean success result is not used.
        editor.commit();
    }

    public void setLockStyle(int i) {
        Editor editor = this.prefs.edit();
        editor.putInt("lock_style", i);
        editor.commit();
    }

    public int getLockStyle() {
        // The meaning of each int value is up to the callers, and 0 is returned until a style is
        // stored.
        return this.prefs.getInt("lock_style", 0);
    }

    public boolean isUnlockSoundEnabled() {
        return this.prefs.getBoolean("unlock_sound", true);
    }

    public void setUnlockSoundEnabled(boolean b) {
        Editor editor = this.prefs.edit();
        editor.putBoolean("unlock_sound", b);
        editor.commit();
    }

    public boolean isUnlockVibrateEnabled() {
        return this.prefs.getBoolean("unlock_vibrate", true);
    }

    public void setUnlockVibrateEnabled(boolean b) {
        Editor editor = this.prefs.edit();
        editor.putBoolean("unlock_vibrate", b);
        editor.commit();
    }

    public void setSecurityPasscode(String passcode) {
        Editor editor = this.prefs.edit();
        // The passcode is stored as given in the preferences file. Putting null removes the key,
        // so the getter returns null again.
        editor.putString("security_passcode", passcode);
        editor.commit();
    }

    public String getSecurityPasscode() {
        // null means no passcode has been stored.
        return this.prefs.getString("security_passcode", null);
    }

    public void setLockWallpaperIndex(int index) {
        Editor editor = this.prefs.edit();
        editor.putInt("lock_wallpaper_index", index);
        editor.commit();
    }

    public int getLockWallpaperIndex() {
        return this.prefs.getInt("lock_wallpaper_index", 0);
    }

    public void setWallpaperMode(int mode) {
        Editor editor = this.prefs.edit();
        editor.putInt("wallpaper_mode", mode);
        editor.commit();
    }

    public int getWallpaperMode() {
        return this.prefs.getInt("wallpaper_mode", 0);
    }

    public void setLockWallpaperPath(String path) {
        Editor editor = this.prefs.edit();
        // As with the passcode, a null path removes the key.
        editor.putString("lock_wallpaper_path", path);
        editor.commit();
    }

    public String getLockWallpaperPath() {
        return this.prefs.getString("lock_wallpaper_path", null);
    }

    public boolean isLockEnabled() {
        return this.prefs.getBoolean("lock_enable", true);
    }

    public void setLockEnabled(boolean b) {
        Editor editor = this.prefs.edit();
        editor.putBoolean("lock_enable", b);
        editor.commit();
    }

    public void setSecurityType(int type) {
        Editor editor = this.prefs.edit();
        editor.putInt("security_type", type);
        editor.commit();
    }

    public int getSecurityType() {
        return this.prefs.getInt("security_type", 0);
    }

    /**
     * This class only ever sets the flag to true; it has no method that clears it.
     */
    public void markRated() {
        Editor editor = prefs.edit();
        editor.putBoolean("rate", true);
        editor.commit();
    }

    public boolean isRated() {
        return prefs.getBoolean("rate", false);
    }

    public void setLauncherWallpaperIndex(int index) {
        Editor editor = this.prefs.edit();
        editor.putInt("launcher_wallpaper_index", index);
        editor.commit();
    }

    public int getLauncherWallpaperIndex() {
        return this.prefs.getInt("launcher_wallpaper_index", 0);
    }

    /**
     * The long is stored as passed, in whatever unit the caller uses; the default of 0 means no
     * time has been recorded.
     */
    public void setLastShowRateTime(long showTime) {
        Editor editor = this.prefs.edit();
        editor.putLong("last_show_rate_time", showTime);
        editor.commit();
    }

    public long getLastShowRateTime() {
        return this.prefs.getLong("last_show_rate_time", 0);
    }

}
