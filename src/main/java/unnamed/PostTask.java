package unnamed;

/** The app's small jobs, by kind; as a listener of the login hub (RequestDispatcher), target is the screen that asked. */
public final class PostTask implements RequestListener {
    public final Object target;
    public final int kind;

    public PostTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRequestCompleted(int requestCode) {
        switch (kind) {
            case 9: {
                // the login that the profile screen asked for (25) is done: it shows the account's profile
                if (requestCode == 25)
                    ((ProfileEditFragment) target).loadData();
                break;
            }
        }
    }
}
