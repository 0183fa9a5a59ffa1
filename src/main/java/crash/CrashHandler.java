/*
 * Puts crash recording in front of the default handler that was set before it.
 */
package crash;

import com.priterio.crashcapture.CrashCapture;

/**
 * Default uncaught-exception handler installed by {@link CrashCapture#install(String)}: records the crash,
 * then hands it on to the handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The finally block still passes the crash on when recording itself throws, so the earlier
        // handler still runs.
        try {
            CrashCapture.onUncaught(thread, throwable);
        } finally {
            // With no earlier handler, nothing runs after recording.
            if (previous != null) previous.uncaughtException(thread, throwable);
        }
    }
}
