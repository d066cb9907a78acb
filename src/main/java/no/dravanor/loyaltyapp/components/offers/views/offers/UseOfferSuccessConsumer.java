/*
 * Handles a successful offer use started by the presenter's useOffer. The returned usage is
 * applied, through the presenter's markOfferUsed, to the offer captured when the request started.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferUsageRRO;

final class UseOfferSuccessConsumer extends Lambda implements Function1 {
    final OfferRRO offer;
    final OfferDetailsPresenter presenter;

    UseOfferSuccessConsumer(OfferRRO offerRRO, OfferDetailsPresenter offerDetailsPresenter, String code) {
        super(1);
        this.offer = offerRRO;
        this.presenter = offerDetailsPresenter;
    }

    public final void accept(OfferUsageRRO offerUsageRRO) {
        OfferDetailsPresenter offerDetailsPresenter = this.presenter;
        OfferRRO offerRRO = this.offer;
        // Uses the captured offer rather than the presenter's current one, so a reload in between
        // does not redirect the update.
        OfferDetailsPresenter.callMarkOfferUsed(offerDetailsPresenter, offerRRO, offerUsageRRO);
    }

    @Override
    public Object invoke(Object o) {
        accept((OfferUsageRRO) o);
        return Unit.INSTANCE;
    }
}
