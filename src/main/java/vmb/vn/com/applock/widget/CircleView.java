/*
 * Draws a filled circle whose radius is half the view's measured width and, while animated, a
 * sweeping band of horizontal chords across it. startAnimation sets the flags and invalidates, and
 * each onDraw then posts refreshRunnable, which advances mAngle by 20 degrees and invalidates
 * again. Drawing and stepping alternate this way until stopAnimation clears the flags, drops
 * pending callbacks and rewinds the angle.
 */
package vmb.vn.com.applock.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import vmb.vn.com.applock.R;

public class CircleView extends View {
    private Paint paint = new Paint();
    //declare variable
    private float size;
    private int mPosY = 0;
    private int mHeight;
    private boolean runAnimation = false;
    private boolean showLine = false;
    private boolean isGoingDown = true;
    private static final String COLOR_HEX = "#E74300";
    private final Paint drawPaint = new Paint();
    private int mX = 0;
    private float mAngle = 0;
    private Handler handler;
    private Runnable refreshRunnable;
    private boolean checkBackground = true;

    // initialize constructor
    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // calls the method configuration of the canvas
        drawPaint.setColor(getResources().getColor(R.color.fbutton_color_transparent));
        drawPaint.setAntiAlias(true);
        // Registered from the constructor, before any layout, so size stays 0 and the circle has
        // no radius until the listener fires.
        setOnMeasureCallback();
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e("canvas", "canvas");
        // Draw a circle on the canvas
        canvas.drawCircle(size, // center x
                size, // center y
                size, // radius of the circle (size)
                drawPaint);
        mHeight = canvas.getHeight();
        if (showLine) {
            Paint paint = new Paint();
            paint.setStrokeWidth(1);
            paint.setColor(getResources().getColor(R.color.fbutton_color_alizarin_finger));
            paint.setStrokeCap(Paint.Cap.ROUND);
            /* Get center coordinates and radius of the view*/
            float x = ((float) getWidth() / 2);
            float y = ((float) getHeight() / 2);
            // Math.min of two ints divided by 2 is integer division, so an odd side rounds down: a
            // 101-pixel-wide square gives r = 50.
            float r = Math.min(getWidth(), getHeight()) / 2;
			/* Draw the hand */
            for (float j = mAngle; j < mAngle + 20; j = j + 1) {
                float angle = (float) Math.toRadians(j);
                float startX = (float) (x - r * Math.sin(angle));
                float startY = (float) (y - r * Math.cos(angle));
                float stopX = (float) (x + r * Math.sin(angle));
                float stopY = (float) (y - r * Math.cos(angle));
                canvas.drawLine(startX, startY, stopX, stopY, paint);
            }
        }
        if (runAnimation) {
            // Zero delay queues the step to run after this draw, and the runnable's invalidate
            // triggers the next onDraw, which queues it again, forming the animation loop.
            handler.postDelayed(refreshRunnable, 0);
        }
    }

    // set size circle in center screen
    private void setOnMeasureCallback() {

        ViewTreeObserver vto = getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing itself first means size comes from the first layout only, so a later
                // resize keeps the old radius.
                removeOnGlobalLayoutListener(this);
                size = getMeasuredWidth() / 2;
            }

        });

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void removeOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Below API 16 only the older removeGlobalOnLayoutListener name exists, and @TargetApi
        // silences lint for the newer call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    private void init() {
        paint.setColor(Color.WHITE);
        handler = new Handler();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                refreshView();
            }
        };
    }

    public boolean isRun() {
        return runAnimation;
    }

    public void startAnimation() {
        runAnimation = true;
        showLine = true;
        invalidate();
    }

    public void stopAnimation() {
        runAnimation = false;
        showLine = false;
        // Drops a runnable already posted by the last onDraw, so the angle cannot advance after
        // the stop.
        handler.removeCallbacks(refreshRunnable);
        reset();
        // mAngle is reset so the next start begins the sweep at 0 degrees again.
        mAngle = 0;
        invalidate();
    }

    private void reset() {
        mPosY = 0;
        isGoingDown = true;
    }

    private void refreshView() {
        mAngle = mAngle + 20f;
        invalidate();
    }
}
