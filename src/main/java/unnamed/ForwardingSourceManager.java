/*
 * Keeps child sources keyed by ChildKey and fans each lifecycle call out to all of them.
 * addChildSource gives each child its own caller and event listener, prepares it and stores the
 * trio in childSources. enable, disable, maybeThrowError and release then walk that map. The
 * adjust hooks let subclasses remap a child's ids, timestamps and indices, and by default pass
 * them through unchanged.
 */
package unnamed;

import android.os.Handler;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ForwardingSourceManager extends BaseSource {
    /**
     * Read when a child is added and handed to that child's prepareSource, so a child added before
     * this is set is prepared with null.
     */
    public TransferObserver playerInfo;
    public final HashMap childSources = new HashMap();
    public Handler handler;

    public abstract void onChildSourceInfoRefreshed(ChildKey childId, SourceTimeline timeline);

    @Override
    public void enable() {
        for (ChildSource childSource : (Collection<ChildSource>) this.childSources.values()) {
            childSource.source.registerCaller(childSource.caller);
        }
    }

    @Override
    public void disable() {
        for (ChildSource childSource : (Collection<ChildSource>) this.childSources.values()) {
            childSource.source.unregisterCaller(childSource.caller);
        }
    }

    @Override
    public void maybeThrowError() {
        for (ChildSource childSource : (Collection<ChildSource>) this.childSources.values()) {
            childSource.source.maybeThrowError();
        }
    }

    @Override
    public void releaseSourceInternal() {
        HashMap childSources = this.childSources;
        for (ChildSource childSource : (Collection<ChildSource>) childSources.values()) {
            childSource.source.releaseSource(childSource.caller);
            ForwardingEventListener listener = childSource.listener;
            childSource.source.removeEventListener(listener);
        }
        // Clearing after release lets the same ids be added again; otherwise the duplicate check
        // in addChildSource would reject them.
        childSources.clear();
    }

    public MediaPeriodId adjustMediaPeriodId(ChildKey childId, MediaPeriodId mediaPeriodId) {
        return mediaPeriodId;
    }

    public long adjustTimestamp(ChildKey childId, long timestamp) {
        return timestamp;
    }

    public int adjustIndex(ChildKey mediaPeriodId, int i) {
        return i;
    }

    public boolean canUpdate(MediaPeriodId mediaPeriodId) {
        return true;
    }


    public final void addChildSource(ChildKey id, BaseSource src) {
        HashMap vmap = this.childSources;

        // Each id may be added only once. A duplicate fails this check before anything is
        // registered.
        Checks.checkArgument(!vmap.containsKey(id));

        ChildCaller event = new ChildCaller(this, id);
        ForwardingEventListener type = new ForwardingEventListener(this, id);
        vmap.put(id, new ChildSource(src, event, type));

        Handler handler = this.handler;

        StateEvent vevent = src.eventDispatcher;

        // The listener is appended directly to the child's dispatcher list, paired with the
        // handler this manager holds at the time of the call.
        CopyOnWriteArrayList al = ((CopyOnWriteArrayList)vevent.listeners);
        ListenerEntry entry = new ListenerEntry(handler, type);
        al.add(entry);

        TransferObserver transferObserver = this.playerInfo;
        src.prepareSource(event, transferObserver);

        // If this manager has no callers, the newly prepared child is at once unregistered from
        // its own caller.
        if (this.callers.isEmpty()) {
            src.unregisterCaller(event);
        }
    }
}
