/*
 * Saves the recovery question and a non-empty answer, then marks the password of the current mode
 * as set and opens the main screen. The flag is chosen from the lock mode in the default
 * preferences: "pin" sets "is_password_set_pin", and any other value, null and "finger" included,
 * sets "is_password_set". MainActivity reads these flags to decide whether to open set-up again.
 */
package vmb.vn.com.applock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;
import vmb.vn.com.applock.configs.Constants;

/**
 * Recovery question and answer, asked once the new password is chosen; saving them completes the set-up.
 */
public class PasswordRecoverSetActivity extends AppCompatActivity {
    private Spinner spQuestion;
    private EditText edAnswer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_set);
        spQuestion = (Spinner) findViewById(R.id.spQuestion);
        edAnswer = (EditText) findViewById(R.id.edAnswer);
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, as PasswordRecoveryActivity also does, so an
                // answer typed later with extra spaces still matches.
                String answer = edAnswer.getText().toString().trim();
                // An answer of only spaces trims to empty and is refused here as well.
                if (answer.isEmpty()) {
                    Toast.makeText(PasswordRecoverSetActivity.this, "Please enter an answer", Toast.LENGTH_SHORT).show();
                    return;
                }
                String mode = SharedPrefsUtils.getStringPreference(PasswordRecoverSetActivity.this, Constants.LOCKMODE);
                // Question, answer and flag go in one commit, so the flag is never saved without
                // an answer.
                getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit()
                        .putString("recovery_question", spQuestion.getSelectedItem().toString())
                        .putString("recovery_answer", answer)
                        .putBoolean("pin".equals(mode) ? "is_password_set_pin" : "is_password_set", true)
                        .commit();
                startActivity(new Intent(PasswordRecoverSetActivity.this, MainActivity.class));
                // The activity finishes, so Back from the main screen does not return to it.
                finish();
            }
        });
    }
}
