/*
 * Holds one constant id, view_tree_lifecycle_owner, assigned once in a static initializer.
 */
package unnamed;

public abstract class ViewTreeIds {
	
	public static final int view_tree_lifecycle_owner;
	
	static {
		view_tree_lifecycle_owner = 2131297182;
	}

}
