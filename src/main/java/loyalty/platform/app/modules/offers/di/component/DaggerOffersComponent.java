/*
 * Wires the three offers screens. initialize turns the builder's dependencies into providers and
 * factories and builds one members injector per screen class; each inject call then fills the
 * screen's fields from them. Nothing is cached, so every injection builds a fresh navigation
 * delegate, presenter or view model, and settings and repository are looked up again on each get.
 * The builder needs both the application's offers dependencies and the activity module, and
 * OffersManager must already hold a repository.
 */
package loyalty.platform.app.modules.offers.di.component;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import core.common.app.base.navigation.activity.delegate.NavigationDelegate;
import core.common.app.base.ui.menu.RightOptionsMenuHandler;
import lib.app.shared.modules.offers.OffersDependencies;
import lib.app.shared.modules.offers.OffersManager;
import loyalty.platform.app.modules.offers.di.OffersModule;
import loyalty.platform.app.modules.offers.di.module.OffersActivityModule;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.offers.api.interactors.GetOfferLinkInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.LikeOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.UseOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.tools.AnalyticsManager;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayResolver;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsActivity;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsActivityMembersInjector;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsPresenter;
import no.dravanor.loyaltyapp.components.offers.views.offers.CarbonActivity;
import no.dravanor.loyaltyapp.components.offers.views.offers.CarbonActivityMembersInjector;
import no.dravanor.loyaltyapp.components.offers.views.offers.OfferDetailsPresenterFactory;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivity;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivityMembersInjector;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersRepository;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersViewModel;
import shared.loyalty.core.common.config.OffersSettings;

/**
 * The offers screens' component: the application's offers dependencies and the screen itself.
 */
public final class DaggerOffersComponent implements OffersComponent {
    /**
     * Built once in initialize and reused for every inject call.
     */
    private MembersInjector<OfferDetailsActivity> offerDetailsActivityMembersInjector;
    private MembersInjector<OffersActivity> offersActivityMembersInjector;
    private MembersInjector<CarbonActivity> carbonActivityMembersInjector;

    private DaggerOffersComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // The module's methods keep no state, so the shared instance serves every component.
        final OffersModule module = OffersModule.INSTANCE;
        // Asks the dependencies for settings on each get, and throws NullPointerException with
        // this message if they return null.
        final Provider<OffersSettings> settings = () -> Preconditions.checkNotNull(builder.offersModule.getOffersSettings(),
                "Cannot return null from a non-@Nullable component method");
        // Reads OffersManager's repository on each get, so OffersManager init must have run first;
        // before that, this check throws.
        final Provider<OffersRepository> repository = () -> Preconditions.checkNotNull(OffersManager.Companion.getRepository(),
                "Cannot return null from a non-@Nullable component method");
        // The activity is read from the builder's module when the factory runs, not when the
        // component is built.
        Factory<NavigationDelegate> navigationDelegate = () -> module.provideNavigationDelegate(builder.offersActivityModule.getActivity(), settings.get());
        Factory<OfferDetailsPresenter> presenter = () -> module.provideOfferDetailsPresenter(settings.get(), repository.get());
        Factory<OffersViewModel> viewModel = () -> module.provideOffersViewModel(repository.get());
        // The session provider is taken from the settings each time it is asked for.
        Factory<SessionProvider> sessionProvider = () -> settings.get().getSessionProvider();
        Factory<RightOptionsMenuHandler> menuHandler = () -> builder.offersModule.getSessionStore();
        this.offerDetailsActivityMembersInjector = OfferDetailsActivityMembersInjector.create(navigationDelegate, presenter, settings);
        this.offersActivityMembersInjector = OffersActivityMembersInjector.create(navigationDelegate, viewModel, sessionProvider, settings, menuHandler);
        // A second presenter type with the same simple name, from the offers views package, built
        // for CarbonActivity. Each dependency is a lambda, so the interactors and the analytics
        // wrapper are new on every get, while the repository provider is passed on as is.
        Factory<no.dravanor.loyaltyapp.components.offers.views.offers.OfferDetailsPresenter> carbonPresenter = OfferDetailsPresenterFactory.create(
                () -> new LikeOfferInteractor(repository.get()), () -> new UseOfferInteractor(repository.get()),
                () -> new GetOfferLinkInteractor(repository.get()), () -> settings.get().getPostLogoutOperation(), repository,
                () -> new AnalyticsManager(settings.get().getAnalytics()), OfferDisplayResolver::new, settings);
        // The carbon screen shares the navigation delegate factory and the settings provider with
        // the other two screens.
        this.carbonActivityMembersInjector = CarbonActivityMembersInjector.create(navigationDelegate, carbonPresenter, settings);
    }

    @Override
    public void inject(OfferDetailsActivity activity) {
        offerDetailsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(OffersActivity activity) {
        offersActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CarbonActivity activity) {
        carbonActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private OffersDependencies offersModule;
        private OffersActivityModule offersActivityModule;

        private Builder() {
        }

        public Builder offersModule(OffersDependencies offersDependencies) {
            // A null argument is rejected here with NullPointerException, so build only has to
            // catch a dependency that was never set.
            this.offersModule = Preconditions.checkNotNull(offersDependencies);
            return this;
        }

        public Builder offersActivityModule(OffersActivityModule offersActivityModule) {
            this.offersActivityModule = Preconditions.checkNotNull(offersActivityModule);
            return this;
        }

        public OffersComponent build() {
            // A missing part fails at build, with a message naming the type that must be set.
            if (offersModule == null) {
                throw new IllegalStateException(OffersDependencies.class.getCanonicalName() + " must be set");
            }
            if (offersActivityModule == null) {
                throw new IllegalStateException(OffersActivityModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerOffersComponent(this);
        }
    }
}
