package lib.loyalty.common.core.offers;

import lib.app.shared.modules.tracking.TrackerProvider;

/**
 * The offers tracking data source.
 */
public final class OfferRepository implements TrackerProvider {
}
