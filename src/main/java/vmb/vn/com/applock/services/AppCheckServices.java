package vmb.vn.com.applock.services;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.Collections;
import java.util.Set;

import vmb.vn.com.applock.FingerPrintDialogActivity;
import vmb.vn.com.applock.LockPinDialogActivity;
import vmb.vn.com.applock.PasswordActivity;
import vmb.vn.com.applock.Utils.SharedPrefsUtils;
import vmb.vn.com.applock.configs.Constants;

/**
 * Watches which app is in front, about once a second, and puts the unlock screen of the current lock mode over a
 * locked app.
 */
public class AppCheckServices extends Service {
    /** The app in front, other than this one. */
    public static String currentApp = "";
    /** The app that was unlocked; it stays open until another app comes to the front. */
    public static String previousApp = "";
    /** False while an unlock screen is open and not yet answered. */
    public static boolean checkFinish = true;

    private Handler handler;
    private Runnable checkRunnable;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        checkRunnable = new Runnable() {
            @Override
            public void run() {
                checkRunningApps();
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(checkRunnable);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkRunnable);
        super.onDestroy();
    }

    private void checkRunningApps() {
        String topApp = getTopApp();
        // Our own unlock screens in front change nothing.
        if (topApp == null || topApp.equals(getPackageName())) {
            return;
        }
        if (!topApp.equals(currentApp)) {
            // Another app came to the front: the app unlocked before locks again.
            currentApp = topApp;
            previousApp = "";
            checkFinish = true;
        }
        Set<String> lockedApps = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                .getStringSet(Constants.LOCKED_APPS, Collections.<String>emptySet());
        if (checkFinish && !currentApp.equals(previousApp) && lockedApps.contains(currentApp)) {
            checkFinish = false;
            String mode = SharedPrefsUtils.getStringPreference(this, Constants.LOCKMODE);
            Class<?> unlockScreen = "pin".equals(mode) ? LockPinDialogActivity.class
                    : "finger".equals(mode) ? FingerPrintDialogActivity.class : PasswordActivity.class;
            Intent intent = new Intent(this, unlockScreen);
            intent.putExtra(PasswordActivity.EXTRA_OVER_APP, true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /** The package of the last app that came to the front in the last ten seconds, or null. */
    private String getTopApp() {
        UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usageStatsManager.queryEvents(now - 10000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String topApp = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                topApp = event.getPackageName();
            }
        }
        return topApp;
    }
}
