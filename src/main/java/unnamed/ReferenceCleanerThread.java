/*
 * A thread whose job is chosen by the constructor. The name-only constructor makes a loop that
 * takes ProfileSaveRequest entries from the shared queue and calls cleanup on each. The
 * thread-group constructor makes a lowest-priority thread that waits on its own monitor until
 * interrupted.
 */
package unnamed;

public final class ReferenceCleanerThread extends Thread {
    public final int mode;

    public ReferenceCleanerThread(final ThreadGroup threadGroup, final String s) {
        super(threadGroup, s);
        this.mode = 1;
    }

    public ReferenceCleanerThread(final String s) {
        super(s);
        this.mode = 0;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                while (true) {
                    ProfileSaveRequest request = null;
                    try {
                        // Any exception from remove or cleanup is swallowed and the loop tries
                        // again, so this mode never returns.
                        request = (ProfileSaveRequest) ProfileSaveRequest.queue.remove();
                        request.cleanup();
                        continue;
                    } catch (Exception ex) {
                    }
                }
            default:
                // 19 is the lowest thread priority on Android, THREAD_PRIORITY_LOWEST.
                android.os.Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            // Only an interrupt ends this wait loop, and with it the thread.
                            this.wait();
                        }
                    } catch (InterruptedException ex2) {
                    }
                }
                return;
        }
    }
}
