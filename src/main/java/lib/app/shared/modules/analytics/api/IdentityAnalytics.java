/*
 * Contract with a single event: the member signed out.
 */
package lib.app.shared.modules.analytics.api;

/**
 * Usage tracking of signing in and out.
 */
public interface IdentityAnalytics {
    void trackLogout();
}
