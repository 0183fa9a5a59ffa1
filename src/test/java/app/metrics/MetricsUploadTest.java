/*
 * Runs an end-to-end metrics upload against a local HTTPS backend. The test points the static
 * BackendSetting fields at it and stores two events through PaymentStepLambda, with the job
 * already marked scheduled so nothing is sent at once. It then starts SendMetricsEventJobService
 * and waits until the job reports finished. Finally it checks that the backend got exactly one
 * batch holding both events in order and that storage is empty. The static settings are restored
 * afterwards whether or not the test passes.
 */
package app.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobParameters;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import app.metrics.api.MetricsEvent;
import app.net.MetricsGraph;
import app.payment.PaymentStepLambda;
import app.payment.BackendSetting;
import ru.rustore.sdk.metrics.internal.presentation.SendMetricsEventJobService;
import standin.backend.PaymentBackendStandIn;

/** Stored analytics events go up as one batch from the metrics job to the stand-in and are cleared. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MetricsUploadTest {

    @Test
    public void theJobUploadsTheStoredEventsAsOneBatchAndClearsThem() throws Exception {
        // One temp file containing "{}" is passed for both of the backend's path arguments.
        Path empty = Files.createTempFile("backend", ".json");
        Files.writeString(empty, "{}");
        PaymentBackendStandIn backend = new PaymentBackendStandIn(empty, empty).start();
        try {
            String base = backend.baseUrl();
            // Drops the final character, so a base URL ending in a slash becomes the bare origin.
            BackendSetting.metricsBaseUrl = base.substring(0, base.length() - 1);
            // Lets the client trust the certificate authority the local backend presents.
            BackendSetting.authorityPem = backend.caCertificatePem();
            Application app = RuntimeEnvironment.getApplication();
            MetricsGraph graph = MetricsGraph.forContext(app);
            // The repository and the sender come from the same graph, so the events the sender
            // stores are the ones counted here.
            MetricsRepository repository = graph.getRepositoryProvider().getValue().getInstance();
            MetricsEventSender sender = graph.getEventSender().getValue();
            // Stored only: the first save of a run would also send at once and schedule the job.
            sender.setJobScheduled(true);
            for (String name : new String[] {"paySheetOpen", "paySheetCancel"}) {
                new PaymentStepLambda(15, sender,
                        new MetricsEvent(name, 1700000000000L, Collections.singletonMap("purchaseId", "p-1"))).invoke();
            }
            // Two invocations give two stored events, with no upload yet.
            assertEquals(2, repository.storedEvents().size());

            SendMetricsEventJobService service = Robolectric.setupService(SendMetricsEventJobService.class);
            // A true result means the work continues asynchronously, and completion is reported
            // later through jobFinished.
            assertTrue(service.onStartJob(jobParameters()));
            // Waits for at most 20 seconds. Each pass idles the main looper so callbacks posted
            // there can run and the job can finish.
            long deadline = System.currentTimeMillis() + 20000;
            while (!org.robolectric.Shadows.shadowOf(service).getIsJobFinished() && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }

            List<String> batches = backend.eventBatches();
            // Both events must travel in a single request.
            assertEquals(1, batches.size());
            JSONObject batch = new JSONObject(batches.get(0));
            assertEquals(2, batch.getJSONArray("events").length());
            // Upload keeps storage order, so the first event saved is the first in the array.
            assertEquals("paySheetOpen", batch.getJSONArray("events").getJSONObject(0).getString("name"));
            assertTrue(repository.storedEvents().isEmpty());
        } finally {
            // Stops the backend and resets the statics even when an assert fails, so later tests
            // see the defaults.
            backend.stop();
            BackendSetting.metricsBaseUrl = "https://stats-dg.rustore.ru";
            BackendSetting.authorityPem = null;
        }
    }

    /** JobParameters has no public constructor: the field-by-field one, with empty arguments (PaySheetStart's job run too). */
    public static JobParameters jobParameters() throws Exception {
        // Keeps the last declared constructor with more than one parameter. If there is none,
        // constructor stays null and the next line throws.
        Constructor<?> constructor = null;
        for (Constructor<?> candidate : JobParameters.class.getDeclaredConstructors()) {
            if (candidate.getParameterCount() > 1) constructor = candidate;
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Every int parameter gets the same number, booleans get false and longs get 0. Object
            // parameters stay null.
            if (types[i] == int.class) args[i] = 88123556;
            else if (types[i] == boolean.class) args[i] = false;
            else if (types[i] == long.class) args[i] = 0L;
        }
        // Required because the constructor is not public.
        constructor.setAccessible(true);
        return (JobParameters) constructor.newInstance(args);
    }
}
