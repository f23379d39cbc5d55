// Stand-in for OpenCV's Android glue (org.opencv.android), which no registry serves here.
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    protected final Context mAppContext;

    public BaseLoaderCallback(Context context) {
        mAppContext = context;
    }

    /** The handling of any status that a subclass leaves to its base: it is reported in the log. */
    @Override
    public void onManagerConnected(int status) {
        Log.e("OpenCVLoader", "OpenCV could not be loaded, status " + status);
    }
}
