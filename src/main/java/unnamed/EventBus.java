package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/** The app's notification center: events are named, and are handed at once to the handlers registered for them. */
public final class EventBus {
    private static final EventBus instance = new EventBus();

    private static final class Registration {
        Object source;
        String name;
        EventHandler handler;
        Object owner;
    }

    private final ArrayList<Registration> registrations = new ArrayList<Registration>();

    public static EventBus getInstance() {
        return instance;
    }

    /** Registers handler for the events named name (from source only, unless it is null); owner is who registers it. */
    public synchronized void register(Object source, String name, EventHandler handler, Object owner) {
        Registration r = new Registration();
        r.source = source;
        r.name = name;
        r.handler = handler;
        r.owner = owner;
        registrations.add(r);
    }

    /** Removes the handlers that owner registered (itself, or through a WeakReference), for events from source unless it is null. */
    public synchronized void unregister(Object owner, Object source) {
        for (Iterator<Registration> i = registrations.iterator(); i.hasNext(); ) {
            Registration r = i.next();
            Object who = r.owner instanceof WeakReference ? ((WeakReference) r.owner).get() : r.owner;
            if (who == owner && (source == null || r.source == source))
                i.remove();
        }
    }

    public void post(Object sender, String name, Object data) {
        ArrayList<EventHandler> handlers = new ArrayList<EventHandler>();
        synchronized (this) {
            for (Registration r : registrations) {
                if (r.name.equals(name) && (r.source == null || r.source == sender))
                    handlers.add(r.handler);
            }
        }
        ServerEvent event = new ServerEvent(sender, name, data);
        for (EventHandler handler : handlers)
            handler.onEvent(event);
    }
}
