package no.dravanor.loyaltyapp.components.welcome;

/**
 * The welcome screens module's data source, as the application hands it on.
 */
public interface WelcomeProvider {
}
