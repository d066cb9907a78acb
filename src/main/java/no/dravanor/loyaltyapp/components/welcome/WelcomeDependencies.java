/*
 * Declares the one collaborator the welcome module asks for: a WelcomeProvider.
 */
package no.dravanor.loyaltyapp.components.welcome;

/**
 * What the welcome screens module needs from the application.
 */
public interface WelcomeDependencies {
    WelcomeProvider getWelcomeProvider();
}
