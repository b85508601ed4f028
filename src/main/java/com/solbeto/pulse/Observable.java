package com.solbeto.pulse;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.callback.ValueObserver;

import java.util.ArrayList;

/**
 * A value that observers watch on the main thread. Each new value raises version; a wrapper hands
 * its observer a value only once per version, and only while the observer's owner is started.
 */
public class Observable<T> {

    public T value;
    // -1 means no value has been set yet.
    public int version = -1;
    public final ArrayList<ObserverWrapper> wrappers = new ArrayList<>();

    public Observable() {
    }

    public Observable(T value) {
        this.value = value;
        this.version = 0;
    }

    public T getValue() {
        return value;
    }

    public ObserverWrapper findWrapper(ValueObserver observer) {
        for (ObserverWrapper wrapper : wrappers)
            if (wrapper.observer.equals(observer)) return wrapper;
        return null;
    }

    public void removeWrapper(ObserverWrapper wrapper) {
        wrappers.remove(wrapper);
        if (wrapper.owner != null) wrapper.owner.getLifecycle().removeObserver(wrapper);
    }

    /**
     * Hands the current value to an active wrapper that has not seen this version yet.
     */
    public void dispatch(ObserverWrapper wrapper) {
        if (wrapper.version >= version || !wrapper.isActive()) return;
        wrapper.version = version;
        wrapper.observer.onChanged(value);
    }

    /**
     * A null owner keeps the observer until it is removed. Otherwise it gets values while the
     * owner is started (a value set meanwhile arrives on the next start) and is dropped when the
     * owner is destroyed. An observer already registered is not added again.
     */
    public void observe(LifecycleOwner owner, ValueObserver observer) {
        observe(owner, observer, -1);
    }

    /**
     * As observe, with the versions up to seen taken as seen: given the current version, only
     * later values reach the observer.
     */
    public void observe(LifecycleOwner owner, ValueObserver observer, int seen) {
        if (findWrapper(observer) != null) return;
        if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        ObserverWrapper wrapper = new ObserverWrapper(observer, seen);
        wrapper.owner = owner;
        wrappers.add(wrapper);
        if (owner == null) dispatch(wrapper);
        else owner.getLifecycle().addObserver(wrapper);
    }

    public void subscribe(LifecycleOwner owner, ValueObserver observer) {
        observe(owner, observer);
    }

    /**
     * Stores a new value and tells every active observer; call on the main thread.
     */
    @SuppressWarnings("unchecked")
    public void notifyObservers(Object newValue) {
        value = (T) newValue;
        version++;
        // A copy, so observers may remove themselves while being told.
        for (ObserverWrapper wrapper : new ArrayList<>(wrappers)) dispatch(wrapper);
    }

    public class ObserverWrapper implements LifecycleEventObserver {
        public final ValueObserver observer;
        public int version;
        public LifecycleOwner owner;

        public ObserverWrapper(ValueObserver observer, int version) {
            this.observer = observer;
            this.version = version;
        }

        public boolean isActive() {
            return owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) removeWrapper(this);
            else dispatch(this);
        }
    }
}
