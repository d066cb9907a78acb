package lib.loyalty.common.core.messages;

import lib.app.shared.modules.loyalty.LoyaltyProvider;

/**
 * The loyalty programme's message store.
 */
public final class MessageStore implements LoyaltyProvider {
}
