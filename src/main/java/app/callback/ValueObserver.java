package app.callback;

/**
 * Told each new value of an Observable it was registered with, on the main thread.
 */
public interface ValueObserver {
    void onChanged(Object value);
}
