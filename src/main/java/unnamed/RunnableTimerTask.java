package unnamed;

import java.util.TimerTask;

/** A timer job that runs task on the main thread. */
public final class RunnableTimerTask extends TimerTask {
    public final Runnable task;
    public final int kind;

    public RunnableTimerTask(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A timer thread is not the main thread, so task is posted there. kind is not used here.
        AppThreads.postToMain(task);
    }
}
