package app.callback;

/**
 * Receives one result, such as a background task's (on the main thread through TaskRunner).
 */
public interface Consumer {
    void accept(Object value);
}
