package lib.loyalty.common.core.web.links.url.handlers;

import android.app.Activity;
import android.net.Uri;

import no.dravanor.loyaltyapp.components.identity.session.LoginRepository;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

/**
 * Answers app://login: a guest is taken to sign-in; a signed-in member stays on the page.
 */
public final class SessionLinkHandler {
    private final Activity activity;
    private final SessionProvider sessionProvider;
    private final LoginRepository loginRepository;

    public SessionLinkHandler(Activity activity, SessionProvider sessionProvider, LoginRepository loginRepository) {
        this.activity = activity;
        this.sessionProvider = sessionProvider;
        this.loginRepository = loginRepository;
    }

    public boolean handle(Uri uri) {
        if (!"app".equals(uri.getScheme()) || !"login".equals(uri.getHost())) return false;
        // A null session counts as a guest.
        if (sessionProvider.getSession() == null) loginRepository.openLogin(activity);
        // Returns true even for a signed-in member, so the router stops here and no other handler
        // gets the link.
        return true;
    }
}
