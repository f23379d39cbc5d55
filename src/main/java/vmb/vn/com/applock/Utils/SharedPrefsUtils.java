package vmb.vn.com.applock.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String settings kept in the default shared preferences, such as the lock mode and the ring colour.
 */
public class SharedPrefsUtils {

    /** Returns the stored value, or null when the key was never set. */
    public static String getStringPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static boolean setStringPreference(Context context, String key, String value) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}
