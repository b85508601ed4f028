/*
 * Defers a callback: when it runs, it passes the stored refresh flag to the consumer, so the call
 * can be posted to a handler and made later.
 */
package app.data2;

import app.callback.Consumer;

public final class Refresher implements Runnable {
    public final Consumer callback;
    public final boolean refresh;

    public Refresher(Consumer callback, boolean refresh) {
        this.callback = callback;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        callback.accept(refresh);
    }
}
