package app.random;

import java.util.Random;

import threads.ThreadLocalProvider;

public final class PerThreadRandom extends BaseRandom {
    public final ThreadLocalProvider randomHolder = new ThreadLocalProvider(1);

    @Override
    public final Random getRandom() {
        // Returns the Random stored for the calling thread in randomHolder.
        return (Random) this.randomHolder.get();
    }
}
