package unnamed;

/** The age ranges that a user may look for (mask bit: the ordinal). */
public enum AgeRange {
    ThirteenToFifteen(13, 15),
    SixteenToSeventeen(16, 17),
    SeventeenToNineteen(17, 19),
    Eighteen(18, 18),
    EighteenToNineteen(18, 19),
    TwentyToTwentyFour(20, 24),
    EighteenToTwentyFour(18, 24),
    TwentyFiveToThirtyFour(25, 34),
    ThirtyFiveToFortyFour(35, 44),
    FortyFivePlus(45, 99);

    private final int minAge;
    private final int maxAge;

    AgeRange(int minAge, int maxAge) {
        this.minAge = minAge;
        this.maxAge = maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public long getMask() {
        return 1L << ordinal();
    }

    /** The range whose mask is mask; null if none is. */
    public static AgeRange fromMask(long mask) {
        for (AgeRange range : values()) {
            if (range.getMask() == mask)
                return range;
        }
        return null;
    }
}
