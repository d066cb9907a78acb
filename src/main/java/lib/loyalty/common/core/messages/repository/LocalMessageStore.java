package lib.loyalty.common.core.messages.repository;

/**
 * Messages kept on the device.
 */
public final class LocalMessageStore {
}
