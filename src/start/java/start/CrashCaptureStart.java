/*
 * Sets a default uncaught-exception handler before CrashCapture.install, then lets one thread die
 * of a RuntimeException and joins it, so the capture has finished before the directory is listed.
 * A printed "previous handler got" line shows that the earlier handler was still reached.
 */
package start;

import com.priterio.crashcapture.CrashCapture;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Start of the crash capture: installs it on -Dcrash.dir, lets a thread die of an exception with
 * -Dcrash.message, and prints the crash files left in the directory.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashCaptureStart {
    @Test
    public void start() throws Exception {
        // Resolved against the working directory unless -Dcrash.dir is an absolute path.
        File dir = new File(System.getProperty("crash.dir", "target/crashes"));
        String message = System.getProperty("crash.message", "crash from the start");
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> System.out.println("previous handler got: " + e));
        CrashCapture.install(dir.getPath());
        Thread t = new Thread(() -> { throw new RuntimeException(message); }, "start-thread");
        t.start();
        t.join();
        // Only files whose names start with javacrash_ are printed.
        for (File f : dir.listFiles((d, n) -> n.startsWith("javacrash_"))) {
            System.out.println(f + ":\n" + new String(Files.readAllBytes(f.toPath()), "UTF-8"));
        }
    }
}
