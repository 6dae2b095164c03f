/*
 * Transition that animates a TextView's horizontal scale. Both capture methods store getScaleX
 * under one key. createAnimator turns a differing start and end into a ValueAnimator whose updates
 * go to a TextScaleListener on the end view. Views that are not TextViews record nothing and get
 * no animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;

import java.util.HashMap;

public final class TextScaleTransition extends Transition {
    // Records the horizontal scale of a TextView
    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        final View view = transitionValues.view;
        if (view instanceof TextView) {
            final TextView textView = (TextView)view;

            final float scale = textView.getScaleX();
            // Both capture methods write this same key, so createAnimator reads the start and end
            // values under one name.
            transitionValues.values.put("android:textscale:scale", scale);
        }
    }

    // Records the horizontal scale of a TextView
    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        final View view = transitionValues.view;
        if (view instanceof TextView) {
            final TextView textView = (TextView)view;

            final float scale = textView.getScaleX();
            transitionValues.values.put("android:textscale:scale", scale);
        }
    }

    // Animates between the recorded scales, or returns null when they match
    @Override
    public final Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // Both sides must exist and be TextViews; a view that only appears or only disappears has
        // one side null and is not animated.
        if (startValues != null && endValues != null && startValues.view instanceof TextView && endValues.view instanceof TextView) {
            final TextView endView = (TextView)endValues.view;
            final HashMap startVals = startValues.values;
            final HashMap endVals = endValues.values;
            // A missing entry counts as 1.0, the unscaled size; for example, a missing start with
            // an end of 1.5 animates from 1.0 to 1.5.
            final float startSize = startVals.get("android:textscale:scale") != null ? (Float)startVals.get("android:textscale:scale") : 1.0F;
            final float endSize = endVals.get("android:textscale:scale") != null ? (Float)endVals.get("android:textscale:scale") : 1.0F;
            // Exact float comparison: equal scales return null, so no animation runs for this
            // view.
            if (startSize != endSize) {
                final ValueAnimator anim = ValueAnimator.ofFloat(new float[] {
                        startSize, endSize
                });
                anim.addUpdateListener(new TextScaleListener(endView, 8));
                return anim;
            }
        }
        return null;
    }
}
