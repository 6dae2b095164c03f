/*
 * Holds one inner FractionLayout placed between the 0.1 and 0.9 fractions, and forwards style and
 * level changes to each child of that inner layout. Every inner child must be a StyledChild,
 * because both methods cast each one.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public final class PanelLayout extends FractionLayout implements StyleableView {
    public final FractionLayout innerLayout;

    public PanelLayout(Context context) {
        super(context);
        FractionLayout layout = new FractionLayout(context);
        this.innerLayout = layout;
        FractionLayoutParams params = new FractionLayoutParams(0.1f, 0.9f, 0.1f, 0.9f);
        addView(layout, params);
    }

    @Override
    public final void applyStyle(ViewStyle style) {
        ViewGroup layout = this.innerLayout;
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ((StyledChild) layout.getChildAt(i)).applyStyle(style);
        }
    }

    @Override
    public final void setLevel(float f) {
        ViewGroup layout = this.innerLayout;
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            StyledChild child = (StyledChild) layout.getChildAt(i);
            // The level is stored before refresh so that the redraw uses the new value.
            child.level = f;
            child.refresh();
        }
    }
}
