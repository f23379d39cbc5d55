/*
 * Runs the startup work, then routes to the right lock screen. onCreate starts the app-checking
 * service, schedules a repeating broadcast to AlarmReceiver and shows the splash layout. After
 * four seconds it either shows the application's first popup and waits for it to close, or goes
 * straight on. nextActivity picks the lock or setup screen from the stored lock mode and the two
 * password flags, then finishes the splash. Separately, each onResume loads OpenCV asynchronously,
 * and its callback runs a histogram comparison of two decoded bitmaps and reports the result in a
 * toast.
 */
package vmb.vn.com.applock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.alnolor.base.BaseApplication;
import com.alnolor.base.custominterface.PopupListener;

import java.util.ArrayList;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.imgproc.Imgproc;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;
import vmb.vn.com.applock.configs.Constants;
import vmb.vn.com.applock.services.AlarmReceiver;
import vmb.vn.com.applock.services.AppCheckServices;
import vmb.vn.com.applock.widget.MyScanningView;

public class SplashActivity extends AppCompatActivity {
    private MyScanningView myScanningView;
    SharedPreferences sharedPreferences;
    Context context;
    private  BaseApplication baseApplication;
    private SharedPrefsUtils sharedPrefsUtils;
    private static int SPLASH_TIME_OUT = 1000;

    /**
     * Callback for the asynchronous OpenCV load started in onResume. The comparison runs only on
     * SUCCESS, since the native library cannot be used before it has loaded.
     */
    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {

            switch (status) {
                case LoaderCallbackInterface.SUCCESS: {
                    Log.e("check", "OpenCV loaded successfully");

                    String filename = "/storage/emulated/0/HidenFolder/10247501_672472512868057_2422995439704133056_n.jpg";


                    // The same path is decoded twice, giving two separate bitmaps. decodeFile
                    // returns null when the file cannot be read, and checkImage reports that as no
                    // selected images.
                    Bitmap loadedImage1 = BitmapFactory.decodeFile(filename);
                    Bitmap loadedImage2 = BitmapFactory.decodeFile(filename);
                    checkImage(loadedImage1, loadedImage2);

                }
                break;
                default: {
                    // Any status other than success is handed to the base callback for its default
                    // handling.
                    super.onManagerConnected(status);
                }
                break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the load and the comparison in the callback repeat each
        // time the activity returns to the foreground.
        OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION, this, mLoaderCallback);
    }

    /**
     * Compares two bitmaps by gray-level histogram. Both are scaled to 100 x 100 so each histogram
     * counts the same 10,000 pixels, converted to one-channel gray and then to 32-bit float, split
     * into planes, and histogrammed over channel 0 only. If either bitmap is null, nothing is
     * computed and only a toast is shown.
     */
    public void checkImage(Bitmap bmpimg1, Bitmap bmpimg2) {
        if (bmpimg1 != null && bmpimg2 != null) {
            bmpimg1 = Bitmap.createScaledBitmap(bmpimg1, 100, 100, true);
            bmpimg2 = Bitmap.createScaledBitmap(bmpimg2, 100, 100, true);

            Mat img1 = new Mat();
            Utils.bitmapToMat(bmpimg1, img1);

            Mat img2 = new Mat();
            Utils.bitmapToMat(bmpimg2, img2);

            // RGBA to grayscale
            Imgproc.cvtColor(img1, img1, Imgproc.COLOR_RGBA2GRAY);
            Imgproc.cvtColor(img2, img2, Imgproc.COLOR_RGBA2GRAY);

            img1.convertTo(img1, CvType.CV_32F);
            img2.convertTo(img2, CvType.CV_32F);
            Mat hist1 = new Mat();

            Mat hist2 = new Mat();

            // With 180 bins over the range 0 to 180, each bin holds one gray level; levels from
            // 180 up to 255 lie outside the range and are not counted.
            MatOfInt histSize = new MatOfInt(180);

            MatOfInt channels = new MatOfInt(0);

            ArrayList<Mat> bgr_planes1;
            ArrayList<Mat> bgr_planes2;

            bgr_planes1 = new ArrayList<Mat>();
            bgr_planes2 = new ArrayList<Mat>();

            Core.split(img1, bgr_planes1);
            Core.split(img2, bgr_planes2);

            MatOfFloat histRanges = new MatOfFloat(0f, 180f);

            boolean accumulate = false;

            Imgproc.calcHist(bgr_planes1, channels, new Mat(), hist1, histSize, histRanges, accumulate);
            // Min-max normalisation rescales each histogram so its smallest bin becomes 0 and its
            // largest becomes hist.rows(), which is 180 here. For example, bins holding 0, 50 and
            // 100 pixels map to 0, 90 and 180, so the two images are compared by the shape of
            // their histograms, not by raw counts.
            Core.normalize(hist1, hist1, 0, hist1.rows(), Core.NORM_MINMAX, -1, new Mat());
            Imgproc.calcHist(bgr_planes2, channels, new Mat(), hist2, histSize, histRanges, accumulate);
            Core.normalize(hist2, hist2, 0, hist2.rows(), Core.NORM_MINMAX, -1, new Mat());


            img1.convertTo(img1, CvType.CV_32F);
            img2.convertTo(img2, CvType.CV_32F);
            hist1.convertTo(hist1, CvType.CV_32F);
            hist2.convertTo(hist2, CvType.CV_32F);

            Double compare;
            // Chi-square distance sums (h1 - h2)^2 / h1 over the bins, so identical histograms
            // give exactly 0 and the value grows as they differ.
            compare = Imgproc.compareHist(hist1, hist2, Imgproc.HISTCMP_CHISQR);
            Log.d("ImageComparator", "compare: " + compare);

            // The open range is tested before the equality check, so 0 never reaches the first
            // branch. For example, 0 gives "exact duplicates", 800 gives "possible duplicates",
            // and 1500 or more gives "not duplicates".
            if (compare > 0 && compare < 1500) {
                Toast.makeText(this, "Images may be possible duplicates, verifying", Toast.LENGTH_LONG).show();
            } else if (compare == 0.0) {
                Toast.makeText(this, "Images are exact duplicates", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Images are not duplicates", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "You haven't selected images.", Toast.LENGTH_LONG).show();
        }

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context= getApplicationContext();
        startService(new Intent(this, AppCheckServices.class));
        try {

            // Request code 999 identifies this PendingIntent; cancelling it first clears any
            // earlier alarm for the same PendingIntent before the repeating one is set again.
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 999, alarmIntent, 0);

            // 21,600,000 ms, which fits in an int with room to spare.
            int interval = 1000 * 60 * 60 * 6;

            if (manager != null) {
                manager.cancel(pendingIntent);
            }
            /* Repeat every 6 hours */
            manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pendingIntent);
        } catch (Exception e) {
            // A failure while scheduling is only logged, so the splash still shows and routing
            // still happens.
            e.printStackTrace();
        }

        setContentView(R.layout.activity_splash);
        // The two password flags read in nextActivity come from this "MyPreferences" file.
        sharedPreferences=getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        baseApplication = (BaseApplication) getApplication();
        // The 4000 ms delay is how long the splash stays up; the handler is created on the main
        // thread in onCreate, so the popup logic also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // showPopupFirst reports whether a popup is shown. If it is, navigation waits for
                // onClose, which removes the listener before moving on; if it is not, nextActivity
                // runs at once.
                if (!baseApplication.showPopupFirst(new PopupListener() {
                    @Override
                    public void onClose() {
                        baseApplication.removeListenerPopup();
                        nextActivity();
                    }
                })) {
                    nextActivity();
                }

            }
        }, 4000L);
    }
    /**
     * Routes by lock mode. "pin" opens the PIN lock if the PIN flag is set and PIN setup
     * otherwise; "pattern" does the same with the pattern flag; any other stored mode opens the
     * fingerprint screen. With no mode stored, it opens pattern setup and records "pattern" as the
     * mode.
     */
    private void nextActivity(){

        boolean isPasswordSet = sharedPreferences.getBoolean("is_password_set", false);
        boolean isPasswordSetPin = sharedPreferences.getBoolean("is_password_set_pin", false);
        String  checkMode = sharedPrefsUtils.getStringPreference(this, Constants.LOCKMODE);

        if (checkMode != null) {
            if (checkMode.equals("pin")) {
                if (isPasswordSetPin) {
                    Intent i = new Intent(SplashActivity.this, LockPinActivity.class);
                    startActivity(i);

                } else {
                    Intent i = new Intent(SplashActivity.this, LockPinSetActivity.class);
                    startActivity(i);


                }
            }
            else if (checkMode.equals("pattern")) {
                if (isPasswordSet) {
                    Intent i = new Intent(SplashActivity.this, PasswordActivity.class);
                    startActivity(i);

                } else {
                    Intent i = new Intent(SplashActivity.this, PasswordSetActivity.class);
                    startActivity(i);

                }

            }
            else {
                Intent i = new Intent(SplashActivity.this, FingerPrintActivity.class);
                startActivity(i);

            }
        }
        else {
            Intent i = new Intent(SplashActivity.this, PasswordSetActivity.class);
            startActivity(i);
            sharedPrefsUtils.setStringPreference(SplashActivity.this,Constants.LOCKMODE,"pattern");
        }
        // Finishing the splash keeps it out of the back stack, so Back from the next screen does
        // not return here.
        finish();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
}
