package unnamed;

/** A push message: the friend with this friend code blocked the user. */
public final class BlockMessage {
    private String sourceFriendCode;

    public String getSourceFriendCode() {
        return sourceFriendCode;
    }

    public void setSourceFriendCode(String friendCode) {
        sourceFriendCode = friendCode;
    }

    @Override
    public String toString() {
        return sourceFriendCode;
    }
}
