/*
 * Lets the user change the four-digit PIN by typing it twice on a PassCodeView. The first complete
 * entry is kept in passwordNow and the view is cleared for a second entry. When the second entry
 * equals the first, the hashed PIN, the "pin" lock mode and a set flag are written to the private
 * "MyPreferences" file and the screen closes.
 */
package vmb.vn.com.applock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.multidots.fingerprintauth.FingerPrintAuthHelper;

import in.arjsna.passcodeview.PassCodeView;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;
import vmb.vn.com.applock.configs.Constants;

public class ChangePasswordPinActivity extends Activity {
    private PassCodeView passCodeView;
    private TextView tvConfirm, tvMessage;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String enteredPassword;
    FingerPrintAuthHelper fingerPrintAuthHelper;
    private SharedPrefsUtils sharedPrefsUtils;
    /**
     * The empty string marks that no first entry has been taken yet; it is never cleared, so after
     * a mismatch each later entry is still compared with this first PIN.
     */
    private String passwordNow ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);
        passCodeView = (PassCodeView) findViewById(R.id.pass_code_view);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvMessage = (TextView) findViewById(R.id.tvMessage);

        passCodeView.setKeyTextColor(Color.WHITE);
        passCodeView.setEmptyDrawable(R.drawable.empty_dot);
        passCodeView.setFilledDrawable(R.drawable.filled_dot);
        sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        bindEvents();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Wires the key-entry listener; all PIN logic runs from text changes, one digit at a time.
     */
    private void bindEvents() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        passCodeView.setOnTextChangeListener(new PassCodeView.TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                // Shorter partial entries are ignored and only the fourth digit triggers a step;
                // for example, typing 1, 2, 3 does nothing, and then 4 stores "1234".
                if (text.length() == 4) {

                    if(passwordNow.equals("")){
                        passwordNow = text;
                        // Clearing the view lets the second entry start from zero digits so it can
                        // reach length four again.
                        passCodeView.reset();
                        tvMessage.setText(getString(R.string.lblMessageChangePasswordAgain));
                    }
                    else {
                        enteredPassword = text;
                        if(!enteredPassword.equals(passwordNow))
                            Toast.makeText(ChangePasswordPinActivity.this, "Please confirm password", Toast.LENGTH_SHORT).show();
                        else {
                            //save the PIN in shared prefs
                            editor.putString("password_pin", SharedPrefsUtils.hashPassword(enteredPassword));
                            // commit writes synchronously, so the hash is stored before the mode
                            // and flag are set and the activity finishes.
                            editor.commit();
                            SharedPrefsUtils.setStringPreference(ChangePasswordPinActivity.this, Constants.LOCKMODE, "pin");
                            //save the boolean in shared prefs saying that a PIN has been saved
                            editor.putBoolean("is_password_set_pin", true);
                            editor.commit();
                            finish();
                        }
                    }
                }

            }
        });
    }
}
