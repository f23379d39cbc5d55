/*
 * Checks a drawn pattern against the salted hash stored under "password" by PasswordSetActivity. A
 * wrong pattern shows a toast and leaves the screen open for another try. A right one either marks
 * the locked app in front as unlocked in AppCheckServices' static fields or opens the main screen,
 * and the screen then closes in both cases.
 */
package vmb.vn.com.applock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.takwolf.android.lock9.Lock9View;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;
import vmb.vn.com.applock.services.AppCheckServices;

/**
 * Unlock by pattern. Opened by AppCheckServices over a locked app (EXTRA_OVER_APP), a right pattern unlocks that
 * app; otherwise it opens the main screen.
 */
public class PasswordActivity extends AppCompatActivity {
    public static final String EXTRA_OVER_APP = "over_app";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_set);
        // The set-up layout is reused, so its Confirm and Retry buttons are hidden here.
        findViewById(R.id.confirmButton).setVisibility(View.GONE);
        findViewById(R.id.retryButton).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.textView)).setText("Draw your pattern");
        final String password = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("password", "");
        // The extra is read once at creation; without it the activity behaves as the app's entry
        // unlock.
        final boolean overApp = getIntent().getBooleanExtra(EXTRA_OVER_APP, false);

        ((Lock9View) findViewById(R.id.lock_9_view)).setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String drawn) {
                if (!SharedPrefsUtils.checkPassword(drawn, password)) {
                    Toast.makeText(PasswordActivity.this, "Wrong pattern - Try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (overApp) {
                    // Both fields change together. checkFinish lets the service check again, and
                    // previousApp equal to currentApp makes its condition false, so no new screen
                    // opens until another app comes to the front.
                    AppCheckServices.checkFinish = true;
                    AppCheckServices.previousApp = AppCheckServices.currentApp;
                } else {
                    startActivity(new Intent(PasswordActivity.this, MainActivity.class));
                }
                // The activity finishes on both paths, so the unlock screen is not left in the
                // back stack.
                finish();
            }
        });
    }
}
