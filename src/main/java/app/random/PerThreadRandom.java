/*
 * Adapts a Random fetched from randomHolder on each getImpl call to Kotlin's platform-random base
 * class.
 */
package app.random;

import java.util.Random;

import kotlin.random.AbstractPlatformRandom;

import threads.ThreadLocalProvider;

public final class PerThreadRandom extends AbstractPlatformRandom {
    public final ThreadLocalProvider randomHolder = new ThreadLocalProvider(1);

    @Override
    public final Random getImpl() {
        return (Random) this.randomHolder.get();
    }
}
