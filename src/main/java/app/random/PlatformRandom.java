/*
 * Supplies the calling thread's ThreadLocalRandom, so each thread draws from its own generator
 * instead of sharing one.
 */
package app.random;

import app.random.base.RandomBase;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class PlatformRandom extends RandomBase {

    @Override
    public final Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
