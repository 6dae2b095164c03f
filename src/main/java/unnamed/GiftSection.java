package unnamed;

import java.util.List;

/** A section of the gift catalog. */
public final class GiftSection {
    public final List<PendingMedia> items;

    public GiftSection(List<PendingMedia> items) {
        this.items = items;
    }
}
