/*
 * Immutable holder for one string, fixed in the constructor and returned as is; a null value is
 * not rejected.
 */
package no.dravanor.loyaltyapp.components.identity.auth;

/**
 * A member's phone number as the member card shows it.
 */
public final class Customer {
    private final String value;

    public Customer(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
