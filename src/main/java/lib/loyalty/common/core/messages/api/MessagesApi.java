package lib.loyalty.common.core.messages.api;

/**
 * The loyalty programme's messages API.
 */
public final class MessagesApi {
}
