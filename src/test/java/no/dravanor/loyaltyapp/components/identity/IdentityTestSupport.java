/*
 * Builds IdentityManager clients for tests and switches RxJava's IO scheduler and RxAndroid's
 * main-thread scheduler to Schedulers.immediate(), so work a test subscribes to finishes before
 * the call returns. Tests call runRxImmediately in @Before and resetRx in @After. Without the
 * reset, the hooks stay installed for later tests in the same JVM.
 */
package no.dravanor.loyaltyapp.components.identity;

import android.content.Context;

import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.parque_principado.R;

import okhttp3.OkHttpClient;
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubs.server.TestServer;

/**
 * The identity API against the stand-in server, and Rx work run on the calling thread.
 */
public final class IdentityTestSupport {
    private IdentityTestSupport() {
    }

    public static IdentityManager identityManager(Context context) {
        // TestServer.get() runs before the client is built, so the server's instance exists by the
        // time the first request is sent.
        TestServer.get();
        return IdentityManager.create(context.getString(R.string.api_base_url),
                context.getString(R.string.api_client_authorization),
                context.getString(R.string.api_loyalty_club), new OkHttpClient());
    }

    /** An API on a port of this machine where nothing listens: every request fails. */
    public static IdentityManager unreachable(Context context) {
        return IdentityManager.create("http://127.0.0.1:1/",
                context.getString(R.string.api_client_authorization),
                context.getString(R.string.api_loyalty_club), new OkHttpClient());
    }

    public static void runRxImmediately() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // The reset comes first because RxAndroidPlugins accepts only one schedulers hook and
        // throws if one is already registered, for example by an earlier test that skipped
        // resetRx.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // AndroidSchedulers keeps the main-thread scheduler it built, so resetting it makes
        // mainThread() ask the new hook.
        AndroidSchedulers.reset();
    }

    public static void resetRx() {
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }
}
