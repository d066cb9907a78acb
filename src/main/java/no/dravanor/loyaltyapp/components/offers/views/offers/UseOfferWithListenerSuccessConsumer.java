/*
 * Handles a successful scan-based offer use. It tells the scan callback about the success, then
 * lets the presenter mark the captured offer used with the returned usage.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferUsageRRO;

import app.offers.scan.ScanCallback;

final class UseOfferWithListenerSuccessConsumer extends Lambda implements Function1 {
    final OfferRRO offer;
    final OfferDetailsPresenter presenter;
    final ScanCallback listener;

    UseOfferWithListenerSuccessConsumer(OfferRRO offerRRO, OfferDetailsPresenter offerDetailsPresenter, String code, ScanCallback scanCallback) {
        super(1);
        this.offer = offerRRO;
        this.presenter = offerDetailsPresenter;
        this.listener = scanCallback;
    }

    public final void accept(OfferUsageRRO offerUsageRRO) {
        // The callback is told first, so it learns of the success even if marking the offer used
        // throws.
        this.listener.showScanSuccess();
        OfferDetailsPresenter offerDetailsPresenter = this.presenter;
        OfferRRO offerRRO = this.offer;
        // Works on the offer captured at request time, not on the presenter's current offer.
        OfferDetailsPresenter.callMarkOfferUsed(offerDetailsPresenter, offerRRO, offerUsageRRO);
    }

    @Override
    public Object invoke(Object o) {
        accept((OfferUsageRRO) o);
        return Unit.INSTANCE;
    }
}
