/*
 * Entry points for member injection into the four web activities, plus access to the WebViewModel;
 * DaggerWebComponent forwards each inject call to a per-activity members injector.
 */
package no.dravanor.loyaltyapp.app.component;

import lib.loyalty.common.core.web.links.url.WebViewModel;

import no.dravanor.loyaltyapp.app.EventsWebActivity;
import no.dravanor.loyaltyapp.app.HomeWebActivity;
import no.dravanor.loyaltyapp.app.MoreInfoWebActivity;
import no.dravanor.loyaltyapp.app.ServicesWebActivity;

public interface WebComponent {

    void injectEventsWebActivity(EventsWebActivity eventsWebActivity);

    void injectHomeWebActivity(HomeWebActivity homeWebActivity);

    void injectMoreInfoWebActivity(MoreInfoWebActivity moreInfoWebActivity);

    void injectServicesWebActivity(ServicesWebActivity servicesWebActivity);

    WebViewModel getViewModel();
}
