/*
 * Tells whether the device has a front-facing or a back-facing camera by scanning the list of
 * cameras that the Android Camera API reports.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.hardware.Camera;

/**
 * Whether the device has a camera facing each way (the face check needs one).
 */
public class CheckhasCameraUtils {

    public static boolean hasBackFacingCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static boolean hasFrontFacingCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private static boolean hasCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Stops at the first match; with zero cameras the loop never runs and the answer is false.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }
}
