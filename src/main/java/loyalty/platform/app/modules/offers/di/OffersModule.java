/*
 * A stateless singleton that assembles offers objects. Each provide method builds new instances on
 * every call, takes the settings and repository as arguments, and is called from the component's
 * factories.
 */
package loyalty.platform.app.modules.offers.di;

import android.app.Application;

import core.common.app.base.navigation.activity.delegate.NavigationDelegate;
import lib.app.shared.modules.offers.OffersDependencies;
import no.dravanor.loyaltyapp.components.offers.api.interactors.GetOfferLinkInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.LikeOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.UseOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.tools.AnalyticsManager;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayResolver;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsPresenter;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersRepository;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersViewModel;
import shared.loyalty.core.common.config.OffersSettings;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Builds the offers screens' objects from what the application provides.
 */
public final class OffersModule {
    public static final OffersModule INSTANCE = new OffersModule();

    private OffersModule() {
    }

    /** The application's offers dependencies (the App implements OffersDependencies). */
    public OffersDependencies create(Application application) {
        // Throws ClassCastException when the application doesn't implement OffersDependencies.
        return (OffersDependencies) application;
    }

    public NavigationDelegate provideNavigationDelegate(AppCompatActivity activity, OffersSettings settings) {
        // The navigation frame comes from the factory the settings hold, so the screen gets
        // whatever frame the application configured.
        return settings.getMainNavigationActivityDelegateFactory().getDelegate(activity);
    }

    public OfferDetailsPresenter provideOfferDetailsPresenter(OffersSettings settings, OffersRepository repository) {
        // All three interactors wrap the same repository instance that the presenter also
        // receives. The analytics wrapper is built around the settings' analytics, and a new
        // display resolver is made each time.
        return new OfferDetailsPresenter(new LikeOfferInteractor(repository), new UseOfferInteractor(repository),
                new GetOfferLinkInteractor(repository), settings.getPostLogoutOperation(), repository,
                new AnalyticsManager(settings.getAnalytics()), new OfferDisplayResolver());
    }

    public OffersViewModel provideOffersViewModel(OffersRepository repository) {
        // A new view model per call, over the repository passed in.
        return new OffersViewModel(repository);
    }
}
