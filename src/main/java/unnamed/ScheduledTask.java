package unnamed;

import com.velromex.velromex.VelroMexApplication;

/** A timer job that runs task on the main thread. */
public final class ScheduledTask extends RefreshTask {
    public final int kind;
    public final VelroMexApplication application;
    public final Runnable task;

    public ScheduledTask(int kind, VelroMexApplication application, Runnable task) {
        this.kind = kind;
        this.application = application;
        this.task = task;
    }

    @Override
    public void run() {
        // As a RefreshTask, it can be cancelled. Cancelling stops later runs, but a task already
        // posted still runs.
        AppThreads.postToMain(task);
    }
}
