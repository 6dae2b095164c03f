package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * The video of one call screen: the camera that films the local side once a video call is on (its preview size is
 * the video's), and the views of the local and the remote video, made for the screen that it is attached to.
 */
public class ScreenEngine {

    private final static String TAG = ScreenEngine.class.getCanonicalName();
    private final SessionControllerImpl session;
    private boolean started;
    private int cameraId = CameraUtils.getCameraCount() > 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    private Camera camera;
    private SurfaceView localView;
    private GLSurfaceView remoteView;

    ScreenEngine(SessionControllerImpl session) {
        this.session = session;
    }

    public void start() {
        started = true;
        startCamera();
    }

    public void stop() {
        started = false;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void attach(Context context) {
        localView = context == null ? null : new SurfaceView(context);
        remoteView = context == null ? null : new GLSurfaceView(context);
        showPreview();
    }

    public int getPreviewWidth() {
        return camera == null ? 0 : camera.getParameters().getPreviewSize().width;
    }

    public int getPreviewHeight() {
        return camera == null ? 0 : camera.getParameters().getPreviewSize().height;
    }

    View getLocalView() {
        return localView;
    }

    View getRemoteView() {
        return remoteView;
    }

    /** Opens the camera when the screen runs a video call that is on. */
    void startCamera() {
        if (started && camera == null && session.isVideoCall() && session.getCallState() == CallStatus.State.INCALL) {
            camera = Camera.open(cameraId);
            showPreview();
            session.localVideoStarted();
        }
    }

    /** Films with the other camera, front or back. */
    void switchCamera() {
        if (camera != null && CameraUtils.getCameraCount() > 1) {
            stop();
            cameraId = 1 - cameraId;
            start();
        }
    }

    private void showPreview() {
        if (camera != null && localView != null) {
            try {
                camera.setPreviewDisplay(localView.getHolder());
            } catch (IOException e) {
                Logger.error(TAG, "setPreviewDisplay", e);
            }
            camera.startPreview();
        }
    }
}
