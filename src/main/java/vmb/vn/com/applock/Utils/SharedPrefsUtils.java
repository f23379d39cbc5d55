package vmb.vn.com.applock.Utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * String settings kept in the default shared preferences, such as the lock mode and the ring colour,
 * and the salted hash under which a pattern or PIN is stored.
 */
public class SharedPrefsUtils {

    /** Returns the stored value, or null when the key was never set. */
    public static String getStringPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static boolean setStringPreference(Context context, String key, String value) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    /** The value to store for a pattern or PIN: "salt:hash", PBKDF2 with a new random salt. */
    public static String hashPassword(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(pbkdf2(password, salt), Base64.NO_WRAP);
    }

    /** True when password is the pattern or PIN that hashPassword turned into stored; false when none is stored. */
    public static boolean checkPassword(String password, String stored) {
        String[] parts = stored == null ? new String[0] : stored.split(":");
        return parts.length == 2 && MessageDigest.isEqual(
                pbkdf2(password, Base64.decode(parts[0], Base64.NO_WRAP)), Base64.decode(parts[1], Base64.NO_WRAP));
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
