package callbacks;

/**
 * Marks the queue's current song in a queue list once the list is in (QueueCallbacks run).
 */
public interface QueueListener extends Runnable {
}
