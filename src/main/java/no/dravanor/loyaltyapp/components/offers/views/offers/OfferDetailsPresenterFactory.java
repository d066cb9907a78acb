/*
 * Builds OfferDetailsPresenter instances from eight providers, one for each constructor parameter.
 * create wraps the providers once. Each get call then asks every provider for a value and passes
 * the results to the presenter constructor in its declared order, so every call returns a new
 * presenter.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import dagger.internal.Factory;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.offers.api.interactors.GetOfferLinkInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.LikeOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.UseOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.tools.AnalyticsManager;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayResolver;

import shared.loyalty.core.common.config.OffersSettings;

public final class OfferDetailsPresenterFactory implements Factory<OfferDetailsPresenter> {
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    /**
     * Supplies the OffersSettings argument, which is the last constructor parameter.
     */
    private final Provider<OffersSettings> configProvider;
    private final Provider<GetOfferLinkInteractor> getOfferLinkInteractorProvider;
    private final Provider<LikeOfferInteractor> likeOfferInteractorProvider;
    private final Provider<OfferDisplayResolver> offerDisplayResolverProvider;
    private final Provider<OffersRepository> offersRepositoryProvider;
    private final Provider<PostLogoutOperation> postLogoutOperationProvider;
    private final Provider<UseOfferInteractor> useOfferInteractorProvider;

    /**
     * The argument order here matches create and the presenter constructor. The fields are read
     * only in get, so no provider is asked for anything until a presenter is needed.
     */
    public OfferDetailsPresenterFactory(Provider<LikeOfferInteractor> likeOfferInteractorProvider, Provider<UseOfferInteractor> useOfferInteractorProvider, Provider<GetOfferLinkInteractor> getOfferLinkInteractorProvider, Provider<PostLogoutOperation> postLogoutOperationProvider, Provider<OffersRepository> offersRepositoryProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<OfferDisplayResolver> offerDisplayResolverProvider, Provider<OffersSettings> configProvider) {
        this.likeOfferInteractorProvider = likeOfferInteractorProvider;
        this.useOfferInteractorProvider = useOfferInteractorProvider;
        this.getOfferLinkInteractorProvider = getOfferLinkInteractorProvider;
        this.postLogoutOperationProvider = postLogoutOperationProvider;
        this.offersRepositoryProvider = offersRepositoryProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.offerDisplayResolverProvider = offerDisplayResolverProvider;
        this.configProvider = configProvider;
    }

    /**
     * Static entry point equivalent to the constructor; it returns the factory through its
     * interface type.
     */
    public static Factory<OfferDetailsPresenter> create(Provider<LikeOfferInteractor> likeOfferInteractorProvider, Provider<UseOfferInteractor> useOfferInteractorProvider, Provider<GetOfferLinkInteractor> getOfferLinkInteractorProvider, Provider<PostLogoutOperation> postLogoutOperationProvider, Provider<OffersRepository> offersRepositoryProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<OfferDisplayResolver> offerDisplayResolverProvider, Provider<OffersSettings> configProvider) {
        return new OfferDetailsPresenterFactory(likeOfferInteractorProvider, useOfferInteractorProvider, getOfferLinkInteractorProvider, postLogoutOperationProvider, offersRepositoryProvider, analyticsManagerProvider, offerDisplayResolverProvider, configProvider);
    }

    /**
     * Providers are read in the presenter's parameter order: like, use and link interactors,
     * post-logout operation, repository, analytics manager, display resolver, then settings.
     * Nothing is cached, so two calls yield two presenters, each with its own subscriptions and
     * view reference.
     */
    @Override
    public OfferDetailsPresenter get() {
        return new OfferDetailsPresenter(this.likeOfferInteractorProvider.get(), this.useOfferInteractorProvider.get(), this.getOfferLinkInteractorProvider.get(), this.postLogoutOperationProvider.get(), this.offersRepositoryProvider.get(), this.analyticsManagerProvider.get(), this.offerDisplayResolverProvider.get(), this.configProvider.get());
    }
}
