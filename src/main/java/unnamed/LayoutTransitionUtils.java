/*
 * Provides a recursive check for a running layout transition anywhere in a view tree, and one
 * shared full-size MarginLayoutParams with zero margins.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutTransitionUtils {
    public static final ViewGroup.MarginLayoutParams NO_MARGIN_PARAMS;

    public static boolean hasLayoutTransitionInProgress(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)v;
            LayoutTransition lt = vg.getLayoutTransition();
            // Returns true at the first ViewGroup whose transition is changing layout. Children
            // are searched only when this group's own transition is not, and a view that is not a
            // ViewGroup always gives false.
            if (lt != null && lt.isChangingLayout())
                return true;
            else {
                int N = vg.getChildCount();
                for (int i = 0; i < N; ++i) {
                    View child = vg.getChildAt(i);
                    if (hasLayoutTransitionInProgress(child))
                        return true;
                }
            }
        }
        return false;
    }

    static {
        // A single mutable instance shared by every caller, with MATCH_PARENT in both dimensions.
        NO_MARGIN_PARAMS = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutTransitionUtils.NO_MARGIN_PARAMS.setMargins(0, 0, 0, 0);
    }
}
