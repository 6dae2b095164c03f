/*
 * Finishes a fragment view animation. When the animator ends, it releases the container's hold on
 * the view, applies the operation's final state for hide operations, signals completion, and logs
 * at verbose level.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentTransitionEndListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View view;
    public final boolean isHideOperation;
    public final androidx.fragment.app.y operation;
    public final androidx.fragment.app.d completionSignal;

    public FragmentTransitionEndListener(ViewGroup container, View view, boolean isHideOperation, androidx.fragment.app.y operation, androidx.fragment.app.d completionSignal) {
        this.container = container;
        this.view = view;
        this.isHideOperation = isHideOperation;
        this.operation = operation;
        this.completionSignal = completionSignal;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // This must run first so the container treats the view as no longer in transition.
        this.container.endViewTransition(this.view);
        if (this.isHideOperation) {
            // Only hide operations apply operation.a to the view.
            RowPositions.apply(this.operation.a, this.view);
        }

        // Completion is signaled on every end, whether or not the operation hides the view.
        this.completionSignal.a();
        // The message is built only when verbose logging is enabled for the "FragmentManager" tag.
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            StringBuilder message = new StringBuilder();
            message.append("Animator from operation ");
            message.append(this.operation);
            message.append(" has ended.");
            Log.v("FragmentManager", message.toString());
        }

    }
}
