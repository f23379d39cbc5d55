/*
 * Shows the app-lock settings screen and sends the user on to the screen for each setting. On
 * creation it binds the views, then reads the stored lock mode from shared preferences to set the
 * title and reveal the circle-style row for fingerprint mode, then attaches the listeners. The
 * lock-mode row opens the mode chooser, the circle row opens the circle-style screen, and the
 * change-password row reads the mode again at touch time to pick a PIN or pattern change screen or
 * the system security settings.
 */
package vmb.vn.com.applock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.multidots.fingerprintauth.FingerPrintUtils;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;
import vmb.vn.com.applock.configs.Constants;

@SuppressWarnings("ALL")
public class SettingActivity extends AppCompatActivity {
    private RelativeLayout rlLockMode,rlChangePassword,rlCircleColor;
    private TextView tvTitle,tvLockModeValue;
    private SharedPrefsUtils sharedPrefsUtils;
    private SharedPreferences sharedPreferences;
    private ImageView imgBack;
    private  String data="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Views must be bound first, because both calls that follow use the fields set here and
        // would throw if the order were swapped.
        initViews();
        getDataFromIntent();
        initController();
    }
    /**
     * Despite its name it reads nothing from the intent; the title comes from the lock mode stored
     * under Constants.LOCKMODE. For example, "finger" gives "Fingerprint Lock" and also shows the
     * circle row, "pin" gives "Pin Lock", and any other value, including "pattern", falls through
     * to "Pattern Lock".
     */
    public void getDataFromIntent(){
        String mode = sharedPrefsUtils.getStringPreference(this, Constants.LOCKMODE);

        if (mode.equals("finger")) {
            tvTitle.setText("Fingerprint Lock");
            rlCircleColor.setVisibility(View.VISIBLE);
        }
        else if (mode.equals("pin")){
            tvTitle.setText("Pin Lock");
        }
        else {
            tvTitle.setText("Pattern Lock");
        }
    }
    public void initViews(){
        rlLockMode=(RelativeLayout) findViewById(R.id.rlLockMode);
        rlChangePassword=(RelativeLayout)findViewById(R.id.rlChangePassword);
        rlCircleColor=(RelativeLayout)findViewById(R.id.rlCircleColor);
        tvLockModeValue=(TextView)findViewById(R.id.tvLockModeValue);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        imgBack=(ImageView)findViewById(R.id.imgBack);
    }
    public void initController(){
        rlLockMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, ChooseLockModeFirstActivity.class));
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlCircleColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this,SettingCircleActivity.class);
                startActivity(intent);
            }
        });
        // This is a touch listener, not a click listener, so it runs for every touch event the row
        // delivers rather than once per tap. Returning false lets the view still handle the event
        // itself.
        rlChangePassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The mode is read again here instead of reusing the value from getDataFromIntent,
                // so a mode changed in the chooser screen is picked up after returning.
                String mode = sharedPrefsUtils.getStringPreference(SettingActivity.this, Constants.LOCKMODE);

                // A mode other than the three cases matches nothing, and the touch then does
                // nothing.
                switch (mode) {
                    case "pin": {
                        Intent intent = new Intent(SettingActivity.this, ChangePasswordPinActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case "pattern": {
                        Intent intent = new Intent(SettingActivity.this, ChangePasswordPatternActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case "finger":{
                        FingerprintManagerCompat managerCompat = FingerprintManagerCompat.from(SettingActivity.this);

                        // Without fingerprint hardware only a short toast is shown. Otherwise the
                        // library call opens the system security settings instead of an in-app
                        // screen.
                        if (!managerCompat.isHardwareDetected()){
                            Toast.makeText(SettingActivity.this,"Device not support fingerprint.",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            FingerPrintUtils.openSecuritySettings(SettingActivity.this);
                        }
                        break;
                    }
                }
                return false;
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
