package no.dravanor.loyaltyapp.components.dmp.tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics back end (not the real service): events sent to it are kept in
 * memory, in the order they arrived, instead of being delivered over the network.
 */
public final class DmpTracker {
    private final List<String> delivered = new ArrayList<>();

    public synchronized void send(String source, List<String> events) {
        for (String event : events) delivered.add(source + " " + event);
    }

    public synchronized List<String> getDelivered() {
        return Collections.unmodifiableList(new ArrayList<>(delivered));
    }
}
