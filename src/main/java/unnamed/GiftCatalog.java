package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import com.velromex.velromex.R;

import java.util.ArrayList;
import java.util.List;

/** The gifts that can be sent in a chat, in sections (the array gift_sections: one array of gift pictures a section). */
public final class GiftCatalog {
    public final List<GiftSection> sections = new ArrayList<GiftSection>();

    public GiftCatalog(Context context) {
        TypedArray sectionArrays = context.getResources().obtainTypedArray(R.array.gift_sections);
        for (int s = 0; s < sectionArrays.length(); s++) {
            TypedArray gifts = context.getResources().obtainTypedArray(sectionArrays.getResourceId(s, 0));
            ArrayList<PendingMedia> items = new ArrayList<PendingMedia>();
            for (int i = 0; i < gifts.length(); i++)
                items.add(new PendingMedia(context, gifts.getResourceId(i, 0)));
            gifts.recycle();
            sections.add(new GiftSection(items));
        }
        sectionArrays.recycle();
    }

    /** The gift with this id, or null. */
    public PendingMedia find(String id) {
        for (GiftSection section : sections) {
            for (PendingMedia gift : section.items) {
                if (gift.id.equals(id))
                    return gift;
            }
        }
        return null;
    }
}
