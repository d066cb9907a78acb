package lib.loyalty.common.core.messages;

/**
 * Local storage of the loyalty programme's messages.
 */
public final class MessageDataStore {
}
