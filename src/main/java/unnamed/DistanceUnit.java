package unnamed;

/** The unit in which the app shows distances (the "units" setting). */
public enum DistanceUnit {
    Miles, Kilometers;

    /** The unit that s names, by name or ordinal; miles when it names none. */
    public static DistanceUnit fromString(String s) {
        for (DistanceUnit unit : values()) {
            if (unit.name().equalsIgnoreCase(s) || String.valueOf(unit.ordinal()).equals(s))
                return unit;
        }
        return Miles;
    }
}
