/*
 * Drives MainActivity through Robolectric shadows. Launcher apps registered on the shadow package
 * manager fill the lvApps list, and each row's switch writes the locked packages to the
 * Constants.LOCKED_APPS string set. The navigation drawer's rows pick pattern, PIN or fingerprint
 * mode, or open settings. Drawer rows are read and clicked through views freshly built by its
 * adapter, so a check mark reflects the adapter's state at that moment.
 */
package vmb.vn.com.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vmb.vn.com.applock.TestSupport.*;

import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import vmb.vn.com.applock.configs.Constants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Registers a fake entry for the MAIN/LAUNCHER intent. nonLocalizedLabel is the label the row
     * shows, as the "Mail" assertion below expects.
     */
    private static void installApp(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(launcher, info);
    }

    private static ListView drawerList(MainActivity activity) {
        // The drawer is found by exclusion: the first list in tree order whose id is not lvApps.
        // If there is none, the test fails here.
        for (ListView list : lists(activity.getWindow().getDecorView())) {
            if (list.getId() != R.id.lvApps) {
                return list;
            }
        }
        throw new AssertionError("no drawer");
    }

    private static void chooseRow(MainActivity activity, int position) {
        ListView drawer = drawerList(activity);
        // The position doubles as the row id, and the view comes from the adapter, so the item
        // click listener fires as it would for a real tap.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
    }

    private static boolean checked(MainActivity activity, int position) {
        ListView drawer = drawerList(activity);
        return drawer.getAdapter().getView(position, null, drawer).findViewById(R.id.imgCheck).getVisibility() == View.VISIBLE;
    }

    @Test
    public void lockSwitchIsSavedAtOnceAndShownAgain() {
        installApp("com.example.mail", "Mail");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView apps = activity.findViewById(R.id.lvApps);
        assertEquals(1, apps.getAdapter().getCount());
        View row = apps.getAdapter().getView(0, null, apps);
        assertEquals("Mail", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        ((Switch) row.findViewById(R.id.swLock)).setChecked(true);
        assertEquals(Collections.singleton("com.example.mail"), prefs().getStringSet(Constants.LOCKED_APPS, null));

        // A new activity instance reads the switch state back from preferences. Unchecking then
        // leaves an empty set, not a missing key.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        apps = activity.findViewById(R.id.lvApps);
        Switch lock = apps.getAdapter().getView(0, null, apps).findViewById(R.id.swLock);
        assertTrue(lock.isChecked());
        lock.setChecked(false);
        assertTrue(prefs().getStringSet(Constants.LOCKED_APPS, null).isEmpty());
    }

    @Test
    public void drawerRowsChooseTheModeAndOpenSetUpOrSettings() {
        setMode("pattern");
        prefs().edit().putBoolean("is_password_set", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(checked(activity, 0));
        assertFalse(checked(activity, 1));

        // Row 1 selects PIN mode. With no PIN stored yet, it opens PIN set-up and moves the check
        // mark.
        chooseRow(activity, 1);
        assertEquals("pin", mode());
        assertStarted(LockPinSetActivity.class);
        assertTrue(checked(activity, 1));
        assertFalse(checked(activity, 0));

        // Without a fingerprint sensor, the fingerprint row only toasts and keeps PIN mode.
        chooseRow(activity, 2);
        assertEquals("Device not support fingerprint.", toast());
        assertEquals("pin", mode());

        ShadowFingerprintManager sensor = Shadow.extract(app().getSystemService(FingerprintManager.class));
        // The test turns on both the sensor's hardware flag and the package manager's fingerprint
        // feature before the row is accepted.
        sensor.setIsHardwareDetected(true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        chooseRow(activity, 2);
        assertEquals("finger", mode());
        assertTrue(checked(activity, 2));

        chooseRow(activity, 0);
        assertEquals("pattern", mode());
        // Pattern already has is_password_set, so returning to it starts nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());

        chooseRow(activity, 3);
        assertStarted(SettingActivity.class);
    }

    @Test
    public void opensUsageAccessSettingsWhenNotGranted() {
        AppOpsManager appOps = app().getSystemService(AppOpsManager.class);
        // With usage-stats access set to ignored, the screen sends the user to usage access
        // settings on start.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_IGNORED);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
    }
}
