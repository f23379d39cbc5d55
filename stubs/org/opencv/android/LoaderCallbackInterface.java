// Stand-in for OpenCV's Android glue (org.opencv.android), which no registry serves here; the openpnp OpenCV jar
// does the work.
package org.opencv.android;

public interface LoaderCallbackInterface {
    /** OpenCV is loaded and ready. */
    int SUCCESS = 0;
    /** OpenCV's native library could not be loaded. */
    int INIT_FAILED = 255;

    void onManagerConnected(int status);
}
