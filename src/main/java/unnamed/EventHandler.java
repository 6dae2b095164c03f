package unnamed;

/** Receives the events of the EventBus that it is registered for. */
public interface EventHandler {
    void onEvent(ServerEvent event);
}
