/*
 * PIN entry screen that reads the stored PIN from "MyPreferences" and opens MainActivity once four
 * entered digits match it. Tapping the dot image opens a popup menu whose item launches
 * PasswordRecoveryActivity.
 */
package vmb.vn.com.applock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import in.arjsna.passcodeview.PassCodeView;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;

public class LockPinActivity extends Activity{
    SharedPreferences sharedPreferences;
    private PassCodeView passCodeView;
    private ImageView imgDot;
    /**
     * Loaded once in onCreate, so a PIN saved later is not seen until the activity is created
     * again.
     */
    private String PASSCODE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pincode);
        sharedPreferences = getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        // Uses key "password_pin", with "" as the default when nothing is stored.
        PASSCODE = sharedPreferences.getString("password_pin", "");

        passCodeView = (PassCodeView) findViewById(R.id.pass_code_view);
        imgDot=(ImageView) findViewById(R.id.imgDot);
        passCodeView.setKeyTextColor(Color.WHITE);
        passCodeView.setEmptyDrawable(R.drawable.empty_dot);
        passCodeView.setFilledDrawable(R.drawable.filled_dot);


        // Listeners are attached only after the views are found and styled, since they use
        // passCodeView and imgDot.
        bindEvents();
    }

    private void bindEvents() {
        passCodeView.setOnTextChangeListener(new PassCodeView.TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                // Only a full four-character entry is checked, and shorter input does nothing. The
                // comparison itself is done by SharedPrefsUtils.checkPassword.
                if(text.length() == 4) {
                    if(SharedPrefsUtils.checkPassword(text, PASSCODE)) {
                        Intent intent=new Intent(LockPinActivity.this,MainActivity.class);
                        startActivity(intent);
                        // Finishing takes the lock screen off the back stack, so Back from
                        // MainActivity does not return here; the toast still shows after finish.
                        LockPinActivity.this.finish();

                        Toast.makeText(LockPinActivity.this, "Success", Toast.LENGTH_SHORT).show();
                    } else {
                        // A wrong entry puts the view into its error state, and what that looks
                        // like is decided by PassCodeView.
                        passCodeView.setError(true);
                    }
                }
            }
        });
        imgDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(LockPinActivity.this, imgDot);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.menu_forgot, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    // The clicked item is not inspected, so any item opens
                    // PasswordRecoveryActivity, with the lock screen left underneath.
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent intent = new Intent(LockPinActivity.this, PasswordRecoveryActivity.class);
                        startActivity(intent);
                        return true;
                    }
                });

                popup.show(); //showing popup menu
            }
        });
    }
}
