package unnamed;

/** The screens' listeners of the requests of the login hub (RequestDispatcher), by kind. */
public final class ProfileSaveTask implements RequestListener {
    public final Object target;
    public final int kind;

    public ProfileSaveTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRequestCompleted(int requestCode) {
        switch (kind) {
            case 4: {
                // the account settings screen shows its rows again (after a login)
                AccountSettingsFragment fragment = (AccountSettingsFragment) target;
                fragment.handler.post(fragment.refreshTask);
                break;
            }
        }
    }
}
