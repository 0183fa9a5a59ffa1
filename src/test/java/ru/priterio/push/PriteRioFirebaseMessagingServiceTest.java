/*
 * Robolectric tests of PriteRioFirebaseMessagingService: each feeds onMessageReceived a
 * RemoteMessage built from data key/value pairs and reads back what was posted through the shadow
 * NotificationManager. setUp serves a generated 300x200 PNG at /icon.png from a local HTTP server,
 * so the icon download goes over a real socket, and tearDown stops that server. awaitOne polls
 * because the notification may appear only after onMessageReceived returns.
 */
package ru.priterio.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PriteRioFirebaseMessagingServiceTest {
    private HttpServer server;
    private String base;
    private PriteRioFirebaseMessagingService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 takes any free port, so base must be built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path is served. Any other path, such as /missing.png, gets the server's 404
        // answer, which the failing-icon test relies on.
        server.createContext("/icon.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        service = Robolectric.setupService(PriteRioFirebaseMessagingService.class);
        notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static RemoteMessage message(String... keyValues) {
        Bundle bundle = new Bundle();
        bundle.putString("google.message_id", "m-1");
        // Arguments alternate key and value, so message("title", "Hi") gives title=Hi. An odd
        // count throws on the missing value.
        for (int i = 0; i < keyValues.length; i += 2) bundle.putString(keyValues[i], keyValues[i + 1]);
        return new RemoteMessage(bundle);
    }

    private Notification awaitOne() throws InterruptedException {
        // Waits up to 200 × 50 ms = 10 s for the first notification to appear, then requires
        // exactly one.
        for (int i = 0; i < 200 && notifications.getAllNotifications().isEmpty(); i++) Thread.sleep(50);
        List<Notification> all = notifications.getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void dataMessagePostsNotificationWithIconAndTapIntent() throws Exception {
        service.onMessageReceived(message("title", "Hello", "body", "A new chapter", "icon_url", base + "/icon.png",
                "deep_link", "game://chapter/7", "tag", "chapter", "log_id", "42"));

        Notification n = awaitOne();
        assertEquals("love_legend_default", n.getChannelId());
        assertNotNull(((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("love_legend_default"));
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new chapter", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_ll_push_small, n.getSmallIcon().getResId());
        assertNotNull(n.getLargeIcon());
        // A width of 300 matches the served image, so the downloaded bitmap is used as the big
        // picture and keeps its width.
        assertEquals(300, ((android.graphics.Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.valnotix.sensualityyourstoryoflove.HostGameActivity", tap.getComponent().getClassName());
        assertEquals("42", tap.getStringExtra("ll_push_log_id"));
        assertEquals("game://chapter/7", tap.getStringExtra("ll_push_deep_link"));
        assertEquals("priterio://push?l=42&dl=game%3A%2F%2Fchapter%2F7", tap.getDataString());
    }

    @Test
    public void messageWithoutTitleAndBodyPostsNothing() throws Exception {
        service.onMessageReceived(message("icon_url", base + "/icon.png", "log_id", "1"));
        // Nothing signals that no notification will come, so the test waits a fixed 300 ms before
        // checking.
        Thread.sleep(300);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    @Test
    public void failingIconStillPostsText() throws Exception {
        service.onMessageReceived(message("body", "Only text", "icon_url", base + "/missing.png", "log_id", "7"));

        Notification n = awaitOne();
        // With no title in the data, the notification falls back to "Love Legend". The icon's 404
        // leaves the large icon unset, but the text still posts.
        assertEquals("Love Legend", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Only text", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(n.getLargeIcon());
        // Without deep_link the URI has only the l parameter.
        assertEquals("priterio://push?l=7", shadowOf(n.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void newTokenIsLogged() {
        service.onNewToken("token-1");
        // ShadowLog keeps the Log calls made under the service's tag LLPushSvc.
        assertTrue(ShadowLog.getLogsForTag("LLPushSvc").stream()
                .anyMatch(log -> log.msg.startsWith("onNewToken")));
    }
}
