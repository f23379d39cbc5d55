/*
 * Full-screen fingerprint screen that opens MainActivity and closes itself once a scan is
 * accepted. onCreate sets the ring image from the "circle" preference and starts a spinning ring
 * and a fading finger icon. onResume starts listening through the FingerPrintAuthHelper, and
 * onPause and onDestroy stop it. The helper reports back through the callback methods below. A
 * match freezes the ring, starts the CircleView animation and hands off after one second. An
 * unrecognised finger shows an error, then after one second vibrates and restarts the scanning
 * animations so the user can try again.
 */
package vmb.vn.com.applock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;
import vmb.vn.com.applock.widget.CircleView;
import vmb.vn.com.applock.widget.CircularImageView;

/**
 * Acts as its own FingerPrintAuthCallback, so every scanner result arrives on one of the callback
 * methods below and changes the views set up in onCreate.
 */
public class FingerPrintActivity extends AppCompatActivity implements FingerPrintAuthCallback{
    /**
     * Created in onCreate with this activity as both context and callback; startAuth and stopAuth
     * follow the resume and pause lifecycle.
     */
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    private TextView tvMessage;
    private SharedPrefsUtils sharedPrefsUtils;


    ImageView imageView;
    ImageView imageRotate;
    CircularImageView imgFinger;
    CircleView circleView;


    /**
     * Loaded once and reused: the rotation spins imageRotate while waiting and the fade hides
     * imgFinger when it ends. Both are restarted after a rejected finger.
     */
    Animation rotateAnimation;
    Animation fadeAnimation;

    /**
     * Set to true by the rotation listener when the ring starts spinning.
     */
    private boolean checkStart= false;
    private boolean checkFinger=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activitiy_finger);

        imageView= (ImageView) findViewById(R.id.gifSanning);
        imageRotate= (ImageView) findViewById(R.id.imageRotate);
        imgFinger= (CircularImageView) findViewById(R.id.imgFinger);
        circleView= (CircleView) findViewById(R.id.circleView);

        // Code "1", "2" or "3" picks the ring drawable, and all three use the same finger
        // drawable. Any other non-empty value matches no case and leaves the images from the
        // layout.
        String color= sharedPrefsUtils.getStringPreference(this,"circle");
        if(color!=null&&!color.equals("")) {
            switch (color){
                case "1":
                    imageRotate.setImageResource(R.drawable.ic_circle);
                    imgFinger.setImageResource(R.drawable.ic_finger_black);
                    break;
                case "2":
                    imageRotate.setImageResource(R.drawable.ic_circle_black);
                    imgFinger.setImageResource(R.drawable.ic_finger_black);
                    break;
                case "3":
                    imageRotate.setImageResource(R.drawable.ic_circle_white);
                    imgFinger.setImageResource(R.drawable.ic_finger_black);
                    break;
            }
        }else {
            // A missing or empty value is stored as "1" and read back, so the first launch gets
            // the "1" ring and later launches take the branch above.
            sharedPrefsUtils.setStringPreference(this,"circle","1");
            String color1=sharedPrefsUtils.getStringPreference(this,"circle");
            switch (color1){
                case "1":
                    imageRotate.setImageResource(R.drawable.ic_circle);
                    imgFinger.setImageResource(R.drawable.ic_finger_black);
                    break;
                case "2":
                    imageRotate.setImageResource(R.drawable.ic_circle_black);
                    imgFinger.setImageResource(R.drawable.ic_finger_black);
                    break;
                case "3":
                    imageRotate.setImageResource(R.drawable.ic_circle_white);
                    imgFinger.setImageResource(R.drawable.ic_finger_black);
                    break;
            }
        }

        tvMessage= (TextView) findViewById(R.id.tvMessage);
        Glide.with(FingerPrintActivity.this)
                .load(R.drawable.ic_scanning)
                .into(imageView);
        mFingerPrintAuthHelper= FingerPrintAuthHelper.getHelper(this,this);
        rotateAnimation= AnimationUtils.loadAnimation(this,R.anim.rotate);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
              checkStart= true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeAnimation= AnimationUtils.loadAnimation(this,R.anim.alpha);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                    // Once the fade finishes, the finger icon is removed from the layout; the
                    // retry path sets it VISIBLE again before restarting the fade.
                    imgFinger.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Both animations start right away, so the scanning state is already showing before
        // onResume begins authentication.
        imageRotate.startAnimation(rotateAnimation);
        imgFinger.startAnimation(fadeAnimation);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stopAuth is guarded by an API level check here and in onDestroy, while startAuth in
        // onResume is called without one.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
            mFingerPrintAuthHelper.stopAuth();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Authentication restarts each time the activity returns to the foreground, pairing with
        // stopAuth in onPause.
        mFingerPrintAuthHelper.startAuth();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {
        // The message stays in the text view and is also shown as a short toast; nothing retries
        // authentication from here.
        tvMessage.setText("There are no finger prints registered on this device. Please register your finger from settings");
        tvMessage.setTextColor(Color.RED);
        Toast.makeText(this, "There are no finger prints registered on this device. Please register your finger from settings.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // isRun keeps the CircleView animation from being started again while it is already
        // running.
        if(!circleView.isRun()){
            circleView.startAnimation();
        }
        imageRotate.clearAnimation();
        // The Handler is created on the main thread, so the runnable runs there 1000 ms later.
        // This gives the success animation time to play before MainActivity starts. Finishing
        // removes this screen from the back stack.
        Handler handler= new Handler();
        Runnable runnable= new Runnable() {
            @Override
            public void run() {
                tvMessage.setText("Fingerprint Success");
                tvMessage.setTextColor(Color.GREEN);
                Intent intent= new Intent(FingerPrintActivity.this,MainActivity.class);
                startActivity(intent);
                FingerPrintActivity.this.finish();
            }
        };
        handler.postDelayed(runnable,1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
            mFingerPrintAuthHelper.stopAuth();
    }

    @Override
    public void onAuthFailed(int errorCode, final String errorMessage) {
       Log.e("error","error:"+errorMessage+errorCode);
        switch (errorCode) {
            // Show the error and freeze the ring. After 1000 ms, vibrate for 200 ms and return the
            // screen to its scanning state: ring spinning, finger icon visible and fading,
            // CircleView stopped.
            case FingerPrintAuthHelper.CANNOT_RECOGNIZE_ERROR:
                tvMessage.setText("Wrong Fingerprint");
                tvMessage.setTextColor(Color.RED);
                if(!circleView.isRun()){
                    circleView.startAnimation();
                }
                imageRotate.clearAnimation();
                Handler handler= new Handler();
                final Runnable runnable= new Runnable() {
                    @Override
                    public void run() {
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);
                        imageRotate.startAnimation(rotateAnimation);
                        imgFinger.setVisibility(View.VISIBLE);
                        imgFinger.startAnimation(fadeAnimation);
                        circleView.stopAnimation();
                        // The runnable has already run by this point, so this only clears any copy
                        // of it still queued on the handler.
                        handler.removeCallbacks(this);
                    }


                };
                handler.postDelayed(runnable,1000);
                break;
            // Codes other than these two are only logged. The non-recoverable case shows the
            // helper's message and does not restart the animations.
            case FingerPrintAuthHelper.NON_RECOVERABLE_ERROR:
                tvMessage.setText(errorMessage);
                tvMessage.setTextColor(Color.RED);
                break;
        }
    }
}
