package lib.app.shared.modules.loyalty;

/**
 * The loyalty programme's messages module's data source, as the application hands it on.
 */
public interface LoyaltyProvider {
}
