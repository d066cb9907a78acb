/*
 * Contract that gives offers code its settings and the options menu handler, which getSessionStore
 * returns.
 */
package lib.app.shared.modules.offers;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;
import shared.loyalty.core.common.config.OffersSettings;

/**
 * What the offers screens take from the application (the App implements it).
 */
public interface OffersDependencies {
    OffersSettings getOffersSettings();

    RightOptionsMenuHandler getSessionStore();
}
