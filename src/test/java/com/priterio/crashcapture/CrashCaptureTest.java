/*
 * Robolectric tests of CrashCapture's crash handler. setUp clears CrashCapture's static installed
 * flag by reflection and sets a default handler that records throwables in previous. Each test
 * installs CrashCapture over that handler, lets a named thread die, and then checks the
 * javacrash_*.json files and that the throwable still reached previous. tearDown restores the
 * JVM-wide handler that was there before setUp.
 */
package com.priterio.crashcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashCaptureTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final List<Throwable> previous = new ArrayList<>();
    private Thread.UncaughtExceptionHandler original;

    @Before
    public void setUp() throws Exception {
        original = Thread.getDefaultUncaughtExceptionHandler();
        // The flag is static and outlives a test, so clearing it lets this test's install act
        // instead of being skipped as a repeat.
        Field installed = CrashCapture.class.getDeclaredField("installed");
        installed.setAccessible(true);
        installed.setBoolean(null, false);
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    private static void crashOnThread(String name) throws InterruptedException {
        // The quotes and the trailing newline test that the message survives JSON escaping
        // unchanged. join returns only once the dying thread has run its uncaught-exception
        // handler, so the crash file exists before the checks start.
        Thread t = new Thread(() -> { throw new IllegalStateException("boom \"quoted\"\n"); }, name);
        t.start();
        t.join();
    }

    private static File[] crashFiles(File dir) {
        // listFiles gives null for a directory that does not exist, and that case counts as no
        // crash files.
        File[] files = dir.listFiles((d, n) -> n.startsWith("javacrash_") && n.endsWith(".json"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void uncaughtExceptionWritesOneCrashFileAndReachesPreviousHandler() throws Exception {
        File dir = new File(tmp.getRoot(), "crashes");
        CrashCapture.install(dir.getPath());
        Thread.UncaughtExceptionHandler installedHandler = Thread.getDefaultUncaughtExceptionHandler();
        // A repeated install must keep the same handler object, so one crash still yields exactly
        // one file.
        CrashCapture.install(dir.getPath());
        assertSame(installedHandler, Thread.getDefaultUncaughtExceptionHandler());

        crashOnThread("worker-1");

        File[] files = crashFiles(dir);
        assertEquals(1, files.length);
        JSONObject json = new JSONObject(new String(Files.readAllBytes(files[0].toPath()), "UTF-8"));
        assertEquals("JavaCrash", json.getString("type"));
        assertEquals("worker-1", json.getString("thread"));
        assertEquals("java.lang.IllegalStateException", json.getString("exception"));
        assertEquals("boom \"quoted\"\n", json.getString("message"));
        // The exception is raised in the lambda defined inside crashOnThread, and its stack frame
        // carries that method's name.
        assertTrue(json.getString("stack").contains("crashOnThread"));
        assertTrue(json.getLong("timestamp") > 0);
        assertTrue(json.has("android_version"));
        assertTrue(json.has("device_model"));
        assertEquals(1, previous.size());
    }

    @Test
    public void nullDirectoryWritesNothingAndStillHandsOn() throws Exception {
        File cwd = new File(System.getProperty("user.dir"));
        // Counting crash files in the working directory before and after shows that a null path
        // does not fall back to writing there.
        int before = crashFiles(cwd).length;
        CrashCapture.install(null);

        crashOnThread("worker-2");

        assertEquals(before, crashFiles(cwd).length);
        assertEquals(1, previous.size());
    }
}
