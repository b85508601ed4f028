package com.solbeto.pulse;

import android.os.Looper;

import app.compat.SwitchRunnable;

/**
 * An Observable whose value may be set from any thread; observers are always told on the main
 * thread.
 */
public class LiveValue<T> extends Observable<T> {

    public LiveValue() {
    }

    public LiveValue(T value) {
        super(value);
    }

    /**
     * On the main thread the value is stored and observers told at once; elsewhere it is posted.
     */
    public void setValue(T newValue) {
        if (Looper.myLooper() == Looper.getMainLooper()) notifyObservers(newValue);
        else postValue(newValue);
    }

    // SwitchRunnable 3 tells the observers on the main thread
    public void postValue(T newValue) {
        TaskRunner.mainHandler.post(new SwitchRunnable(3, this, newValue));
    }

    @SuppressWarnings("unchecked")
    public void setFlag(Boolean flag) {
        setValue((T) flag);
    }
}
