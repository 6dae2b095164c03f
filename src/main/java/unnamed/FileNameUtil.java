package unnamed;

/** File names of the app's cache. */
public final class FileNameUtil {

    /** name with each character that a file name should not hold replaced by '_'. */
    public static String makeSafe(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** The cache file name for the image name (full size or thumbnail: both keep their name); null without one. */
    public static String build(String name, boolean full) {
        return name == null || name.length() == 0 ? null : makeSafe(name);
    }
}
