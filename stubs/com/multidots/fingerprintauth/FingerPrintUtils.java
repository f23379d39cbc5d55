// Stand-in for the fingerprint-auth library (com.multidots:fingerprint-auth), which no registry serves here.
package com.multidots.fingerprintauth;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class FingerPrintUtils {
    /** Opens the system security settings, where the user enrols a finger. */
    public static void openSecuritySettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }
}
