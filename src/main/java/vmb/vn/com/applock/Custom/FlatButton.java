/*
 * Keeps the button's opacity in step with whether it is enabled: full when enabled and 0.4 when
 * disabled, applied when inflated and on every later change.
 */
package vmb.vn.com.applock.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A flat button that fades while it is disabled.
 */
public class FlatButton extends Button {

    public FlatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlpha(isEnabled() ? 1f : 0.4f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }
}
