package unnamed;

/** Tracks the device's location. */
public interface LocationHelper {
    /**
     * Begins the tracking that stopLocationUpdates ends.
     */
    void startLocationUpdates();

    void stopLocationUpdates();

    /** The latitude, or null while no location is known. */
    Double getLatitude();

    Double getLongitude();

    void setAccuracyLevel(LocationAccuracy accuracyLevel);
}
