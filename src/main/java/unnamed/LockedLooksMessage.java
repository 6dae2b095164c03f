package unnamed;

/** A push message: the number of the user's locked looks. */
public final class LockedLooksMessage {
    public int lockedCount;

    public void setLockedCount(int count) {
        lockedCount = count;
    }

    @Override
    public String toString() {
        return "locked looks: " + lockedCount;
    }
}
