/*
 * Checks SettingActivity's per-mode title and rows, the lock-mode chooser it opens, and the ring
 * choice in SettingCircleActivity that FingerPrintActivity draws from. openSettings() stores the
 * mode before building the screen. touch() delivers a single ACTION_DOWN, which is how the
 * change-password row is driven; the other rows use performClick.
 */
package vmb.vn.com.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vmb.vn.com.applock.TestSupport.*;

import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    private static SettingActivity openSettings(String mode) {
        setMode(mode);
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Only a press at (1, 1) inside the view is sent, with no ACTION_UP to follow.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void changePasswordOpensTheScreenOfTheMode() {
        SettingActivity settings = openSettings("pin");
        assertEquals("Pin Lock", ((TextView) settings.findViewById(R.id.tvTitle)).getText().toString());
        // The ring colour row is hidden outside finger mode; in finger mode it opens
        // SettingCircleActivity.
        assertEquals(View.GONE, settings.findViewById(R.id.rlCircleColor).getVisibility());
        touch(settings.findViewById(R.id.rlChangePassword));
        assertStarted(ChangePasswordPinActivity.class);

        settings = openSettings("pattern");
        assertEquals("Pattern Lock", ((TextView) settings.findViewById(R.id.tvTitle)).getText().toString());
        touch(settings.findViewById(R.id.rlChangePassword));
        assertStarted(ChangePasswordPatternActivity.class);

        settings.findViewById(R.id.imgBack).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void fingerModeShowsTheRingRowAndNeedsTheSensorToChangePassword() {
        SettingActivity settings = openSettings("finger");
        assertEquals("Fingerprint Lock", ((TextView) settings.findViewById(R.id.tvTitle)).getText().toString());
        // Finger mode without a sensor toasts and opens no change screen.
        touch(settings.findViewById(R.id.rlChangePassword));
        assertEquals("Device not support fingerprint.", toast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        settings.findViewById(R.id.rlCircleColor).performClick();
        assertStarted(SettingCircleActivity.class);
    }

    @Test
    public void lockModeRowChoosesPinAndOpensItsSetUp() {
        SettingActivity settings = openSettings("pattern");
        settings.findViewById(R.id.rlLockMode).performClick();
        assertStarted(ChooseLockModeFirstActivity.class);

        ChooseLockModeFirstActivity choose = Robolectric.buildActivity(ChooseLockModeFirstActivity.class).setup().get();
        ((RadioButton) choose.findViewById(R.id.rbPin)).setChecked(true);
        choose.findViewById(R.id.tvOk).performClick();
        // Choosing PIN saves the mode at once. Idling 1900 and then 100 ms shows that its set-up
        // opens at the 2000 ms mark, after which the chooser finishes.
        assertEquals("pin", mode());
        idle(1900);
        assertNull(shadowOf(app()).getNextStartedActivity());
        idle(100);
        assertStarted(LockPinSetActivity.class);
        assertTrue(choose.isFinishing());

        choose = Robolectric.buildActivity(ChooseLockModeFirstActivity.class).setup().get();
        // Cancel finishes without changing the mode chosen earlier.
        choose.findViewById(R.id.tvCancell).performClick();
        assertTrue(choose.isFinishing());
        assertEquals("pin", mode());
    }

    @Test
    public void choosingARingSavesItAndAnimatesThatOption() {
        SettingCircleActivity activity = Robolectric.buildActivity(SettingCircleActivity.class).setup().get();
        // Choice 2 saves "2" and animates imageRotate1 only, leaving imageRotate still.
        activity.findViewById(R.id.finger2).performClick();
        assertEquals("2", SharedPrefsUtils.getStringPreference(app(), "circle"));
        assertTrue(activity.findViewById(R.id.imageRotate1).getAnimation() != null);
        assertNull(activity.findViewById(R.id.imageRotate).getAnimation());

        // Choice 3 saves "3" and stops the animation of the previous option.
        activity.findViewById(R.id.finger3).performClick();
        assertEquals("3", SharedPrefsUtils.getStringPreference(app(), "circle"));
        assertNull(activity.findViewById(R.id.imageRotate1).getAnimation());
        FingerPrintActivity finger = Robolectric.buildActivity(FingerPrintActivity.class).setup().get();
        ImageView ring = finger.findViewById(R.id.imageRotate);
        // A new FingerPrintActivity reads the saved choice, so with "3" its ring shows
        // ic_circle_white.
        assertEquals(R.drawable.ic_circle_white, shadowOf(ring.getDrawable()).getCreatedFromResId());
    }
}
