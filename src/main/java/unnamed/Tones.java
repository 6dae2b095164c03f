package unnamed;

/** The tones that MRCall plays; the user may turn each one off (MediaManager.isToneEnabled). */
public final class Tones {

    public enum ToneType {
        ToneTypeRingtone
    }

    private Tones() {
    }
}
