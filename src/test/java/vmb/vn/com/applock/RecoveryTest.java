/*
 * Covers the recovery question. PasswordRecoverSetActivity saves the chosen question text and the
 * answer under recovery_question and recovery_answer, marks the current mode's password as set and
 * opens MainActivity. PasswordRecoveryActivity shows the stored question and, given the exact
 * stored answer, opens the set-up screen of the current mode.
 */
package vmb.vn.com.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vmb.vn.com.applock.TestSupport.*;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecoveryTest {

    @Test
    public void savingTheAnswerMarksThePinSetAndOpensMainScreen() {
        setMode("pin");
        PasswordRecoverSetActivity activity = Robolectric.buildActivity(PasswordRecoverSetActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spQuestion)).setSelection(1);
        ((EditText) activity.findViewById(R.id.edAnswer)).setText("Hanoi");
        // Spinner item 1 is saved as its text, "In which city were you born?", not as an index.
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("In which city were you born?", prefs().getString("recovery_question", null));
        assertEquals("Hanoi", prefs().getString("recovery_answer", null));
        // Only the flag of the current mode, here pin, is set; the pattern flag stays false.
        assertTrue(prefs().getBoolean("is_password_set_pin", false));
        assertFalse(prefs().getBoolean("is_password_set", false));
        assertStarted(MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyAnswerSavesNothingAndPatternModeMarksThePatternSet() {
        setMode("pattern");
        PasswordRecoverSetActivity activity = Robolectric.buildActivity(PasswordRecoverSetActivity.class).setup().get();
        // An empty answer toasts and saves nothing: the is_password_set key is not even written,
        // and no screen opens.
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter an answer", toast());
        assertNull(prefs().getString("recovery_answer", null));
        assertFalse(prefs().contains("is_password_set"));
        assertNull(shadowOf(app()).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.edAnswer)).setText("Rex");
        // Saving again with an answer in pattern mode sets the pattern flag only.
        activity.findViewById(R.id.btnSave).performClick();
        assertTrue(prefs().getBoolean("is_password_set", false));
        assertFalse(prefs().getBoolean("is_password_set_pin", false));
    }

    @Test
    public void rightAnswerOpensTheSetUpOfTheCurrentMode() {
        prefs().edit().putString("recovery_question", "What was your first school?").putString("recovery_answer", "Le Loi").commit();
        setMode("pin");
        PasswordRecoveryActivity activity = Robolectric.buildActivity(PasswordRecoveryActivity.class).setup().get();
        // The question label is filled from the stored recovery_question.
        assertEquals("What was your first school?", ((TextView) activity.findViewById(R.id.tvQuestion)).getText().toString());
        ((EditText) activity.findViewById(R.id.edAnswer)).setText("Le Loi");
        activity.findViewById(R.id.btnOk).performClick();
        assertStarted(LockPinSetActivity.class);
        assertTrue(activity.isFinishing());

        // With the mode switched to pattern, the same answer leads to pattern set-up instead.
        setMode("pattern");
        activity = Robolectric.buildActivity(PasswordRecoveryActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edAnswer)).setText("Le Loi");
        activity.findViewById(R.id.btnOk).performClick();
        assertStarted(PasswordSetActivity.class);
    }

    @Test
    public void wrongOrEmptyAnswerToastsAndStays() {
        prefs().edit().putString("recovery_answer", "Le Loi").commit();
        PasswordRecoveryActivity activity = Robolectric.buildActivity(PasswordRecoveryActivity.class).setup().get();
        // An empty answer counts as wrong, and so does "Le Lai", one letter off the stored "Le
        // Loi". Neither finishes the screen nor starts another.
        activity.findViewById(R.id.btnOk).performClick();
        assertEquals("Wrong answer", toast());
        ((EditText) activity.findViewById(R.id.edAnswer)).setText("Le Lai");
        activity.findViewById(R.id.btnOk).performClick();
        assertEquals("Wrong answer", toast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
