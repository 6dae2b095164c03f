package unnamed;

/** The orientations of a device, in the order of its quarter turns clockwise. */
public final class OrientationManager {

    public enum Orientation {
        PORTRAIT, LANDSCAPE, PORTRAIT_DOWN, LANDSCAPE_RIGHT
    }

    private OrientationManager() {
    }

    /** The orientation nearest to a turn of the given degrees clockwise. */
    public static Orientation of(int degrees) {
        return Orientation.values()[Math.floorMod(Math.round(degrees / 90f), 4)];
    }
}
