/*
 * Supplies FontLoader's executor with threads, each a FontThread wrapping the given runnable.
 */
package font;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new FontThread(runnable);
    }
}
