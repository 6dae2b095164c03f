package unnamed;

/** Marks an object that registers with the application for its events. */
public interface EventListener {
}
