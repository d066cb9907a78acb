/*
 * Contract for recording screen views and member card openings, and for flushing.
 */
package lib.app.shared.modules.analytics.api;

/**
 * Usage tracking that the screens report to.
 */
public interface Analytics {
    void trackScreen(String screenName);

    void trackMemberCardOpened();

    void flush();
}
