/*
 * Robolectric tests that draw custom widgets into 100x100 bitmaps and check single pixels or
 * counts of pixels. The graphics mode is native, so drawing writes real pixels. render is the
 * shared helper that sizes and draws a view. reddish reduces a bitmap to a count that tells
 * whether the red sweep of the circle views appears.
 */
package vmb.vn.com.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static vmb.vn.com.applock.TestSupport.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vmb.vn.com.applock.Custom.FlatButton;
import vmb.vn.com.applock.widget.CircleView;
import vmb.vn.com.applock.widget.CircleViewTransparent;
import vmb.vn.com.applock.widget.CircularImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    private static Bitmap render(View view) {
        // Measuring with EXACTLY specs and then calling layout gives the view a fixed 100x100
        // size; without layout its width and height stay 0 and draw leaves the bitmap blank.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** How many pixels show the sweep's red. */
    private static int reddish(Bitmap bitmap) {
        int found = 0;
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel counts only if it is more than half opaque, strongly red and low in
                // green, and blue is not checked. Opaque red (255,0,0) counts; white (255,255,255)
                // fails because its green is 255.
                found += Color.alpha(pixel) > 128 && Color.red(pixel) > 200 && Color.green(pixel) < 100 ? 1 : 0;
            }
        }
        return found;
    }

    @Test
    public void circularImageViewCutsItsImageToACircle() {
        CircularImageView view = new CircularImageView(app(), null);
        view.setImageDrawable(new ColorDrawable(Color.RED));
        Bitmap bitmap = render(view);
        // Points are measured from the centre (50,50): (50,2) is 48 pixels away, so it lies inside
        // a circle that fills the view, while (3,3) and (96,96) are about 65 pixels away, beyond
        // the edge.
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(50, 2));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(3, 3));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(96, 96));
    }

    @Test
    public void disabledFlatButtonLooksDifferent() {
        FlatButton button = new FlatButton(app(), null);
        button.setBackgroundColor(Color.BLUE);
        FrameLayout frame = new FrameLayout(app());
        frame.addView(button);
        // Only a difference at the centre pixel is checked, so any change in how a disabled button
        // draws passes, whatever its colour.
        int enabled = render(frame).getPixel(50, 50);
        button.setEnabled(false);
        assertNotEquals(enabled, render(frame).getPixel(50, 50));
    }

    @Test
    public void circleViewsDrawTheirSweepOnlyWhileAnimating() {
        // CircleView is inflated from the activity layout, while CircleViewTransparent is built
        // directly with no attributes.
        View inflated = LayoutInflater.from(app()).inflate(R.layout.activity_circle, null);
        CircleView circle = inflated.findViewById(R.id.circleView);
        CircleViewTransparent transparent = new CircleViewTransparent(app(), null);
        assertEquals(0, reddish(render(circle)));
        assertEquals(0, reddish(render(transparent)));
        circle.startAnimation();
        transparent.startAnimation();
        // The two views must pass different thresholds, more than 20 red pixels and more than 200,
        // and only CircleView is stopped and checked again.
        assertTrue(reddish(render(circle)) > 20);
        assertTrue(reddish(render(transparent)) > 200);
        circle.stopAnimation();
        assertEquals(0, reddish(render(circle)));
    }
}
