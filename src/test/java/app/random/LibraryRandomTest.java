/*
 * Checks that PerThreadRandom gives each thread its own Random, the same one on repeated calls,
 * and that nextInt(10) stays inside 0..9.
 */
package app.random;

import static org.junit.Assert.*;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// in the sandbox: kotlin.random reads android.os.Build, which must not be initialised outside it
@RunWith(RobolectricTestRunner.class)
public class LibraryRandomTest {
    @Test
    public void eachThreadHasItsOwnRandom() throws Exception {
        PerThreadRandom random = new PerThreadRandom();
        // The second call on the same thread must return this exact instance.
        Random mine = random.getImpl();
        assertSame(mine, random.getImpl());
        AtomicReference<Random> other = new AtomicReference<>();
        // join makes the other thread's value visible before the assertions read it.
        Thread thread = new Thread(() -> other.set(random.getImpl()));
        thread.start();
        thread.join();
        assertNotNull(other.get());
        assertNotSame(mine, other.get());
        // One hundred draws, each in 0..9.
        for (int n = 0; n < 100; n++) {
            int v = random.nextInt(10);
            assertTrue(v >= 0 && v < 10);
        }
    }
}
