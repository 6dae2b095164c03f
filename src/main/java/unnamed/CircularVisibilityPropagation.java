/*
 * Computes a start delay for a view's transition that grows with the view's distance from a center
 * point. That point is the center of the transition's epicenter bounds when present, otherwise the
 * center of the scene root on screen. The distance is divided by the root's diagonal and
 * multiplied by a third of the duration.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;

public final class CircularVisibilityPropagation extends VisibilityDelayPropagation {
    @Override
    public final long calculateDelay(ViewGroup sceneRoot, Transition transition, TransitionValues startValues, TransitionValues endValues) {
        // With neither snapshot there is no position to measure, so the delay is zero.
        if (startValues == null && endValues == null) {
            return 0L;
        }
        int i;
        if (endValues != null) {
            // A missing start snapshot or visibility entry counts as GONE, which sends the view
            // down the appearing path.
            int visibility = View.GONE;
            if (startValues != null) {
                Integer startVisibility = (Integer) startValues.values.get("android:visibilityPropagation:visibility");
                if (startVisibility != null) {
                    visibility = startVisibility;
                }
            }
            // A view that was not visible at the start uses its end position and gets a positive
            // delay. In every other case the start snapshot is used and i is -1, so the delay is
            // negative.
            if (visibility != View.VISIBLE) {
                startValues = endValues;
                i = 1;
            } else {
                i = -1;
            }
        } else {
            i = -1;
        }
        int viewX = VisibilityDelayPropagation.getViewCoordinate(startValues, 0);
        int viewY = VisibilityDelayPropagation.getViewCoordinate(startValues, 1);
        EpicenterSource epicenterSource = transition.t;
        Rect epicenter = epicenterSource == null ? null : epicenterSource.getEpicenterBounds();
        int centerX;
        int centerY;
        if (epicenter != null) {
            centerX = epicenter.centerX();
            centerY = epicenter.centerY();
        } else {
            int[] location = new int[2];
            sceneRoot.getLocationOnScreen(location);
            centerX = Math.round(sceneRoot.getTranslationX() + (sceneRoot.getWidth() / 2 + location[0]));
            centerY = Math.round(sceneRoot.getTranslationY() + (sceneRoot.getHeight() / 2 + location[1]));
        }
        float width = (float) centerX - viewX;
        float height = (float) centerY - viewY;
        float rootWidth = sceneRoot.getWidth() - 0.0f;
        float rootHeight = sceneRoot.getHeight() - 0.0f;
        // Example: a view 300 px right of and 400 px below the center is 500 px away; a 600 by 800
        // root has a 1000 px diagonal, so ratio is 0.5, and with a 300 ms duration and i = 1 the
        // delay is round(300 / 3 * 0.5) = 50.
        float ratio = ((float) Math.sqrt((height * height) + (width * width))) / ((float) Math.sqrt((rootHeight * rootHeight) + (rootWidth * rootWidth)));
        long duration = transition.c;
        if (duration < 0) {
            duration = 300;
        }
        return Math.round(duration * i / 3.0f * ratio);
    }
}
