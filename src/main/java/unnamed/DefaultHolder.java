/*
 * Exposes one shared HolderBase instance through INSTANCE and adds no behavior.
 */
package unnamed;

public final class DefaultHolder extends HolderBase {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
