package unnamed;

/** The size of the app's worker pool: POOL_SIZES[sizeIndex] threads. */
public final class ConnectionLimits {
    public static final int[] POOL_SIZES = {2, 4, 8};
    public int sizeIndex = 1;
}
