// Stand-in for OpenCV's Android glue (org.opencv.android), which no registry serves here: it loads the native
// library that the openpnp OpenCV jar carries for this machine.
package org.opencv.android;

import android.content.Context;

public class OpenCVLoader {
    public static final String OPENCV_VERSION = "4.9.0";

    /** Loads OpenCV, then tells the callback whether it is ready. */
    public static boolean initAsync(String version, Context context, LoaderCallbackInterface callback) {
        int status;
        try {
            nu.pattern.OpenCV.loadLocally();
            status = LoaderCallbackInterface.SUCCESS;
        } catch (Throwable e) {
            status = LoaderCallbackInterface.INIT_FAILED;
        }
        callback.onManagerConnected(status);
        return status == LoaderCallbackInterface.SUCCESS;
    }
}
