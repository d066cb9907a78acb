/*
 * Holds a member's session in the form Gson reads and writes. The JSON keys access_token,
 * refresh_token and member_id map to fields with other names; the remaining fields match by their
 * own names. SessionProvider stores the whole object, and UserRepository replaces it with the one
 * a refresh returns.
 */
package no.dravanor.loyaltyapp.components.identity.session;

import com.google.gson.annotations.SerializedName;

/**
 * A member's session: the bearer token for the member API, the token that renews it, and the
 * customer it belongs to.
 */
public final class AccessToken {
    @SerializedName("access_token")
    private final String token;
    @SerializedName("refresh_token")
    private final String refreshToken;
    /**
     * Read from and written to the JSON key customer, since it carries no SerializedName.
     */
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

    /**
     * The member as sign-in describes them; birthday is written yyyy-MM-dd.
     */
    public static final class Customer {
        private final String msisdn;
        private final String name;
        @SerializedName("member_id")
        private final int memberId;
        private final String email;
        private final String birthday;

        /**
         * Only the phone number is known here: name, email and birthday stay null, and memberId is
         * 0.
         */
        public Customer(String msisdn) {
            this(msisdn, null, 0, null, null);
        }

        public Customer(String msisdn, String name, int memberId, String email, String birthday) {
            this.msisdn = msisdn;
            this.name = name;
            this.memberId = memberId;
            this.email = email;
            this.birthday = birthday;
        }

        public String getName() {
            return name;
        }

        public int getMemberId() {
            return memberId;
        }

        public String getEmail() {
            return email;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMsisdn() {
            return msisdn;
        }
    }
}
