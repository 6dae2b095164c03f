package unnamed;

/** The app's constants. */
public final class AppConstants {
    /** The app's log level; R8 left reads of it where it took out the log calls. */
    public static int logLevel;
}
