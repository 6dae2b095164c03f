package unnamed;

/** Told when a request sent through the RequestDispatcher has completed. */
public interface RequestListener {
    void onRequestCompleted(int requestCode);
}
