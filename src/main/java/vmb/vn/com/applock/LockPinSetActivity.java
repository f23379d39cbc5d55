package vmb.vn.com.applock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.multidots.fingerprintauth.FingerPrintUtils;

import in.arjsna.passcodeview.PassCodeView;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;

/**
 * Screen for choosing the 4-digit PIN; it also runs a fingerprint check whose result is only shown
 * as a toast.
 */
public class LockPinSetActivity extends Activity implements FingerPrintAuthCallback {
    private PassCodeView passCodeView;
    private TextView tvConfirm;

    String enteredPassword;
    FingerPrintAuthHelper fingerPrintAuthHelper; // fingerprint

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private boolean isSecuritySettingsOpened; // set once the user has been sent to enroll a fingerprint

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pincode);
        passCodeView = findViewById(R.id.pass_code_view);
        tvConfirm = findViewById(R.id.tvConfirm);tvConfirm.setVisibility(View.VISIBLE);
        passCodeView.setEmptyDrawable(R.drawable.empty_dot);
        passCodeView.setFilledDrawable(R.drawable.filled_dot);
        passCodeView.setKeyTextColor(Color.WHITE);

        // preferences that store the PIN
        sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        fingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(LockPinSetActivity.this, LockPinSetActivity.this);

        bindEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fingerprint listening restarts on every resume and is stopped in onPause, so it runs
        // only while this screen is in front.
        fingerPrintAuthHelper.startAuth();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fingerPrintAuthHelper.stopAuth();
        }
    }

    private void bindEvents(){
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // enteredPassword is set only by the text listener, so it is null unless the code
                // shown has 4 digits; the empty-string check covers the same case.
                if (enteredPassword == null || enteredPassword.equals("")) {
                    Toast.makeText(LockPinSetActivity.this, "Please choose password", Toast.LENGTH_SHORT).show();
                } else {
                    editor.putString("password_pin", SharedPrefsUtils.hashPassword(enteredPassword));
                    // commit writes synchronously, so the PIN is on disk before the next activity
                    // starts and this one finishes.
                    editor.commit();

                    Intent i = new Intent(LockPinSetActivity.this, PasswordRecoverSetActivity.class);
                    startActivity(i);
                    // Finishing removes this screen from the back stack, so Back from recovery
                    // setup does not return here to choose a PIN again.
                    finish();
                }
            }
        });

        // PIN entry: only a full 4-digit code is kept
        passCodeView.setOnTextChangeListener(new PassCodeView.TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                // Any text that is not exactly 4 characters clears enteredPassword, so deleting a
                // digit after a full code leaves nothing for Confirm to save; every shorter or
                // longer change also shows the toast.
                if (text.length() == 4) {
                    enteredPassword = text;
                } else {
                    enteredPassword = null;
                    Toast.makeText(LockPinSetActivity.this, "Please choose password", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onNoFingerPrintHardwareFound() {
        Toast.makeText(LockPinSetActivity.this, "onNoFingerPrintHardwareFound", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoFingerPrintRegistered() {
        // With sensor hardware but no enrolled fingerprint, the user is sent to system security
        // settings to enroll one, only once: back without enrolling, the user can still set a PIN.
        if (!isSecuritySettingsOpened) {
            isSecuritySettingsOpened = true;
            FingerPrintUtils.openSecuritySettings(LockPinSetActivity.this);
        }
    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        Toast.makeText(LockPinSetActivity.this, "Set up fingerprint success.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        Toast.makeText(LockPinSetActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
