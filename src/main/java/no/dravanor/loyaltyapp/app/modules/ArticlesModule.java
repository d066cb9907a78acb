/*
 * Provides the ArticlesRepository, creating a new one on each call.
 */
package no.dravanor.loyaltyapp.app.modules;

import lib.loyalty.common.core.messages.repository.MessageRepository;
import lib.loyalty.common.core.web.links.url.UrlProvider;

import no.dravanor.loyaltyapp.components.articles.ArticlesRepository;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.IdentityRepository;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.session.UserRepository;

import okhttp3.OkHttpClient;

public final class ArticlesModule {

    /**
     * Any component using this module must be able to supply all nine parameter types before a
     * repository can be built. That includes IdentityRepository for both identityRepository and
     * sessionRepository.
     */
    public final ArticlesRepository provideArticlesRepository(Tracker tracker, SessionProvider sessionProvider,
                                                              MessageRepository messageRepository, UrlProvider urlProvider,
                                                              IdentityRepository identityRepository,
                                                              IdentityRepository sessionRepository,
                                                              UserRepository userRepository,
                                                              PostLogoutOperation postLogoutOperation,
                                                              OkHttpClient client) {
        // A new repository per call. Sharing one across screens depends on the component's
        // scoping, not on this method.
        return new ArticlesRepository();
    }
}
