package threads;

import java.util.Random;

/** Stand-in for the thread-local holder: each thread gets its own new Random on first get. */
public final class ThreadLocalProvider extends ThreadLocal<Random> {
    public ThreadLocalProvider(int kind) {
    }

    @Override
    protected Random initialValue() {
        return new Random();
    }
}
