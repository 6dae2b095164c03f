package unnamed;

/** The logged-in user's account. */
public final class Account {
    public String friendCode;
    public String email;

    public String getFriendCode() {
        return friendCode;
    }
}
