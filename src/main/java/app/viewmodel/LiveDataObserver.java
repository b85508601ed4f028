/*
 * Delivers a callback result into the LiveValue given at construction. Kind 7 casts it to Boolean
 * and calls setFlag; every other kind, including values above 7, casts it to List and calls
 * setValue, so kinds 0 to 6 behave alike.
 */
package app.viewmodel;

import app.callback.Consumer;

import com.solbeto.pulse.LiveValue;

import java.util.List;

public final class LiveDataObserver implements Consumer {

    public final int kind;
    public final LiveValue target;

    public LiveDataObserver(LiveValue target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object result) {
        switch (this.kind) {
            case 0:
                target.setValue((List) result);
                break;
            case 1:
                target.setValue((List) result);
                break;
            case 2:
                target.setValue((List) result);
                break;
            case 3:
                target.setValue((List) result);
                break;
            case 4:
                target.setValue((List) result);
                break;
            case 5:
                target.setValue((List) result);
                break;
            case 6:
                target.setValue((List) result);
                break;
            case 7:
                // A result of another type throws ClassCastException here, as a non-List result
                // does in the other cases.
                target.setFlag((Boolean) result);
                break;
            default:
                target.setValue((List) result);
        }
    }
}
