/*
 * Uses the same drawing scheme as CircleView, but while animated it draws one thick horizontal
 * chord that steps 5 degrees per frame, bobbing up and down across the circle. onDraw posts
 * refreshRunnable whenever runAnimation is set, and the runnable advances mAngle and invalidates,
 * so the next onDraw posts again. stopAnimation breaks the loop by clearing the flags. The radius
 * size is taken from the first layout pass only.
 */
package vmb.vn.com.applock.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import vmb.vn.com.applock.R;

public class CircleViewTransparent extends View {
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
    private float size;
    private Paint paint = new Paint();


    // initialize constructor
    public CircleViewTransparent(Context context, AttributeSet attrs) {
        super(context, attrs);

        // calls the method configuration of the canvas
        drawPaint.setColor(getResources().getColor(R.color.fbutton_color_transparent));
        drawPaint.setAntiAlias(true);
        // The listener is registered before any layout, so size stays 0 and the circle is
        // invisible until it fires.
        setOnMeasureCallback();
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(size, // center x
                size, // center y
                size, // radius of the circle (size)
                drawPaint);
        Log.e("canvas", "canvas");
        mHeight = canvas.getHeight();
        if (showLine) {
            Paint paint = new Paint();
            // A 30-pixel stroke with round caps turns the single chord into a bar with rounded
            // ends, unlike CircleView's 1-pixel band.
            paint.setStrokeWidth(30);
            paint.setColor(getResources().getColor(R.color.fbutton_color_alizarin_finger));
            paint.setStrokeCap(Paint.Cap.ROUND);
            float x = ((float) getWidth() / 2);
            float y = ((float) getHeight() / 2);
            // Integer division applies here: for a 150x101 view the minimum is 101 and r becomes
            // 50, not 50.5.
            float r = Math.min(getWidth(), getHeight()) / 2;
            // For example, at mAngle 90 sin is 1 and cos is 0, so the chord spans x - r to x + r
            // at the vertical centre, a full diameter. At 0 it shrinks to a point at the top (y -
            // r), and at 180 to a point at the bottom.
            float angle = (float) Math.toRadians(mAngle);
            float startX = (float) (x - r * Math.sin(angle));
            float startY = (float) (y - r * Math.cos(angle));
            float stopX = (float) (x + r * Math.sin(angle));
            // stopY equals startY, so the chord is horizontal. Its height follows cos(mAngle),
            // which makes it bob between the top and bottom of the view.
            float stopY = (float) (y - r * Math.cos(angle));
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
        if (runAnimation) {
            // Zero delay queues the step after this draw finishes, and the runnable's invalidate
            // triggers the next onDraw, which queues it again.
            handler.postDelayed(refreshRunnable, 0);
        }
    }

    // set size circle in center screen
    private void setOnMeasureCallback() {

        ViewTreeObserver vto = getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Self-removal means size reflects only the first measured width, so a later
                // resize keeps the old radius.
                removeOnGlobalLayoutListener(this);
                size = getMeasuredWidth() / 2;
            }

        });

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void removeOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        // API levels below 16 lack removeOnGlobalLayoutListener, so the older method name is used
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    private void init() {
        paint.setColor(getResources().getColor(R.color.black));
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
        // Clearing runAnimation is what halts the loop: the next onDraw no longer posts the
        // runnable, and with showLine false it draws only the circle.
        showLine = false;
        reset();
        // Unlike CircleView, this does not reset mAngle, so a restart resumes from the last angle.
        invalidate();
    }

    private void reset() {
        mPosY = 0;
        isGoingDown = true;
    }

    private void refreshView() {
        // mAngle grows without bound. Since sin and cos are periodic, only the angle modulo 360
        // matters visually.
        mAngle = mAngle + 5;
        invalidate();
    }
}
