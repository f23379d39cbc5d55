/*
 * Drives the checking service with Robolectric. Each foreground event is added to the shadow
 * UsageStatsManager, and time is then advanced so the service takes its periodic look. The
 * service's state is static, so each test resets it and sets MAIL as the only locked package. The
 * tests check the unlock screen for each mode, the one-screen-per-lock rule, the unlocked app
 * staying open, and the alarm restarting the service.
 */
package vmb.vn.com.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static vmb.vn.com.applock.TestSupport.*;

import android.app.AlarmManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vmb.vn.com.applock.configs.Constants;
import vmb.vn.com.applock.services.AppCheckServices;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppCheckServicesTest {
    private static final String MAIL = "com.example.mail";

    /**
     * The static fields outlive each test's service, so they are reset here to the values they
     * start with.
     */
    @Before
    public void lockMail() {
        AppCheckServices.currentApp = "";
        AppCheckServices.previousApp = "";
        AppCheckServices.checkFinish = true;
        prefs().edit().putStringSet(Constants.LOCKED_APPS, Collections.singleton(MAIL)).commit();
    }

    /** The app comes to the front, and the service takes its next look. */
    private static void bringToFront(String packageName) {
        // The event time is 10 ms in the past so that it falls inside the service's ten-second
        // query window ending at now.
        shadowOf(app().getSystemService(UsageStatsManager.class))
                .addEvent(packageName, System.currentTimeMillis() - 10, UsageEvents.Event.MOVE_TO_FOREGROUND);
        idle(1000);
    }

    @Test
    public void lockedAppBringsUpTheUnlockScreenOfTheMode() {
        // Checking starts in onCreate; startCommand only covers the sticky start path as well.
        Robolectric.buildService(AppCheckServices.class).create().startCommand(0, 1);
        String[] modes = {"pin", "finger", "pattern"};
        Class<?>[] screens = {LockPinDialogActivity.class, FingerPrintDialogActivity.class, PasswordActivity.class};
        for (int i = 0; i < modes.length; i++) {
            setMode(modes[i]);
            // A different package comes first in each round, so currentApp changes and checkFinish
            // resets to true. Without it, MAIL from the round before would still be current with
            // checkFinish false, and nothing would open.
            bringToFront("com.example.launcher" + i);
            bringToFront(MAIL);
            assertEquals(MAIL, AppCheckServices.currentApp);
            assertFalse(AppCheckServices.checkFinish);
            assertStarted(screens[i]);
            // Three more seconds of checks with checkFinish still false must not start a second
            // unlock screen.
            idle(3000);
            assertNull("opened once", shadowOf(app()).getNextStartedActivity());
        }
    }

    @Test
    public void unlockedAppStaysOpenUntilAnotherAppComesToTheFront() {
        Robolectric.buildService(AppCheckServices.class).create();
        bringToFront(MAIL);
        assertStarted(PasswordActivity.class);
        // These lines do what PasswordActivity does on a right pattern.
        AppCheckServices.checkFinish = true;
        AppCheckServices.previousApp = AppCheckServices.currentApp;

        bringToFront(MAIL);
        // The app's own package is ignored by the service, so currentApp stays MAIL and it stays
        // unlocked.
        bringToFront(app().getPackageName());
        bringToFront(MAIL);
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Notes is not locked, but taking the front changes currentApp and clears previousApp, so
        // MAIL locks again at the next step.
        bringToFront("com.example.notes");
        assertNull("not locked", shadowOf(app()).getNextStartedActivity());
        bringToFront(MAIL);
        assertStarted(PasswordActivity.class);
    }

    @Test
    public void alarmStartsTheServiceAgain() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The service start made by the splash screen is taken off the queue, so the next check
        // sees only the start that the alarm's broadcast causes.
        shadowOf(app()).getNextStartedService();
        shadowOf(app().getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        idle(0);
        assertEquals(AppCheckServices.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
