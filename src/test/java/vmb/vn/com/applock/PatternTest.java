/*
 * Drives the Lock9View pattern screens with synthetic drags from TestSupport.draw. Node numbers 1
 * to 9 become the stored code as a digit string, so 1, 2, 3, 5 is saved as the salted hash of
 * "1235". Covers drawing twice in PasswordSetActivity, unlocking in PasswordActivity either into
 * MainActivity or over a locked app through AppCheckServices' static fields, and re-setting in
 * ChangePasswordPatternActivity.
 */
package vmb.vn.com.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vmb.vn.com.applock.TestSupport.*;

import android.content.Intent;
import android.widget.TextView;

import com.takwolf.android.lock9.Lock9View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;
import vmb.vn.com.applock.services.AppCheckServices;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatternTest {

    @Test
    public void firstPatternIsSavedWhenRedrawnAndConfirmOpensRecovery() {
        PasswordSetActivity activity = Robolectric.buildActivity(PasswordSetActivity.class).setup().get();
        Lock9View lock = activity.findViewById(R.id.lock_9_view);
        draw(lock, 1, 2, 3, 5);
        assertEquals("Re-Draw Pattern", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        // Confirm stays disabled until the first drawing has been matched.
        assertFalse(activity.findViewById(R.id.confirmButton).isEnabled());
        draw(lock, 1, 2, 3, 5);
        assertStoredCode("password", "1235");
        assertTrue(prefs().getBoolean("is_password_set", false));

        // Confirm hands on to the recovery-question set-up and closes this screen.
        activity.findViewById(R.id.confirmButton).performClick();
        assertStarted(PasswordRecoverSetActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void patternSetUpStartsOverOnMismatchAndOnRetry() {
        PasswordSetActivity activity = Robolectric.buildActivity(PasswordSetActivity.class).setup().get();
        Lock9View lock = activity.findViewById(R.id.lock_9_view);
        TextView text = activity.findViewById(R.id.textView);
        draw(lock, 1, 2, 3);
        draw(lock, 7, 8, 9);
        // A mismatch discards the first drawing and returns to "Draw Pattern" without saving
        // anything.
        assertEquals("Both Pattern did not match - Try again", toast());
        assertEquals("Draw Pattern", text.getText().toString());
        assertNull(prefs().getString("password", null));

        draw(lock, 7, 8, 9);
        // Retry after a single drawing also starts over, so the next two drawings of 1, 5, 9 are
        // the pair that gets saved.
        activity.findViewById(R.id.retryButton).performClick();
        assertEquals("Draw Pattern", text.getText().toString());
        draw(lock, 1, 5, 9);
        draw(lock, 1, 5, 9);
        assertStoredCode("password", "159");
        assertTrue(activity.findViewById(R.id.confirmButton).isEnabled());
    }

    @Test
    public void rightPatternOpensMainScreenAndWrongOneLetsTheUserDrawAgain() {
        prefs().edit().putString("password", SharedPrefsUtils.hashPassword("1478")).putBoolean("is_password_set", true).commit();
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        Lock9View lock = activity.findViewById(R.id.lock_9_view);
        // 1, 4, 7 is a prefix of the stored 1478 and is still rejected. The screen stays open for
        // another try.
        draw(lock, 1, 4, 7);
        assertEquals("Wrong pattern - Try again", toast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());

        draw(lock, 1, 4, 7, 8);
        assertStarted(MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightPatternOverALockedAppUnlocksIt() {
        prefs().edit().putString("password", SharedPrefsUtils.hashPassword("258")).commit();
        // The static fields are set by hand so the unlock's effects can be seen: previousApp takes
        // currentApp, and checkFinish turns true.
        AppCheckServices.currentApp = "com.example.mail";
        AppCheckServices.previousApp = "";
        AppCheckServices.checkFinish = false;
        // With EXTRA_OVER_APP, the right pattern just finishes over the locked app and starts no
        // MainActivity.
        Intent intent = new Intent(app(), PasswordActivity.class).putExtra(PasswordActivity.EXTRA_OVER_APP, true);
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
        draw(activity.findViewById(R.id.lock_9_view), 2, 5, 8);
        assertTrue(activity.isFinishing());
        assertEquals("com.example.mail", AppCheckServices.previousApp);
        assertTrue(AppCheckServices.checkFinish);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void changePatternSavesAMatchAndToastsAMismatch() {
        ChangePasswordPatternActivity activity = Robolectric.buildActivity(ChangePasswordPatternActivity.class).setup().get();
        Lock9View lock = activity.findViewById(R.id.lock_9_view);
        draw(lock, 3, 2, 1);
        // A shorter second drawing is also a mismatch; the screen stays and waits for a new pair.
        draw(lock, 3, 2);
        assertEquals("Both Pattern did not match - Try again", toast());
        assertFalse(activity.isFinishing());

        draw(lock, 3, 6, 9);
        draw(lock, 3, 6, 9);
        assertStoredCode("password", "369");
        // A matched change also stores pattern as the lock mode.
        assertEquals("pattern", mode());
        assertEquals("Change password success", toast());
        assertTrue(activity.isFinishing());
    }
}
