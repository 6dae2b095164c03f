package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

/**
 * A gift that can be staged and sent in a chat: its id (the name of its picture), its picture, loaded when it is first
 * needed, and for an animated gift the factory of its animation.
 */
public final class PendingMedia {
    public final String id;
    public final int resourceId;
    public final LazyDrawable lazyDrawable;
    public final DrawableFactory factory;

    public PendingMedia(Context context, int resourceId) {
        this.resourceId = resourceId;
        this.id = context.getResources().getResourceEntryName(resourceId);
        this.lazyDrawable = new LazyDrawable(context, resourceId);
        this.factory = context.getDrawable(resourceId) instanceof AnimationDrawable ? new DrawableFactory(context, resourceId) : null;
    }

    public boolean isAnimated() {
        return factory != null;
    }
}
