/*
 * PIN lock shown over a watched app that also listens for a fingerprint while it is in the
 * foreground. A matching four-digit PIN or a successful fingerprint unlocks it. Either way, it
 * sets AppCheckServices.checkFinish, copies currentApp into previousApp in that service's static
 * fields, and finishes the activity. The stored PIN comes from "password_pin" in "MyPreferences".
 */
package vmb.vn.com.applock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;

import in.arjsna.passcodeview.PassCodeView;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;
import vmb.vn.com.applock.services.AppCheckServices;

public class LockPinDialogActivity extends Activity implements FingerPrintAuthCallback{
    /**
     * Created in onCreate with this activity as its callback, so results arrive on the callback
     * methods below.
     */
    FingerPrintAuthHelper fingerPrintAuthHelper;
    private SharedPreferences sharedPreferences;
    private PassCodeView passCodeView;
    /**
     * Read once in onCreate and empty if no PIN has been saved.
     */
    private String PASSCODE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pincode);
        fingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
        sharedPreferences = getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        PASSCODE = sharedPreferences.getString("password_pin", "");

        passCodeView = (PassCodeView) findViewById(R.id.pass_code_view);
        passCodeView.setKeyTextColor(getResources().getColor(R.color.black));
        passCodeView.setEmptyDrawable(R.drawable.empty_dot);
        passCodeView.setFilledDrawable(R.drawable.filled_dot);

        bindEvents();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fingerprint listening runs between onResume and onPause, so either input can unlock
        // while the screen is visible.
        fingerPrintAuthHelper.startAuth();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fingerPrintAuthHelper.stopAuth();
        }
    }

    private void bindEvents() {
        passCodeView.setOnTextChangeListener(new PassCodeView.TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                // Checked only once four characters have been entered.
                if (text.length() == 4) {
                    if (SharedPrefsUtils.checkPassword(text, PASSCODE)) {
                        // Same unlock steps as onAuthSuccess: flag the service, record the current
                        // app as the previous one, then finish.
                        AppCheckServices.checkFinish=true;
                        AppCheckServices.previousApp= AppCheckServices.currentApp;
                        finish();

                    } else {
                        // A wrong PIN only marks the view as in error; the activity stays open for
                        // another try.
                        passCodeView.setError(true);
                    }
                }
            }
        });
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
        // Reported only as a toast; PIN entry still works.
        Toast.makeText(this, "onNoFingerPrintHardwareFound", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // Unlocks the same way as a correct PIN, after showing a toast.
        Toast.makeText(LockPinDialogActivity.this,"Set up fingerprint success.",Toast.LENGTH_SHORT).show();
        AppCheckServices.checkFinish=true;
        AppCheckServices.previousApp= AppCheckServices.currentApp;
        LockPinDialogActivity.this.finish();
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // Each failure, whatever its code, is shown as a toast with the helper's message, and the
        // PIN pad stays usable.
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
