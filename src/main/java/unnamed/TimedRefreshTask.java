package unnamed;

/** The app's jobs that hand a number to target, by kind. */
public final class TimedRefreshTask implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public TimedRefreshTask(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                // the location screen's hide distance, to the server
                ((ApiClient) target).setMinVisibleDistance(value);
                break;
        }
    }
}
