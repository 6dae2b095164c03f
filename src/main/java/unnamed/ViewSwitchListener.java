/*
 * Animator listener that switches which caption text view is shown: it makes the incoming view
 * visible when the animation starts, and at the end records the new state on its
 * CaptionController, clears that controller's running animator, hides the outgoing view, and
 * resets the incoming one to full opacity and no vertical offset.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class ViewSwitchListener extends AnimatorListenerAdapter {
    public final CaptionController owner;
    public final int stateIndex;
    public final TextView hideView;
    public final int mode;
    public final TextView showView;

    public ViewSwitchListener(CaptionController owner, int i, TextView textView, int i2, TextView textView2) {
        super();
        this.owner = owner;
        this.stateIndex = i;
        this.hideView = textView;
        this.mode = i2;
        this.showView = textView2;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        CaptionController controller = this.owner;
        controller.captionDisplayed = this.stateIndex;
        controller.captionAnimator = null;
        View view = this.hideView;
        if (view != null) {
            // 4 is View.INVISIBLE, which hides the view but keeps its layout space.
            view.setVisibility(4);
            // Mode 1 also clears the controller's error text once the outgoing view is hidden.
            if (this.mode == 1) {
                TextView textView = this.owner.errorView;
                if (textView != null) {
                    textView.setText(null);
                }
            }
        }
        View view2 = this.showView;
        if (view2 != null) {
            view2.setTranslationY(0);
            this.showView.setAlpha(1);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        View view = this.showView;
        if (view != null) {
            // 0 is View.VISIBLE, applied before the animation runs.
            view.setVisibility(0);
        }
    }
}
