package unnamed;

public final class Preconditions2 {
    public static <T> T checkNotNull(T value) {
        if (value == null)
            throw new NullPointerException();
        return value;
    }
}
