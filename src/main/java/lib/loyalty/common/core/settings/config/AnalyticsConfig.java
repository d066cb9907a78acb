package lib.loyalty.common.core.settings.config;

/**
 * Settings of the usage tracking.
 */
public final class AnalyticsConfig {
}
