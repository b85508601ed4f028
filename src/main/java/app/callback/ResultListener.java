package app.callback;

/**
 * Told that the data a screen shows has changed.
 */
public interface ResultListener {

    void onDataChanged(Object data);
}
