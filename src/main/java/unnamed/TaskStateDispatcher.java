/*
 * A resolvable node whose kind is 2 when built from a HorizontalLayoutRun and 3 otherwise, with a
 * pending count. complete resolves it once and then notifies each listener.
 */
package unnamed;

import java.util.Iterator;

public class TaskStateDispatcher extends ResolvableNode {
    public int pendingCount;

    public TaskStateDispatcher(LayoutRun taskStateChangedDispatcher) {
        super(taskStateChangedDispatcher);
        if (taskStateChangedDispatcher instanceof HorizontalLayoutRun) {
            this.kind = 2;
        } else {
            this.kind = 3;
        }
    }

    @Override
    public final void complete(int value) {
        // Calls after the first are ignored, so the first completion fixes the value.
        if (this.resolved) {
            return;
        }
        this.resolved = true;
        this.value = value;
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            NodeListener listener = (NodeListener) it.next();
            // Each listener is passed itself as the argument.
            listener.update(listener);
        }
    }
}
