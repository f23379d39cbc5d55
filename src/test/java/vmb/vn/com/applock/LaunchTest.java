/*
 * Checks what SplashActivity does on launch: it starts AppCheckServices, schedules a repeating
 * alarm, and after a fixed delay opens a screen picked from the stored lock mode and that mode's
 * "password set" flag, then finishes. route() stores a mode and both flags, builds a fresh splash,
 * waits out the delay and turns the started component name back into a class.
 */
package vmb.vn.com.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vmb.vn.com.applock.TestSupport.*;

import android.app.AlarmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vmb.vn.com.applock.services.AppCheckServices;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void firstLaunchStartsServiceAndAlarmThenPatternSetUp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(AppCheckServices.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // 6 * 60 * 60 * 1000 = 21,600,000 ms, a six-hour repeat interval.
        assertEquals(6 * 60 * 60 * 1000L, shadowOf(app().getSystemService(AlarmManager.class)).getNextScheduledAlarm().getIntervalMs());

        // Idling 3900 and then 100 ms pins the hand-off to the 4000 ms mark: nothing has started
        // at 3.9 s, and the pattern set-up has started at 4 s. With no mode stored, the splash
        // chooses pattern.
        idle(3900);
        assertNull(shadowOf(app()).getNextStartedActivity());
        idle(100);
        assertStarted(PasswordSetActivity.class);
        assertEquals("pattern", mode());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchRoutesByModeAndWhetherItsPasswordIsSet() {
        // Only the current mode's flag counts: pin mode with only the pattern flag set still goes
        // to PIN set-up, and finger mode ignores both flags.
        assertEquals(LockPinActivity.class, route("pin", true, false));
        assertEquals(LockPinSetActivity.class, route("pin", false, true));
        assertEquals(PasswordActivity.class, route("pattern", false, true));
        assertEquals(PasswordSetActivity.class, route("pattern", true, false));
        assertEquals(FingerPrintActivity.class, route("finger", false, false));
    }

    private static Class<?> route(String mode, boolean pinSet, boolean patternSet) {
        setMode(mode);
        prefs().edit().putBoolean("is_password_set_pin", pinSet).putBoolean("is_password_set", patternSet).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(4000);
        try {
            return Class.forName(shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
