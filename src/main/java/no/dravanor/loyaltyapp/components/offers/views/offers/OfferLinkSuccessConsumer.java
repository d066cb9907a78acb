/*
 * Handles a successful link request for the offer details presenter. The link string goes to the
 * attached view's share action, and the load is tracked against the offer captured at request
 * time.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsView;

final class OfferLinkSuccessConsumer extends Lambda implements Function1 {
    final OfferRRO offer;
    final OfferDetailsPresenter presenter;

    OfferLinkSuccessConsumer(OfferRRO offerRRO, OfferDetailsPresenter offerDetailsPresenter) {
        super(1);
        this.offer = offerRRO;
        this.presenter = offerDetailsPresenter;
    }

    public final void accept(String str) {
        OfferDetailsView offerDetailsView = OfferDetailsPresenter.getView(this.presenter);
        if (offerDetailsView != null) {
            offerDetailsView.shareLink(str);
        }
        // This is tracked even when no view is attached and the link was not shared.
        OfferDetailsPresenter.getAnalyticsManager(this.presenter).trackOfferLinkLoaded(this.offer.getId());
    }

    @Override
    public Object invoke(Object o) {
        accept((String) o);
        return Unit.INSTANCE;
    }
}
