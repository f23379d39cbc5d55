/*
 * Exercises SplashActivity.checkImage under Robolectric's native graphics, comparing synthetic
 * grey-band bitmaps and reading the latest toast as the verdict. It first checks the toast the
 * splash shows on resume.
 */
package vmb.vn.com.applock;

import static org.junit.Assert.assertEquals;
import static vmb.vn.com.applock.TestSupport.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCheckTest {

    /** A picture of horizontal bands, each so many rows high, whose grey levels climb by the given step. */
    private static Bitmap bands(int rows, int step) {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 60; y++) {
            // Rows fall into bands of the given height, and each band is one step lighter than the
            // one above. bands(10, 20) gives six bands at 0, 20, …, 100, bands(60, 0) is solid
            // black, and bands(1, 2) climbs from 0 to 118 row by row, staying under 255.
            int grey = (y / rows) * step;
            for (int x = 0; x < 60; x++) {
                bitmap.setPixel(x, y, Color.rgb(grey, grey, grey));
            }
        }
        return bitmap;
    }

    @Test
    public void comparesPicturesOnceOpenCvIsLoaded() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // onResume's loader callback found no pictures on this device
        assertEquals("You haven't selected images.", toast());

        splash.checkImage(bands(10, 20), bands(10, 20));
        assertEquals("Images are exact duplicates", toast());
        // The same band layout with a larger step (0 to 150) is expected to count as a possible
        // duplicate rather than an exact one.
        splash.checkImage(bands(10, 20), bands(10, 30));
        assertEquals("Images may be possible duplicates, verifying", toast());
        splash.checkImage(bands(1, 2), bands(60, 0));
        assertEquals("Images are not duplicates", toast());
        splash.checkImage(bands(10, 20), null);
        assertEquals("You haven't selected images.", toast());
    }
}
