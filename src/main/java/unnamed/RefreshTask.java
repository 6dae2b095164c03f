package unnamed;

import java.util.TimerTask;

/** A job of the chat screen on AppThreads's timer, that the screen cancels when it pauses. */
public abstract class RefreshTask extends TimerTask {
}
