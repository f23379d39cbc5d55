/*
 * Sets the pattern in two drawings. The first drawing is held in enteredPassword, and the second
 * is compared with it. A match stores the salted hash and "is_password_set" and enables Confirm,
 * which leads on to the recovery question. A mismatch starts over with a toast. Retry, enabled by
 * any drawing, also starts over, so startOver must run before the first drawing to clear the
 * state.
 */
package vmb.vn.com.applock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.takwolf.android.lock9.Lock9View;

import vmb.vn.com.applock.Custom.FlatButton;
import vmb.vn.com.applock.Utils.SharedPrefsUtils;

/**
 * First set-up of the pattern: drawn twice, saved when both match, then Confirm goes on to the recovery question.
 */
public class PasswordSetActivity extends AppCompatActivity {
    Lock9View lock9View;
    FlatButton confirmButton, retryButton;
    TextView textView;
    // the first drawing; null until it is drawn
    String enteredPassword;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_set);
        lock9View = (Lock9View) findViewById(R.id.lock_9_view);
        confirmButton = (FlatButton) findViewById(R.id.confirmButton);
        retryButton = (FlatButton) findViewById(R.id.retryButton);
        textView = (TextView) findViewById(R.id.textView);
        sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // This runs before any listener is set, so both buttons start disabled and Confirm cannot
        // be pressed before a match.
        startOver();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PasswordSetActivity.this, PasswordRecoverSetActivity.class));
                finish();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startOver();
            }
        });
        lock9View.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {
                // Retry becomes usable after any drawing, including the first.
                retryButton.setEnabled(true);
                if (enteredPassword == null) {
                    enteredPassword = password;
                    textView.setText("Re-Draw Pattern");
                } else if (enteredPassword.equals(password)) {
                    // hashPassword makes a new random salt on each call, so the stored string
                    // changes even when the pattern is the same.
                    sharedPreferences.edit().putString("password", SharedPrefsUtils.hashPassword(password)).putBoolean("is_password_set", true).commit();
                    confirmButton.setEnabled(true);
                } else {
                    Toast.makeText(PasswordSetActivity.this, "Both Pattern did not match - Try again", Toast.LENGTH_SHORT).show();
                    startOver();
                }
            }
        });
    }

    /**
     * Clears the first drawing and disables both buttons, returning the screen to its opening
     * state.
     */
    private void startOver() {
        enteredPassword = null;
        textView.setText("Draw Pattern");
        confirmButton.setEnabled(false);
        retryButton.setEnabled(false);
    }
}
