// Stand-in for the analytics back end (not the real service): keeps the events it is sent.
package no.dravanor.loyaltyapp.components.dmp.tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics back end (not the real service): events sent to it are kept in
 * memory, in the order they arrived, for the whole process, instead of being delivered over the
 * network.
 */
public final class DmpTracker {
    private static final List<String> delivered = new ArrayList<>();

    public void send(String source, List<String> events) {
        synchronized (delivered) {
            for (String event : events) delivered.add(source + " " + event);
        }
    }

    public static List<String> getDelivered() {
        synchronized (delivered) {
            return Collections.unmodifiableList(new ArrayList<>(delivered));
        }
    }
}
