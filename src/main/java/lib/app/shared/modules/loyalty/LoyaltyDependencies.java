/*
 * Contract for the application to expose the messages module's LoyaltyProvider.
 */
package lib.app.shared.modules.loyalty;

/**
 * What the loyalty programme's messages module needs from the application.
 */
public interface LoyaltyDependencies {
    LoyaltyProvider getLoyaltyProvider();
}
