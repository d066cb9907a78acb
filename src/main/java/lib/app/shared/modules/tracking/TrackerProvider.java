package lib.app.shared.modules.tracking;

/**
 * The offers tracking module's data source, as the application hands it on.
 */
public interface TrackerProvider {
}
