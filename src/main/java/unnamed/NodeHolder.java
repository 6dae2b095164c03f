/*
 * Wraps one DOM node in an immutable holder and rejects null at construction.
 */
package unnamed;

import androidx.core.util.Preconditions;

import org.w3c.dom.Node;

public final class NodeHolder {
    public final Node node;

    public NodeHolder(Node node) {
        Preconditions.checkNotNull(node);
        this.node = node;
    }
}
