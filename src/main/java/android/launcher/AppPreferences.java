/*
 * Process-wide singleton that reads and writes int and boolean values in a private
 * SharedPreferences file named after the app's package. Each call fetches the preferences again
 * from the stored context, and each put commits at once.
 */
package android.launcher;

import android.content.Context;
import android.content.SharedPreferences.Editor;

public class AppPreferences {
    private static AppPreferences instance;

    private Context context;
    private final String packageName;

    /**
     * The context from the first call is kept for the life of the process, and contexts passed
     * later are ignored.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    private AppPreferences(Context context) {
        this.context = context;
        packageName = this.context.getPackageName();
    }

    public int getInt(String key, int def) {
        return context.getSharedPreferences(packageName, Context.MODE_PRIVATE).getInt(key, def);
    }

    public void putInt(String key, int value) {
        Editor editor = context.getSharedPreferences(packageName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // commit() writes to disk synchronously, blocking the calling thread until the value is
        // stored.
        editor.commit();
    }

    public boolean getBoolean(String key, boolean def) {
        return context.getSharedPreferences(packageName, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        Editor editor = context.getSharedPreferences(packageName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
