/*
 * Contract for the application to expose the tracking module's TrackerProvider.
 */
package lib.app.shared.modules.tracking;

/**
 * What the offers tracking module needs from the application.
 */
public interface TrackingDependencies {
    TrackerProvider getTrackerProvider();
}
