package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

/** Makes the animation of an animated gift (its picture is an animation-list) as an ApngDrawable. */
public final class DrawableFactory {
    private final Context context;
    private final int resourceId;

    public DrawableFactory(Context context, int resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    /** A new animation of the gift, with its frames; the callback is told when it is ready. */
    public ApngDrawable createDrawable(ApngProcessedCallback callback) {
        AnimationDrawable frames = (AnimationDrawable) context.getDrawable(resourceId);
        ApngDrawable animation = new ApngDrawable();
        for (int i = 0; i < frames.getNumberOfFrames(); i++)
            animation.addFrame(frames.getFrame(i), frames.getDuration(i));
        callback.invoke(animation);
        return animation;
    }
}
