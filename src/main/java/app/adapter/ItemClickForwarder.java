package app.adapter;

import app.holder.ValueHolder;

/**
 * Forwards a result row's click to the screen its holder keeps (ArgRunnable opcode 1).
 */
public final class ItemClickForwarder {
    public final ValueHolder holder;

    public ItemClickForwarder(ValueHolder holder) {
        this.holder = holder;
    }
}
