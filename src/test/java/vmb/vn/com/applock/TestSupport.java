package vmb.vn.com.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.takwolf.android.lock9.Lock9View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import in.arjsna.passcodeview.PassCodeView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;
import vmb.vn.com.applock.configs.Constants;

/** What a user does on the screens, and what the tests read back. */
final class TestSupport {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    /** Asserts that the key holds the code, stored as its salted hash. */
    static void assertStoredCode(String key, String code) {
        assertTrue(SharedPrefsUtils.checkPassword(code, prefs().getString(key, null)));
    }

    static String mode() {
        return SharedPrefsUtils.getStringPreference(app(), Constants.LOCKMODE);
    }

    static void setMode(String mode) {
        SharedPrefsUtils.setStringPreference(app(), Constants.LOCKMODE, mode);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asserts that the next activity started is of the given class, and returns its intent. */
    static Intent assertStarted(Class<?> activity) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + activity.getSimpleName(), intent);
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Presses the keys of the digits on the keypad. */
    static void type(PassCodeView view, String digits) {
        for (char digit : digits.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            view.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    /** Draws a pattern through the nodes (1-9) with one finger. */
    static void draw(Lock9View view, int... nodes) {
        long time = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < nodes.length; i++) {
            x = ((nodes[i] - 1) % 3 + 0.5f) * view.getWidth() / 3f;
            y = ((nodes[i] - 1) / 3 + 0.5f) * view.getHeight() / 3f;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The list views in the view tree, in tree order. */
    static List<ListView> lists(View view) {
        List<ListView> found = new ArrayList<>();
        if (view instanceof ListView) {
            found.add((ListView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(lists(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }
}
