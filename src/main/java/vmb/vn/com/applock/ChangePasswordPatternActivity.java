/*
 * Lets the user set a new unlock pattern by drawing it twice on a Lock9View. The first drawing is
 * held in memory and the second must equal it. On a match, the hashed pattern, a set flag and the
 * "pattern" lock mode are saved before the screen closes. Two boolean flags form a small state
 * machine that the draw callback advances and that a mismatch or the retry button rewinds. All
 * writes go through one editor opened on the private "MyPreferences" file.
 */
package vmb.vn.com.applock;

import android.content.Context;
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
import vmb.vn.com.applock.configs.Constants;

public class ChangePasswordPatternActivity extends AppCompatActivity {
    Lock9View lock9View;
    FlatButton confirmButton, retryButton;
    TextView textView;
    /**
     * Exactly one of these is true after each handler runs: first=true means the next drawing is
     * stored, and second=true means it is compared with the stored one.
     */
    boolean isEnteringFirstTime = true, isEnteringSecondTime = false;
    /**
     * Holds the first drawing until it is saved or replaced; it is null before any drawing, so the
     * confirm button must stay disabled until then.
     */
    String enteredPassword;
    //Sharedprefences
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private SharedPrefsUtils sharedPrefsUtils;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_set);
        lock9View = (Lock9View) findViewById(R.id.lock_9_view);
        confirmButton = (FlatButton) findViewById(R.id.confirmButton);
        retryButton = (FlatButton) findViewById(R.id.retryButton);
        textView = (TextView) findViewById(R.id.textView);
        // Both start disabled because confirm would hash a null pattern and retry has nothing to
        // undo before the first drawing.
        confirmButton.setEnabled(false);
        retryButton.setEnabled(false);

        //Get the shared preferences
        sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();


        //set onClickListener
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reached only after a matching second drawing has enabled this button; it writes
                // the same keys as the match branch of the draw callback.
                editor.putString("password", SharedPrefsUtils.hashPassword(enteredPassword));
                editor.commit();
                editor.putBoolean("is_password_set", true);
                editor.commit();
                SharedPrefsUtils.setStringPreference(ChangePasswordPatternActivity.this, Constants.LOCKMODE, "pattern");
                finish();
            }
        });
        //This Button restarts the pattern entry from the first drawing
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEnteringFirstTime = true;
                isEnteringSecondTime = false;
                textView.setText("Draw Pattern");
                confirmButton.setEnabled(false);
                retryButton.setEnabled(false);

            }
        });

        lock9View.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {

                // Any finished drawing makes retry available, so the user can discard the held
                // first pattern.
                retryButton.setEnabled(true);
                if (isEnteringFirstTime) {
                    enteredPassword = password;
                    isEnteringFirstTime = false;
                    isEnteringSecondTime = true;
                    textView.setText("Re-Draw Pattern");


                } else if (isEnteringSecondTime) {
                    // On a match the save happens at once and the activity finishes, so the user
                    // never has to press confirm.
                    if (enteredPassword.matches(password)) {
                        confirmButton.setEnabled(true);
                        //save the pattern in shared prefs
                        editor.putString("password", SharedPrefsUtils.hashPassword(enteredPassword));
                        editor.commit();

                        //save the boolean in shared prefs saying that a pattern  has been saved
                        //This boolean will help us check whether a pattern is saved or not
                        //And based on this boolean we can decide which activity to show when app is opened
                        //ie. whether to show pattern saving activity or pattern input activity
                        editor.putBoolean("is_password_set", true);
                        editor.commit();
                        SharedPrefsUtils.setStringPreference(ChangePasswordPatternActivity.this, Constants.LOCKMODE, "pattern");
                        Toast.makeText(ChangePasswordPatternActivity.this, "Change password success", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ChangePasswordPatternActivity.this, "Both Pattern did not match - Try again", Toast.LENGTH_SHORT).show();
                        // A mismatch drops back to the first-drawing state and the next drawing
                        // overwrites the held pattern; for example, drawings A, then B, then C
                        // make C the new first entry.
                        isEnteringFirstTime = true;
                        isEnteringSecondTime = false;
                        textView.setText("Draw Pattern");
                        retryButton.setEnabled(false);

                    }

                }
            }
        });
    }



}
