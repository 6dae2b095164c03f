/*
 * Funnels every adapter change notification into onChanged, which acts according to kind. With
 * kind 0 the target is a ViewPager2 and two of its flags are set to true. Any other kind treats
 * the target as a TrackSelectionHelper and rebuilds its page accessibility actions.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class AdapterChangeObserver extends ItemChangeObserver {
    public final int kind;
    public final Object target;

    public AdapterChangeObserver(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        // The cast of target depends on kind, so pairing a target with the wrong kind throws
        // ClassCastException here on the first change.
        switch (kind) {
            case 0:
                ViewPager2 viewPager2 = (ViewPager2) target;
                viewPager2.e = true;
                viewPager2.l.l = true;
                return;
            default:
                ((TrackSelectionHelper) target).setupPageAccessibilityActions();
                return;
        }
    }

    @Override
    public final void onItemRangeChanged(int i, int i2) {
        onChanged();
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        onChanged();
    }

    @Override
    public final void onItemRangeMoved(int i, int i2, int i3) {
        onChanged();
    }

    @Override
    public final void onItemRangeRemoved(int i, int i2) {
        onChanged();
    }

    @Override
    public final void onItemRangeChanged(int i, int i2, Object obj) {
        onChanged();
    }
}
