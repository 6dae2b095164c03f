/*
 * Callbacks for a nested-scroll sequence of start, accept, pre-scroll, scrolled and stop steps,
 * each also taking a type argument.
 */
package unnamed;

import android.view.View;

public interface NestedScrollHandler {
	void onStopScroll(int type, View target);
	
	void onScrolled(View view,
			int dxConsumed,
			int dyConsumed,
			int dxUnconsumed,
			int dyUnconsumed,
			int type);

	boolean onStartScroll(View child,
			View target,
			int axes,
			int type);
	
	void onScrollAccepted(View childView,
			View targetView,
			int axes,
			int type);
	
	void onPreScroll(
			View target,
			int dx,
			int dy,
			int[] consumed,
			int type);
}
