package unnamed;

/** A place that the user chose (a trip's destination): empty when there is none. */
public final class LocationState {
    public Double latitude;
    public Double longitude;
    /** The place's address, once it is known. */
    public String description;

    public synchronized boolean isEmpty() {
        return latitude == null || longitude == null;
    }

    /** Makes the place latitude, longitude; null, null empties it. */
    public synchronized void set(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        description = null;
    }
}
