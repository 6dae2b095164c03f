package unnamed;

/** The logged-in user's account. */
public final class Account {
    public String friendCode;
    public String email;
    /** The account's profile, as it was saved or loaded last; null until then. */
    public volatile ProfileSaveRequest saveRequest;

    public String getFriendCode() {
        return friendCode;
    }
}
