package no.dravanor.loyaltyapp.components;

import android.app.Application;

import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.IdentityDependencies;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.vcs.VcsDependencies;
import no.dravanor.loyaltyapp.components.vcs.VcsProvider;
import no.dravanor.loyaltyapp.components.vcs.VcsService;
import okhttp3.OkHttpClient;
import stubs.server.TestServer;

/** Until the App is in the build: an application with the start-up checks' dependencies. */
public class LaunchTestApp extends Application implements IdentityDependencies, VcsDependencies {
    @Override
    public IdentityConfig getIdentityProvider() {
        TestServer.get();
        return new IdentityConfig(new SessionProvider(this), null, null, null, null, null, new OkHttpClient(), false, null, false);
    }

    @Override
    public VcsProvider getVcsProvider() {
        TestServer.get();
        return new VcsService(new OkHttpClient());
    }
}
