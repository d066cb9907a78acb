/*
 * A JUnit rule that, before each test, makes RxJava's io scheduler and RxAndroid's main-thread
 * scheduler resolve to the trampoline, so work subscribed through them finishes inside the calling
 * method and tests can assert right after a call; after each test both registries are reset.
 */
package no.dravanor.loyaltyapp.components.offers;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;

/**
 * Runs the offers' RxJava 2 work (io and main thread) on the test's own thread.
 */
public final class RxTrampoline extends ExternalResource {
    @Override
    protected void before() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        // reset() drops every handler in the registry, not only the one set above, so no scheduler
        // override carries over to the next test.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
