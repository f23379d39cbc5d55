// Stand-in for the lock9view library (com.takwolf.android:lock9view), which no registry serves here: a 3x3 grid of
// nodes numbered 1-9 that a drawn pattern joins.
package com.takwolf.android.lock9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the nodes that one touch passes through, each node at most once, and hands their digits
 * in order to the callback when the finger lifts. Unlike the library, this stub reads no layout
 * attributes of its own, so the node look, line colour and line width are fixed in code.
 */
public class Lock9View extends View {
    public interface CallBack {
        void onFinish(String password);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> chosen = new ArrayList<>();
    private float touchX, touchY;
    private CallBack callBack;

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private float centerX(int node) {
        return ((node - 1) % 3 + 0.5f) * getWidth() / 3f;
    }

    private float centerY(int node) {
        return ((node - 1) / 3 + 0.5f) * getHeight() / 3f;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 9f;
    }

    /** The node whose circle holds the point, or 0. */
    private int nodeAt(float x, float y) {
        for (int node = 1; node <= 9; node++) {
            if (Math.hypot(x - centerX(node), y - centerY(node)) <= radius() * 1.5) {
                return node;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                chosen.clear();
            case MotionEvent.ACTION_MOVE:
                int node = nodeAt(touchX, touchY);
                if (node != 0 && !chosen.contains(node)) {
                    chosen.add(node);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!chosen.isEmpty() && callBack != null) {
                    StringBuilder password = new StringBuilder();
                    for (int n : chosen) {
                        password.append(n);
                    }
                    callBack.onFinish(password.toString());
                }
                chosen.clear();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        for (int i = 1; i < chosen.size(); i++) {
            canvas.drawLine(centerX(chosen.get(i - 1)), centerY(chosen.get(i - 1)),
                    centerX(chosen.get(i)), centerY(chosen.get(i)), paint);
        }
        if (!chosen.isEmpty()) {
            int last = chosen.get(chosen.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
        for (int node = 1; node <= 9; node++) {
            paint.setColor(chosen.contains(node) ? Color.rgb(0xE7, 0x43, 0x00) : Color.LTGRAY);
            canvas.drawCircle(centerX(node), centerY(node), radius() / 2, paint);
        }
    }
}
