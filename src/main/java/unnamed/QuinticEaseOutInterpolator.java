/*
 * Interpolator for a quintic ease-out curve, which rises fast near 0 and flattens as input reaches
 * 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {
	/**
	 * (t - 1)^5 + 1
	 */
	public QuinticEaseOutInterpolator(final int variant) {
		this.variant = variant;
	}

	@Override
	public float getInterpolation(final float input) {
		// Every variant, including unknown ones, computes the same curve: input 0.5 gives (-0.5)^5
		// + 1 = 0.96875.
		switch (this.variant) {
		default: {
			final float t = input - 1.0F;
			return t * t * t * t * t + 1.0F;
		}
		case 0: {
			final float t = input - 1.0F;
			return t * t * t * t * t + 1.0F;
		}
		case 1: {
			final float t = input - 1.0F;
			return t * t * t * t * t + 1.0F;
		}
		}
	}

	public final int variant;
}
