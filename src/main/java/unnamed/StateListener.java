/*
 * Extends EventListener without adding any methods of its own.
 */
package unnamed;

public interface StateListener extends EventListener {
}
