/*
 * Holds a list of media items. Clearing it first drops one reference on each file-backed item,
 * then empties the list.
 */
package unnamed;

import androidx.media2.common.FileMediaItem;

import java.util.ArrayList;

public final class MediaItemList {
    public ArrayList items;

    public final void clear() {
        ArrayList list = items;
        for (Object item : list) {
            if (item instanceof FileMediaItem) {
                ((FileMediaItem) item).decreaseRefCount();
            }
        }
        list.clear();
    }

}
