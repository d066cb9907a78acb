/*
 * Holds one shared Future with the member's consent answer. initialize replaces it with a fetch on
 * a new thread; getConsents waits on it for up to five seconds; setConsents swaps in an already
 * completed answer. initialize must run before the first getConsents, because the field starts
 * null. isConsentRequired reads any missing answer as nothing to accept, whether the member is a
 * guest, the call failed or it timed out.
 */
package no.dravanor.loyaltyapp.components.identity;

import android.app.Application;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.api.rro.ConsentsRRO;
import no.dravanor.loyaltyapp.components.identity.di.CoreComponentProvider;
import no.dravanor.loyaltyapp.components.identity.di.component.CoreComponent;
import timber.log.Timber;

/**
 * Whether the signed-in member still has to accept the club's current terms. initialize asks the
 * member API in the background when the app starts; a guest has no terms to accept.
 */
public final class ConsentStatus {
    private static final long WAIT_SECONDS = 5;

    private static Future<ConsentsRRO> consents;

    private ConsentStatus() {
    }

    public static void initialize(Application application) {
        CoreComponent core = CoreComponentProvider.provide(application);
        IdentityManager api = core.getIdentityManager();
        // The token is read on the calling thread at initialize time; a session change afterwards
        // is not seen until initialize runs again.
        String token = core.getAuthenticator().getAccessToken();
        FutureTask<ConsentsRRO> task = new FutureTask<>(() ->
                token == null ? null : api.getConsents(token).toBlocking().first());
        new Thread(task, "consents").start();
        // Assigned after start, so a caller reading consents in between still sees the previous
        // Future.
        consents = task;
    }

    public static boolean isConsentRequired() {
        ConsentsRRO current = getConsents();
        // Null counts as not required. An answer whose accepted field is false, or absent from the
        // response, counts as required.
        return current != null && !current.isAccepted();
    }

    /**
     * The terms as the member API described them, waited for a few seconds at most; null for a
     * guest or when there is no answer.
     */
    public static ConsentsRRO getConsents() {
        try {
            // A timeout does not cancel the fetch. A later call can still get the answer, but each
            // call while it is pending can block for up to five seconds.
            return consents.get(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (ExecutionException | TimeoutException e) {
            Timber.w(e, "consents without an answer");
            return null;
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the caller's thread still sees it.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /** Keeps the member API's answer to an acceptance. */
    public static void setConsents(ConsentsRRO accepted) {
        // Running the task here completes it at once, so the next getConsents returns this value
        // without waiting.
        FutureTask<ConsentsRRO> answer = new FutureTask<>(() -> accepted);
        answer.run();
        consents = answer;
    }
}
