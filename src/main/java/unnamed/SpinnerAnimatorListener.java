/*
 * Drives a spinner ring from its animator's callbacks. On each repeat it applies the ring's values
 * at full progress, stores the current trims and rotation as the base for the next cycle, and
 * moves to the next color. If the drawable asked for a reset, the animator is restarted with a
 * 1332 ms duration and the arrow is hidden. Otherwise rotationOffset grows by one on each repeat,
 * and onAnimationStart sets it back to zero.
 */
package unnamed;

import android.animation.Animator;

public final class SpinnerAnimatorListener implements Animator.AnimatorListener {
    public final SpinnerDrawable owner;
    public final SpinnerState ring;

    public SpinnerAnimatorListener(SpinnerDrawable drawable, SpinnerState ring) {
        this.owner = drawable;
        this.ring = ring;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        SpinnerDrawable drawable = this.owner;
        SpinnerState ring = this.ring;
        float one = 1.0F;
        // Progress 1.0 brings the ring to its end-of-cycle values before they are copied into the
        // previous fields.
        drawable.updateRing(one, ring, true);
        float startTrim = ring.startTrim;
        ring.previousStartTrim = startTrim;
        float endTrim = ring.endTrim;
        ring.previousEndTrim = endTrim;
        float rotation = ring.rotation;
        ring.previousRotation = rotation;
        int index = ring.colorIndex;
        index += 1;
        int colorLength = ring.colors.length;
        // Wraps around the palette: with 3 colors, index 2 becomes 3 % 3 = 0. An empty colors
        // array would throw ArithmeticException here.
        index %= colorLength;
        ring.setColorIndex(index);
        boolean resetRequested = drawable.resetRequested;
        if (resetRequested) {
            drawable.resetRequested = false;
            animator.cancel();
            animator.setDuration(1332L);
            animator.start();
            boolean showArrow = ring.showArrow;
            if (showArrow) {
                ring.showArrow = false;
            }
        } else {
            float rotationOffset = drawable.rotationOffset;
            drawable.rotationOffset = rotationOffset + one;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        float rotationOffset = 0.0F;
        this.owner.rotationOffset = rotationOffset;
    }
}
