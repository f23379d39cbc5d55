package vmb.vn.com.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vmb.vn.com.applock.TestSupport.*;

import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import in.arjsna.passcodeview.PassCodeView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;
import vmb.vn.com.applock.services.AppCheckServices;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PinTest {

    @Test
    public void firstPinIsSavedOnConfirmAndOpensRecovery() {
        LockPinSetActivity activity = Robolectric.buildActivity(LockPinSetActivity.class).setup().get();
        View confirm = activity.findViewById(R.id.tvConfirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        // Confirm with no digits only toasts and starts nothing.
        confirm.performClick();
        assertEquals("Please choose password", toast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        PassCodeView passCode = activity.findViewById(R.id.pass_code_view);
        // Typing 4829 and then delete leaves 482. Three digits are not saved and the screen stays;
        // adding 1 gives 4821, which is saved.
        type(passCode, "4829\u232B");
        confirm.performClick();
        assertNull(prefs().getString("password_pin", null));
        assertFalse(activity.isFinishing());

        type(passCode, "1");
        confirm.performClick();
        assertStoredCode("password_pin", "4821");
        assertStarted(PasswordRecoverSetActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pinSetUpSendsToFingerprintEnrollmentOnlyOnce() {
        ShadowFingerprintManager sensor = Shadow.extract(app().getSystemService(FingerprintManager.class));
        // If the sensor has no enrolled fingerprints, the set-up screen sends the user to security
        // settings on start. Pausing and resuming the same instance does not send them again.
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(false);
        ActivityController<LockPinSetActivity> controller = Robolectric.buildActivity(LockPinSetActivity.class).setup();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());

        controller.pause().resume();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void rightPinOpensMainScreenAfterAWrongOne() {
        prefs().edit().putString("password_pin", SharedPrefsUtils.hashPassword("1357")).commit();
        LockPinActivity activity = Robolectric.buildActivity(LockPinActivity.class).setup().get();
        PassCodeView passCode = activity.findViewById(R.id.pass_code_view);
        // Four digits are checked as soon as they are typed, with no confirm key. A wrong code
        // starts nothing and keeps the screen open.
        type(passCode, "1358");
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());

        type(passCode, "1357");
        assertStarted(MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dotsMenuOpensPasswordRecovery() {
        LockPinActivity activity = Robolectric.buildActivity(LockPinActivity.class).setup().get();
        activity.findViewById(R.id.imgDot).performClick();
        // The popup is given 100 ms to show, and its list is taken from the window added last. Row
        // 0 opens recovery.
        idle(100);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView menu = lists(windows.get(windows.size() - 1)).get(0);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        assertStarted(PasswordRecoveryActivity.class);
    }

    @Test
    public void changePinToastsAMismatchAndSavesAMatch() {
        setMode("pattern");
        ChangePasswordPinActivity activity = Robolectric.buildActivity(ChangePasswordPinActivity.class).setup().get();
        PassCodeView passCode = activity.findViewById(R.id.pass_code_view);
        type(passCode, "2468");
        // The second entry is a confirmation; 2469 against 2468 toasts and keeps the screen open.
        type(passCode, "2469");
        assertEquals("Please confirm password", toast());
        assertFalse(activity.isFinishing());

        // Deleting one digit and typing 8 turns the confirmation into 2468, so the first entry was
        // kept. The match is saved, the PIN flag is set, and the mode switches from pattern to
        // pin.
        type(passCode, "\u232B8");
        assertStoredCode("password_pin", "2468");
        assertTrue(prefs().getBoolean("is_password_set_pin", false));
        assertEquals("pin", mode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pinDialogUnlocksTheAppOnlyWithTheRightPin() {
        prefs().edit().putString("password_pin", SharedPrefsUtils.hashPassword("9999")).commit();
        AppCheckServices.currentApp = "com.example.mail";
        AppCheckServices.previousApp = "";
        AppCheckServices.checkFinish = false;
        LockPinDialogActivity activity = Robolectric.buildActivity(LockPinDialogActivity.class).setup().get();
        PassCodeView passCode = activity.findViewById(R.id.pass_code_view);
        // A wrong PIN leaves AppCheckServices untouched. The right one finishes the dialog, copies
        // currentApp to previousApp and sets checkFinish.
        type(passCode, "9998");
        assertFalse(activity.isFinishing());
        assertEquals("", AppCheckServices.previousApp);

        type(passCode, "9999");
        assertTrue(activity.isFinishing());
        assertEquals("com.example.mail", AppCheckServices.previousApp);
        assertTrue(AppCheckServices.checkFinish);
    }
}
