/*
 * initialize must run first: it starts the check on its own thread and keeps the Future.
 * getVersionCheck and shouldExecuteVcs then wait on it, and postpone sets a flag that initialize
 * clears. The state is static, so there is one answer for each initialize.
 */
package no.dravanor.loyaltyapp.components.vcs;

import android.app.Application;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import timber.log.Timber;

/**
 * Whether the version check screen must show. initialize asks the member API in the background
 * when the app starts; the launcher reads the answer.
 */
public final class VcsStatus {
    private static final long WAIT_SECONDS = 5;

    private static Future<VersionCheck> check;
    private static boolean postponed;

    private VcsStatus() {
    }

    public static void initialize(Application application) {
        VcsProvider provider = ((VcsDependencies) application).getVcsProvider();
        FutureTask<VersionCheck> task = new FutureTask<>(() -> provider.check(application));
        new Thread(task, "vcs-check").start();
        check = task;
        postponed = false;
    }

    /**
     * A required update always shows; an available one until the member puts it off.
     */
    public static boolean shouldExecuteVcs() {
        VersionCheck answer = getVersionCheck();
        // && binds tighter than ||, so the rule is required, or available and not postponed; a
        // null answer never shows the screen.
        return answer != null && (answer.isRequired() || answer.isAvailable() && !postponed);
    }

    /**
     * The member API's answer, waited for a few seconds at most; null when there is none.
     */
    static VersionCheck getVersionCheck() {
        try {
            // Blocks for up to five seconds. Once the task is done, later calls return at once;
            // after a timeout the check keeps running, so a later call may still get the answer.
            return check.get(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (ExecutionException | TimeoutException e) {
            Timber.w(e, "version check without an answer");
            return null;
        } catch (InterruptedException e) {
            // The interrupt flag is set again so that callers up the stack can still see it.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /** The member chose to go on without the available update, until the app starts again. */
    static void postpone() {
        postponed = true;
    }
}
