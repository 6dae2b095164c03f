package unnamed;

/** The app keeps an enum value as its ordinal + 1 (0 is "none"); these turn such values back. */
public final class RowCounts {

    /** The ordinal of an enum value kept as ordinal + 1. */
    public static int ordinal(int value) {
        return value - 1;
    }

    /** The values 1..count of an enum with count constants. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++)
            values[i] = i + 1;
        return values;
    }
}
