/*
 * Unchecked, so methods can throw it without declaring it. It carries only a message and no cause.
 */
package shared.loyalty.core.common.network.errors.http;

/**
 * The member API refused the session (HTTP 401): the member has to sign in again.
 */
public final class UnauthorizedException extends RuntimeException {
    public UnauthorizedException(String message) {
        super(message);
    }
}
