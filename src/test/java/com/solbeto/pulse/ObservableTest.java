/*
 * Exercises the observable value holder. A LiveValue keeps a version that setValue raises, and
 * each ObserverWrapper holds the last version its observer was given, so dispatch delivers only
 * when the wrapper lags behind. Observers bound to a LifecycleOwner are given values only while it
 * is started and are dropped when it is destroyed, while a null owner is given the value at once
 * and always. Values set or posted from the TaskRunner worker reach observers on the main looper
 * once both loopers are idled.
 */
package com.solbeto.pulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.callback.ValueObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObservableTest {

    /**
     * Shared by the observers in each test; JUnit makes a new instance per test, so it starts
     * empty every time.
     */
    final List<Object> seen = new ArrayList<>();

    @Test
    public void wrapperGetsEachVersionOnce() {
        LiveValue<String> live = new LiveValue<>("a");
        ValueObserver fresh = seen::add;
        // As playlist.LiveSourceViewModel registers: -1 takes the current value, version only later ones.
        Observable<String>.ObserverWrapper freshWrapper = live.new ObserverWrapper(fresh, (short) -1);
        Observable<String>.ObserverWrapper current = live.new ObserverWrapper(v -> seen.add("current " + v), live.version);
        live.wrappers.add(freshWrapper);
        live.wrappers.add(current);
        // Trace: the first dispatch gives fresh "a" and moves it to the current version. Current
        // is already there and gets nothing, and the repeat dispatch of fresh gives nothing.
        // setValue("b") then reaches both, and after fresh is removed only current gets "c".
        live.dispatch(freshWrapper);
        live.dispatch(current);
        live.dispatch(freshWrapper);
        live.setValue("b");
        live.removeWrapper(live.findWrapper(fresh));
        live.setValue("c");
        assertEquals(Arrays.asList("a", "b", "current b", "current c"), seen);
    }

    static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void ownerBoundObserverFollowsItsLifecycle() {
        Owner owner = new Owner();
        LifecycleRegistry registry = owner.registry;
        registry.setCurrentState(Lifecycle.State.CREATED);
        LiveValue<Integer> live = new LiveValue<>();
        // Registered while the owner is only CREATED, so setValue(1) below is held back from this
        // observer.
        live.observe(owner, seen::add);
        // A null owner observes for ever and is told the current value at once.
        live.setValue(1);
        live.subscribe(null, v -> seen.add("always " + v));
        assertEquals(Arrays.asList((Object) "always 1"), seen);
        // Started: the value missed while only created arrives.
        registry.setCurrentState(Lifecycle.State.STARTED);
        // Destroying the owner removes its wrapper, as the final size check of one shows, so only
        // the null-owner observer gets 2.
        registry.setCurrentState(Lifecycle.State.DESTROYED);
        live.setValue(2);
        assertEquals(Arrays.asList("always 1", 1, "always 2"), seen);
        assertEquals(1, live.wrappers.size());
    }

    @Test
    public void valuesSetOffTheMainThreadReachObserversOnIt() {
        LiveValue<String> live = new LiveValue<>();
        live.observe(null, v -> {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            seen.add(v);
        });
        TaskRunner.execute(() -> live.setValue("set"));
        TaskRunner.execute(() -> live.postValue("posted"));
        TaskRunnerTest.idle();
        assertEquals(Arrays.asList("set", "posted"), seen);
        assertEquals("posted", live.getValue());
    }
}
