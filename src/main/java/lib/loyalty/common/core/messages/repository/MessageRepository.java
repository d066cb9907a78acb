package lib.loyalty.common.core.messages.repository;

/**
 * The loyalty programme's messages, local and remote.
 */
public final class MessageRepository {
}
