/*
 * A plain enum of two constants with no fields or behavior; ordinals follow the declared order.
 */
package no.dravanor.loyaltyapp.components.identity.auth;

/**
 * How the member identifies: by email or by phone number.
 */
public enum AuthenticationType {
    EMAIL,
    MSISDN
}
