package unnamed;

/** The app's configuration. */
public final class AppConfig {
    /** How support is given, kept as R8 keeps an enum (0: none); modes 2 and 3 leave the support ticket out. */
    public int supportMode;
    /** The points that a trip costs. */
    public int tripCost = 100;
}
