/*
 * Builds a static lookup table from index positions to case numbers 1 through 9, sized by the
 * length of RowCounts.values(9).
 */
package unnamed;

public abstract class EnumSwitchMap {
    public static final int[] ENUM_SWITCH = new int[RowCounts.values(9).length];

    static {
        // The stores are not in index order: index 6 gets 3 and indices 2 to 5 get 4 to 7. Each
        // store has its own try, so a NoSuchFieldError leaves that slot at 0 and the later stores
        // still run.
        try {
            ENUM_SWITCH[0] = 1;
        } catch (NoSuchFieldError e) {}

        try {
            ENUM_SWITCH[1] = 2;
        } catch (NoSuchFieldError e) {}

        try {
            ENUM_SWITCH[6] = 3;
        } catch (NoSuchFieldError e) {}

        try {
            ENUM_SWITCH[2] = 4;
        } catch (NoSuchFieldError e) {}

        try {
            ENUM_SWITCH[3] = 5;
        } catch (NoSuchFieldError e) {}

        try {
            ENUM_SWITCH[4] = 6;
        } catch (NoSuchFieldError e) {}

        try {
            ENUM_SWITCH[5] = 7;
        } catch (NoSuchFieldError e) {}

        try {
            ENUM_SWITCH[7] = 8;
        } catch (NoSuchFieldError e) {}

        try {
            ENUM_SWITCH[8] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
