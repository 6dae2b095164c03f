/*
 * Node of a tree keyed by int ids, holding a timestamp, its leaves and its child nodes. Lookups
 * scan a list linearly, and toString prints the node's label followed by both lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class TreeNode extends TreeNodeBase {
  public final long timestamp;
  public final ArrayList<TreeLeaf> leaves;
  public final ArrayList<TreeNode> containers;

  public TreeNode(int id, long timestamp) {
    super(id);
    this.timestamp = timestamp;
    this.leaves = new ArrayList<TreeLeaf>();
    this.containers = new ArrayList<TreeNode>();
  }

  public final TreeLeaf findLeaf(int leafId) {
    // Returns the first leaf with a matching id, or null; a later leaf with the same id is never
    // found.
    for (final TreeLeaf leaf : leaves) {
      if (leaf.id == leafId) {
        return leaf;
      }
    }
    return null;
  }

  public final TreeNode findContainer(int containerId) {
    // Same first-match linear scan as findLeaf, over the child nodes.
    for (final TreeNode exisitng : containers) {
      if (exisitng.id == containerId) {
        return exisitng;
      }
    }
    return null;
  }

  @Override
  public final String toString() {
    // 22 is only the starting capacity; the builder grows as the lists are appended.
    StringBuilder sb = new StringBuilder(22);
    final String tag = label(id);
    final String leavesStr = Arrays.toString(leaves.toArray());
    final String containersStr = Arrays.toString(containers.toArray());
    sb.append(tag);
    sb.append(" leaves: ");
    sb.append(leavesStr);
    sb.append(" containers: ");
    sb.append(containersStr);
    return sb.toString();
  }
}
