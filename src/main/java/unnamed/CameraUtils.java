/*
 * Static helpers over android.hardware.Camera, for MRCall's video.
 */
package unnamed;

import android.hardware.Camera;

/** The device's cameras, for MRCall's video. */
public final class CameraUtils {

    /**
     * Only static methods, so there are no instances.
     */
    private CameraUtils() {
    }

    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    public static void setCameraDisplayOrientation(Camera camera, int degrees) {
        camera.setDisplayOrientation(degrees);
    }
}
