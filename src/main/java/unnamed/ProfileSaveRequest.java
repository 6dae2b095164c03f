package unnamed;

/** The profile of the logged-in account as it was saved last (or loaded from the server): Account.saveRequest. */
public final class ProfileSaveRequest {
    public final UserProfile profile;

    public ProfileSaveRequest(UserProfile profile) {
        this.profile = profile;
    }
}
