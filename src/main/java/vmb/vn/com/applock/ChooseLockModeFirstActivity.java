/*
 * Asks the user to pick PIN or pattern as the lock mode, stores the choice, then after a
 * two-second delay opens the matching setup screen and closes itself. The stored preference is
 * read back after writing and decides the target, so a previously saved mode is used when neither
 * radio button is checked.
 */
package vmb.vn.com.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;
import vmb.vn.com.applock.configs.Constants;

public class ChooseLockModeFirstActivity extends Activity {
    RadioButton radioPin , radioPattern ;
    TextView tvCancell, tvOK;
    SharedPrefsUtils sharedPrefsUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lock_mode);
        radioPin = (RadioButton) findViewById(R.id.rbPin);
        radioPattern = (RadioButton) findViewById(R.id.rbPattern);
        tvCancell = (TextView) findViewById(R.id.tvCancell);
        tvOK = (TextView) findViewById(R.id.tvOk);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is written if neither option is checked, which leaves any earlier value
                // in place.
                if(radioPin.isChecked())
                    SharedPrefsUtils.setStringPreference(ChooseLockModeFirstActivity.this, Constants.LOCKMODE, "pin");
                else if(radioPattern.isChecked())
                    SharedPrefsUtils.setStringPreference(ChooseLockModeFirstActivity.this, Constants.LOCKMODE, "pattern");

                // Reading the value back covers both branches above and the unchecked case; null
                // means no mode was ever stored.
                String checkMode = SharedPrefsUtils.getStringPreference(ChooseLockModeFirstActivity.this, Constants.LOCKMODE);
                Handler handler =new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i;
                        // Only the exact string "pin" opens PIN setup; null or any other value,
                        // including "pattern", falls through to pattern setup.
                        if(checkMode != null && checkMode.equals("pin")){
                            i = new Intent(ChooseLockModeFirstActivity.this, LockPinSetActivity.class);
                            startActivity(i);
                        }
                        else {
                            i = new Intent(ChooseLockModeFirstActivity.this, PasswordSetActivity.class);
                            startActivity(i);
                        }
                        finish();
                    }
                },2000);


            }
        });
        // Cancel closes the screen without writing a lock mode.
        tvCancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
