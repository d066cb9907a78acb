/*
 * Reads the stored session through SessionProvider on every call, with no caching, and derives the
 * member's name, id, email, phone, birthday and sign-in type from its customer. getCurrentUser and
 * getAccessToken return null for a guest. The other getters, except getAuthenticationType, expect
 * a signed-in member and throw NullPointerException for a guest.
 */
package no.dravanor.loyaltyapp.components.identity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import no.dravanor.loyaltyapp.components.identity.auth.AuthenticationType;
import no.dravanor.loyaltyapp.components.identity.auth.Customer;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

/**
 * The signed-in member as the stored session describes them.
 */
public final class Authenticator {
    private final SessionProvider sessionProvider;

    public Authenticator(SessionProvider sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    /**
     * The signed-in member, or null for a guest.
     */
    public AccessToken.Customer getCurrentUser() {
        // Read anew each time, so a sign-in or sign-out is seen on the next call.
        AccessToken session = sessionProvider.getSession();
        return session == null ? null : session.getCustomer();
    }

    public String getAccessToken() {
        AccessToken session = sessionProvider.getSession();
        return session == null ? null : session.getToken();
    }

    public String getUserName() {
        // Expects a signed-in member; for a guest, getCurrentUser is null and this dereference
        // throws.
        return getCurrentUser().getName();
    }

    public int getMemberId() {
        return getCurrentUser().getMemberId();
    }

    /**
     * The birthday of the session (yyyy-MM-dd), or null when it has none.
     */
    public Date getBirthday() {
        // Same precondition as getUserName: a guest makes this throw before any parsing.
        String birthday = getCurrentUser().getBirthday();
        if (birthday == null) {
            return null;
        }
        try {
            // For example, "1985-07-21" gives midnight of that day in the default time zone, while
            // "21.07.1985" fails to parse and gives null. A new formatter per call means no
            // formatter state is shared between threads.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday);
        } catch (ParseException e) {
            return null;
        }
    }

    public String getEmail() {
        return getCurrentUser().getEmail();
    }

    public Customer getMsisdn() {
        // Wraps the phone number in the auth Customer type, which is a different class from
        // AccessToken.Customer; this also throws for a guest.
        return new Customer(getCurrentUser().getMsisdn());
    }

    /**
     * EMAIL for a member with an email address, MSISDN for one known by phone only.
     */
    public AuthenticationType getAuthenticationType() {
        AccessToken.Customer user = getCurrentUser();
        if (user == null) {
            return null;
        }
        // Email is checked first, so a member with both email and phone gets EMAIL; one with
        // neither gets null.
        if (user.getEmail() != null) {
            return AuthenticationType.EMAIL;
        }
        return user.getMsisdn() != null ? AuthenticationType.MSISDN : null;
    }
}
