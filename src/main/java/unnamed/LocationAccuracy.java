package unnamed;

/** How exactly the app tells the user's location: the options of the location screen's accuracy dropdown. */
public enum LocationAccuracy {
    Default, Best, Meters100, Kilometers1, Kilometers3, Kilometers10
}
