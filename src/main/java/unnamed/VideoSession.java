package unnamed;

import android.view.View;

/** A call with video: the local camera's view, which camera films, besides the call itself. */
public interface VideoSession extends SessionController {

    /**
     * The view that shows this device's camera, for the screen to place.
     */
    View getLocalVideoView();

    void switchCamera();
}
