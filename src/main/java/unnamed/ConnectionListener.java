package unnamed;

/** Watches the network, and tells after each change whether it works. */
public interface ConnectionListener {

    interface Listener {
        void onChange(boolean isOk);
    }

    void setListener(Listener listener);

    void release();
}
