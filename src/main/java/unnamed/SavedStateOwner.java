/*
 * Extends LifecycleBase and adds access to a SavedStateRegistry.
 */
package unnamed;

public interface SavedStateOwner extends LifecycleBase {
	
    SavedStateRegistry getSavedStateRegistry();
}
