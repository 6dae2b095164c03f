package unnamed;

/** An event posted on the EventBus: its sender, name and data. */
public final class ServerEvent {
    public final Object sender;
    public final String name;
    public final Object data;

    public ServerEvent(Object sender, String name, Object data) {
        this.sender = sender;
        this.name = name;
        this.data = data;
    }
}
