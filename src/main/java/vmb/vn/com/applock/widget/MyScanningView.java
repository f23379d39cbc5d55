package vmb.vn.com.applock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanning bar of the splash screen.
 */
public class MyScanningView extends View {

    public MyScanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
