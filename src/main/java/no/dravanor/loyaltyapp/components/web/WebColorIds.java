/*
 * Holds one fixed int constant, webViewBackground, readable without an instance.
 */
package no.dravanor.loyaltyapp.components.web;

public final class WebColorIds {
   public static final int webViewBackground = 2131034296;
}
