package unnamed;

/** Whether a message that arrives while the app is in the background is to be shown. */
public final class DisplayDecision {
    public enum Mode {
        GCMDisplayAppropriateInBackground,
        GCMShouldNotDisplayInBackground
    }
}
