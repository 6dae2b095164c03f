/*
 * A future that completes from child futures returned by collectFutures, which is called once on
 * the first tryFinish. tryFinish walks the children in order and stops at the first one that is
 * still pending. A child whose result code is not 0 or 1, or whose get throws, cancels the
 * remaining children and becomes this future's outcome. When every child finished with 0 or 1, the
 * last child's result is set.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class CombinedFuture extends BaseFuture {

	public final boolean allMustSucceed;
	/**
	 * Guards collectFutures so it runs only on the first tryFinish call.
	 */
	public boolean collected = false;
	public List futures;

	public CombinedFuture(Executor listenerExecutor, boolean allMustSucceed) {
		this.allMustSucceed = allMustSucceed;
		addListener(new ChatRefreshRunnable(this, 26), listenerExecutor);
	}

	public abstract List collectFutures();

	public final void cancelPending() {
		List futures = this.futures;
		if (futures != null) {
			Iterator iterator = futures.iterator();
			while (iterator.hasNext()) {
				BaseFuture future = (ResultFuture) iterator.next();
				// cancel(true) allows interruption and is applied only to children that are
				// neither cancelled nor done.
				if (!(future.value instanceof CancelledMarker) && !future.isDone()) future.cancel(true);
			}
		}
	}

	public final boolean tryFinish() {
		if (!collected && !(value instanceof CancelledMarker)) {
			collected = true;
			futures = collectFutures();
		}
		if (!(value instanceof CancelledMarker) && !isDone()) {
			OperationResult result = null;
			int i = 0;
			while (true) {
				// Reached only after all children passed; with an empty list, result stays null
				// and set(null) completes this future.
				if (i >= futures.size()) {
					try {
						super.set(result);
						break;
					}
					catch (Exception e) {
						super.setException(e);
						break;
					}
				}
				BaseFuture future = (ResultFuture) futures.get(i);
				// A pending child leaves this future open; a later tryFinish rechecks from the
				// first child.
				if (!future.isDone() && !(future.value instanceof CancelledMarker)) break;
				try {
					result = (OperationResult) future.get();
					int state = result.getResultCode();
					// result codes 0 and 1 let the remaining futures be checked; any other code finishes early
					if (state != 0 && state != 1) {
						cancelPending();
						super.set(result);
						break;
					}
					++i;
				}
				catch (Exception e) {
					cancelPending();
					super.setException(e);
					break;
				}
			}
		}
		// Returns true once this future is done or cancelled.
		if (!(value instanceof CancelledMarker) && !isDone()) return false;
		else return true;
	}

}
