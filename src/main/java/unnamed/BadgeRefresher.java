/*
 * Makes the owner's list adapter redraw every row, casting the owner by kind: BadgeListOwner for
 * 0, BadgeGroupOwner for 1 and AdapterOwner for anything else. Kinds 0 and 1 also write an info
 * log line.
 */
package unnamed;

import android.util.Log;

public final class BadgeRefresher {
    public final int kind;
    public final ListOwner owner;

    public BadgeRefresher(ListOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void refreshBadges() {
        ListOwner source = owner;
        switch (kind) {
            case 0:
                Log.i("re", "updateListBadges");
                androidx.recyclerview.widget.i adapter = ((BadgeListOwner) source).listAdapter;
                // When the owner has no adapter, the refresh is skipped. notifyDataSetChanged
                // rebinds all visible rows, not a changed range.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 1:
                Log.i("vG", "updateListBadges");
                androidx.recyclerview.widget.i groupAdapter = ((BadgeGroupOwner) source).listAdapter;
                if (groupAdapter != null) {
                    groupAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                androidx.recyclerview.widget.i ownerAdapter = ((AdapterOwner) source).listAdapter;
                if (ownerAdapter != null) {
                    ownerAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
