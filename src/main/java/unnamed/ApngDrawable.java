package unnamed;

import android.graphics.drawable.AnimationDrawable;

/** The animation of an animated gift, frame by frame. */
public class ApngDrawable extends AnimationDrawable {
}
