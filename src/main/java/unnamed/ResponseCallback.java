/*
 * Declares a BaseCallback subtype that adds no members of its own.
 */
package unnamed;

public interface ResponseCallback extends BaseCallback {}
