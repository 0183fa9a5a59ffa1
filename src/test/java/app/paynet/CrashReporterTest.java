package app.paynet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.payment.reporting.ReporterContext;
import crash.CrashReporter;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An SDK error reported through CrashReporter lands in the drops file. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    @Test
    public void reportedErrorIsKeptInDropsFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // ReporterContext wraps the application context, whose cache directory holds the drops
        // file checked below.
        CrashReporter reporter = new CrashReporter(new ReporterContext(context));

        // Two reports show that entries are added in order rather than overwritten: the array must
        // hold two items, with the first report first.
        CrashReporter.report(reporter, new IllegalArgumentException("Invalid purchase type: X"));
        CrashReporter.report(reporter, new IllegalStateException("second"));

        // The test expects this exact path: a directory named after the SDK package inside the app
        // cache directory.
        File drops = new File(context.getCacheDir(), "tracer-lite-ru.rustore.sdk.pay/drops.json");
        assertTrue(drops.exists());
        JSONArray entries = new JSONArray(new String(Files.readAllBytes(drops.toPath()), StandardCharsets.UTF_8));
        assertEquals(2, entries.length());
        JSONObject first = entries.getJSONObject(0);
        assertEquals("java.lang.IllegalArgumentException", first.getString("type"));
        assertEquals("Invalid purchase type: X", first.getString("message"));
        // The stack trace is taken from where the exception was created, which is inside this
        // method, so the method name appears in it.
        assertTrue(first.getString("stacktrace").contains("reportedErrorIsKeptInDropsFile"));
        assertEquals("second", entries.getJSONObject(1).getString("message"));
    }
}
