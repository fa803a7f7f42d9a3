package font;

import android.os.Process;

/** Stand-in for the font worker thread: named "fonts-androidx", runs at background priority. */
public final class FontThread extends Thread {
    public FontThread(Runnable runnable) {
        super(runnable, "fonts-androidx");
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
