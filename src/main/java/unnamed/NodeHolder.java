package unnamed;

import org.w3c.dom.Node;

public final class NodeHolder {
    public final Node node;

    public NodeHolder(Node node) {
        Preconditions2.checkNotNull(node);
        this.node = node;
    }
}
