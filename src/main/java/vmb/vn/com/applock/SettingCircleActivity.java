/*
 * Lets the user pick one of three fingerprint circle styles and stores the choice. Views are bound
 * and the shared rotate and fade animations are loaded first, then a click listener is attached to
 * each row. A click starts the rotate, fade and circle animations on the chosen row and stops them
 * on the other two, so only one row looks selected. It then writes "1", "2" or "3" under the
 * preference key "circle".
 */
package vmb.vn.com.applock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;
import vmb.vn.com.applock.widget.CircleView;

@SuppressWarnings("ALL")
public class SettingCircleActivity extends AppCompatActivity{
    private LinearLayout llFinger1,llFinger2,llFinger3;
    private ImageView imgBack,imgRotate1,imgRotate2,imgRotate3,imgFinger1,imgFinger2,imgFinger3;
    private CircleView circleView1,circleView2,circleView3;
    private Animation rotateAnimation,fadeAnimation;
    private SharedPrefsUtils sharedPrefsUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        initViews();
        // initController calls setOnClickListener on the row fields, so it must come after
        // initViews has assigned them.
        initController();
        initData();
    }
    public void initViews(){
        llFinger1 = (LinearLayout) findViewById(R.id.finger1);
        llFinger2 = (LinearLayout) findViewById(R.id.finger2);
        llFinger3 = (LinearLayout) findViewById(R.id.finger3);

        imgRotate1=(ImageView)findViewById(R.id.imageRotate);
        imgRotate2=(ImageView)findViewById(R.id.imageRotate1);
        imgRotate3=(ImageView)findViewById(R.id.imageRotate3);
        imgBack=(ImageView)findViewById(R.id.imgBack);

        // The layout's images are overridden for the second and third rows so each row shows its
        // own circle colour; the first row keeps what the layout sets.
        imgRotate2.setImageResource(R.drawable.ic_circle_black);
        imgRotate3.setImageResource(R.drawable.ic_circle_white);

        circleView1=(CircleView)findViewById(R.id.circleView);
        circleView2=(CircleView)findViewById(R.id.circleView1);
        circleView3=(CircleView)findViewById(R.id.circleView3);

        imgFinger1=(ImageView)findViewById(R.id.imgFinger);
        imgFinger2=(ImageView)findViewById(R.id.imgFinger1);
        imgFinger3=(ImageView)findViewById(R.id.imgFinger3);
        // The second and third rows both use the black finger icon, while the first keeps the
        // layout's icon.
        imgFinger2.setImageResource(R.drawable.ic_finger_black);
        imgFinger3.setImageResource(R.drawable.ic_finger_black);

        // One Animation instance of each kind is loaded here and reused by all three rows rather
        // than one per view.
        rotateAnimation= AnimationUtils.loadAnimation(this,R.anim.rotate);
        fadeAnimation= AnimationUtils.loadAnimation(this,R.anim.alpha);
    }
public void initController(){

    llFinger1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            imgRotate1.startAnimation(rotateAnimation);
            imgFinger1.startAnimation(fadeAnimation);
            circleView1.startAnimation();

            // Clearing the other two rows keeps the selection exclusive; without it, a row picked
            // earlier would keep spinning and fading alongside the new one.
            imgRotate2.clearAnimation();
            imgFinger2.clearAnimation();
            circleView2.stopAnimation();

            imgRotate3.clearAnimation();
            imgFinger3.clearAnimation();
            circleView3.stopAnimation();

            // The choice is stored as a string, so anything reading "circle" must compare against
            // "1", "2" or "3" rather than numbers.
            SharedPrefsUtils.setStringPreference(SettingCircleActivity.this,"circle","1");
        }
    });
    llFinger2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            imgRotate2.startAnimation(rotateAnimation);
            imgFinger2.startAnimation(fadeAnimation);
            circleView2.startAnimation();
            imgRotate1.clearAnimation();
            imgFinger1.clearAnimation();
            circleView1.stopAnimation();

            imgRotate3.clearAnimation();
            imgFinger3.clearAnimation();
            circleView3.stopAnimation();

            // Same steps as the first row, with row two animated and "2" stored.
            SharedPrefsUtils.setStringPreference(SettingCircleActivity.this,"circle","2");
        }
    });
    llFinger3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            imgRotate3.startAnimation(rotateAnimation);
            imgFinger3.startAnimation(fadeAnimation);
            circleView3.startAnimation();
            imgRotate1.clearAnimation();
            imgFinger1.clearAnimation();
            circleView1.stopAnimation();

            imgRotate2.clearAnimation();
            imgFinger2.clearAnimation();
            circleView2.stopAnimation();

            // Each later click overwrites the same key, so the last row chosen is the one kept.
            SharedPrefsUtils.setStringPreference(SettingCircleActivity.this,"circle","3");

        }
    });
    imgBack.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Closing only finishes this screen; the choice was already saved on click, so there
            // is nothing to commit here.
            finish();
        }
    });

}
    public void initData() {

    }


}
