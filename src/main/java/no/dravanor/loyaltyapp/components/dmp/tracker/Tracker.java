/*
 * Collects event names in memory under the instance lock, and on flush sends a copy of them with
 * the app's package name to DmpTracker. A flush with nothing queued sends nothing.
 */
package no.dravanor.loyaltyapp.components.dmp.tracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues usage events and hands them to the analytics back end on flush.
 */
public final class Tracker {
    private final Context context;
    private final DmpTracker dmpTracker;
    private final List<String> queue = new ArrayList<>();

    public Tracker(Context context, DmpTracker dmpTracker) {
        this.context = context;
        this.dmpTracker = dmpTracker;
    }

    public synchronized void track(String event) {
        queue.add(event);
    }

    public synchronized void flush() {
        // An empty queue makes no call at all.
        if (queue.isEmpty()) return;
        // The copy is what DmpTracker receives, so clearing the queue afterwards cannot empty the
        // list it was given. Events tracked during send wait for the lock and go in the next
        // flush.
        dmpTracker.send(context.getPackageName(), new ArrayList<>(queue));
        queue.clear();
    }
}
