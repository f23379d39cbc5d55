/*
 * Shows the stored recovery question and compares the typed answer, trimmed, with the stored one.
 * The comparison is exact and case-sensitive. On a match it opens the set-up screen of the current
 * lock mode: PIN set-up for "pin" and pattern set-up for anything else, fingerprint and unset
 * included.
 */
package vmb.vn.com.applock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;
import vmb.vn.com.applock.configs.Constants;

/**
 * Forgotten password: the right answer to the recovery question opens the set-up screen of the current mode.
 */
public class PasswordRecoveryActivity extends AppCompatActivity {
    private EditText edAnswer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery);
        final SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        ((TextView) findViewById(R.id.tvQuestion)).setText(sharedPreferences.getString("recovery_question", ""));
        edAnswer = (EditText) findViewById(R.id.edAnswer);
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = edAnswer.getText().toString().trim();
                // With no stored answer the default is null, and equals(null) is false, so every
                // answer is refused.
                if (!answer.equals(sharedPreferences.getString("recovery_answer", null))) {
                    Toast.makeText(PasswordRecoveryActivity.this, "Wrong answer", Toast.LENGTH_SHORT).show();
                    return;
                }
                String mode = SharedPrefsUtils.getStringPreference(PasswordRecoveryActivity.this, Constants.LOCKMODE);
                // For example, mode "finger" leads to PasswordSetActivity, so a new pattern is
                // drawn.
                Class<?> setUp = "pin".equals(mode) ? LockPinSetActivity.class : PasswordSetActivity.class;
                startActivity(new Intent(PasswordRecoveryActivity.this, setUp));
                // The activity finishes, so Back from set-up does not return to the question.
                finish();
            }
        });
    }
}
