/*
 * Robolectric tests of the fingerprint unlock screens against a shadow FingerprintManager that has
 * the hardware present and one finger enrolled. FingerPrintActivity is expected to wait 1000 ms
 * after a recognised finger before opening the main screen and finishing. On an unknown finger it
 * shows a red message, stops the ring animation, and after 1000 ms vibrates for 200 ms and starts
 * the ring again. FingerPrintDialogActivity is expected to ignore Back and, once unlocked, set
 * AppCheckServices.previousApp to currentApp.
 */
package vmb.vn.com.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vmb.vn.com.applock.TestSupport.*;

import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;
import vmb.vn.com.applock.services.AppCheckServices;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FingerprintTest {
    private ShadowFingerprintManager sensor;

    /**
     * Every test starts with a finger enrolled; noEnrolledFingerSaysSo turns enrolment off again.
     */
    @Before
    public void enrolOneFinger() {
        sensor = Shadow.extract(app().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    @Test
    public void recognisedFingerOpensMainScreenAfterASecond() {
        FingerPrintActivity activity = Robolectric.buildActivity(FingerPrintActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.tvMessage);
        sensor.authenticationSucceeds();
        // Splitting the wait into 900 and 100 ms checks that nothing starts before the full 1000
        // ms.
        idle(900);
        assertNull(shadowOf(app()).getNextStartedActivity());
        idle(100);
        assertEquals("Fingerprint Success", message.getText().toString());
        assertStarted(MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownFingerIsWrongThenVibratesAndScansAgain() {
        // The "circle" value is written to the default preferences before the activity is built,
        // because the ring is asserted right after setup; the value "2" is expected to give
        // ic_circle_black.
        SharedPrefsUtils.setStringPreference(app(), "circle", "2");
        FingerPrintActivity activity = Robolectric.buildActivity(FingerPrintActivity.class).setup().get();
        ImageView ring = activity.findViewById(R.id.imageRotate);
        assertEquals(R.drawable.ic_circle_black, shadowOf(ring.getDrawable()).getCreatedFromResId());
        sensor.authenticationFails();
        TextView message = activity.findViewById(R.id.tvMessage);
        assertEquals("Wrong Fingerprint", message.getText().toString());
        assertEquals(Color.RED, message.getCurrentTextColor());
        // Straight after the failure the ring has no animation; it is expected back only after the
        // 1000 ms wait.
        assertNull(ring.getAnimation());
        idle(1000);
        // The vibration is expected to last 200 ms and to come only after the wait.
        assertEquals(200, shadowOf(app().getSystemService(Vibrator.class)).getMilliseconds());
        assertTrue(ring.getAnimation() != null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noEnrolledFingerSaysSo() {
        // This is set after the @Before enrolment, so the activity sees no enrolled finger.
        sensor.setHasEnrolledFingerprints(false);
        FingerPrintActivity activity = Robolectric.buildActivity(FingerPrintActivity.class).setup().get();
        assertEquals("There are no finger prints registered on this device. Please register your finger from settings",
                ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void fingerprintDialogUnlocksTheAppAndBlocksBack() {
        // These values are what the service leaves when it opens the dialog over an app.
        AppCheckServices.currentApp = "com.example.mail";
        AppCheckServices.previousApp = "";
        FingerPrintDialogActivity activity = Robolectric.buildActivity(FingerPrintDialogActivity.class).setup().get();
        // Back must not close the dialog, so the locked app cannot be reached without unlocking.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        sensor.authenticationSucceeds();
        idle(1000);
        assertTrue(activity.isFinishing());
        // previousApp equal to currentApp is what makes AppCheckServices leave the app open.
        assertEquals("com.example.mail", AppCheckServices.previousApp);
    }
}
