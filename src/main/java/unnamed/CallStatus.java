package unnamed;

/** The states of MRCall's call, as SessionController reports them. */
public final class CallStatus {

    public enum State {
        NONE, INCOMING, REMOTE_RINGING, INCALL, TERMINATING, TERMINATED
    }

    private CallStatus() {
    }
}
