package no.dravanor.loyaltyapp.components.identity.session;

/**
 * A member's session: the bearer token for the member API, the token that renews it, and the
 * customer it belongs to.
 */
public final class AccessToken {
    private final String token;
    private final String refreshToken;
    private final Customer customer;

    public AccessToken(String token, String refreshToken, Customer customer) {
        this.token = token;
        this.refreshToken = refreshToken;
        this.customer = customer;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Customer getCustomer() {
        return customer;
    }

    public static final class Customer {
        private final String msisdn;

        public Customer(String msisdn) {
            this.msisdn = msisdn;
        }

        public String getMsisdn() {
            return msisdn;
        }
    }
}
