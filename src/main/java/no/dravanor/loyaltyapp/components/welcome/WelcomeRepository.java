package no.dravanor.loyaltyapp.components.welcome;

/**
 * The welcome module's data source.
 */
public final class WelcomeRepository implements WelcomeProvider {
}
