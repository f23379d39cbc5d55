// Stand-in for the passcodeview library (in.arjsna:passcodeview), which no registry serves here: a keypad of the
// digits 0-9 and delete below a row of four dots.
package in.arjsna.passcodeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PassCodeView extends LinearLayout {
    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    /**
     * This stub fixes the code at four digits, whereas the library reads the number of digits from
     * the layout's attributes.
     */
    private static final int DIGITS = 4;
    private static final String DELETE = "\u232B";
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};

    private final StringBuilder text = new StringBuilder();
    private final ImageView[] dots = new ImageView[DIGITS];
    private final List<TextView> keys = new ArrayList<>();
    private int emptyDrawable, filledDrawable;
    private boolean error;
    private TextChangeListener listener;

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout dotRow = new LinearLayout(context);
        dotRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < DIGITS; i++) {
            dots[i] = new ImageView(context);
            dots[i].setPadding(12, 12, 12, 12);
            dotRow.addView(dots[i]);
        }
        addView(dotRow);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            final String label = KEYS[i];
            TextView key = new TextView(context);
            key.setText(label);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(28);
            key.setPadding(0, 24, 0, 24);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(label);
                }
            });
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            keys.add(key);
        }
    }

    private void press(String label) {
        if (label.isEmpty()) {
            return;
        }
        if (label.equals(DELETE)) {
            if (text.length() == 0) {
                return;
            }
            text.deleteCharAt(text.length() - 1);
        } else if (text.length() < DIGITS) {
            text.append(label);
        } else {
            return;
        }
        error = false;
        refreshDots();
        if (listener != null) {
            listener.onTextChanged(text.toString());
        }
    }

    private void refreshDots() {
        for (int i = 0; i < DIGITS; i++) {
            int drawable = i < text.length() ? filledDrawable : emptyDrawable;
            if (drawable != 0) {
                dots[i].setImageResource(drawable);
            }
            if (error) {
                dots[i].setColorFilter(Color.RED);
            } else {
                dots[i].clearColorFilter();
            }
        }
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public void setEmptyDrawable(int drawable) {
        emptyDrawable = drawable;
        refreshDots();
    }

    public void setFilledDrawable(int drawable) {
        filledDrawable = drawable;
        refreshDots();
    }

    public void setKeyTextColor(int color) {
        for (TextView key : keys) {
            key.setTextColor(color);
        }
    }

    /** Clears the typed digits. */
    public void reset() {
        text.setLength(0);
        refreshDots();
    }

    /** Shows the dots in red and clears them, so that the user types again. */
    public void setError(boolean error) {
        this.error = error;
        reset();
    }
}
