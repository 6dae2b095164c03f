/*
 * Single-method contract for an object that hands out a value on request.
 */
package unnamed;

public interface LazyHolder {
    Object getValue();
}
