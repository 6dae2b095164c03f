package unnamed;

/** Told when a gift's animation is ready: it tells the screens (NOTIFICATION_APNG_PROCESSED) on the main thread. */
public final class ApngProcessedCallback implements Callback<ApngDrawable> {
    public final int kind;

    public ApngProcessedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(final ApngDrawable drawable) {
        // invoke may run on any thread; the event is posted so the bus delivers it on the main
        // thread.
        AppThreads.postToMain(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().post(drawable, "com.velromex.apng.velromex.NOTIFICATION_APNG_PROCESSED", drawable);
            }
        });
    }
}
