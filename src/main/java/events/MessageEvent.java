package events;

/**
 * EventBus event that HomeFragment subscribes to (onMessageEvent).
 */
public final class MessageEvent {
}
