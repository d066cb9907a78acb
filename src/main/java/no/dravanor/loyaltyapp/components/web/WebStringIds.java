/*
 * Holds two fixed int constants, gamesTitle and sessionExpired, readable without an instance.
 */
package no.dravanor.loyaltyapp.components.web;

public final class WebStringIds {
   public static final int gamesTitle = 2131755506;
   public static final int sessionExpired = 2131755476;
}
