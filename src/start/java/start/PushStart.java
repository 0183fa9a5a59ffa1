/*
 * Runs the messaging service under Robolectric as a command-line harness: it optionally hands the
 * service a token, builds a data message from system properties and delivers it. It then polls the
 * shadow NotificationManager until something is posted and prints each notification's channel,
 * title, text, whether a large icon is set, and the target and extras of the tap intent.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ru.priterio.push.PriteRioFirebaseMessagingService;

/**
 * Start of the push service: delivers a data message made of the -Dpush.KEY properties (title, body, icon_url,
 * deep_link, tag, log_id) and a token from -Dpush.token, and prints the notification posted.
 */
@RunWith(RobolectricTestRunner.class)
public class PushStart {
    @Test
    public void start() throws Exception {
        // Sends android.util.Log output to stdout, so the service's own log lines appear next to
        // the printed results.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        PriteRioFirebaseMessagingService service = Robolectric.setupService(PriteRioFirebaseMessagingService.class);
        // onNewToken is called only when the token property is set.
        if (System.getProperty("push.token") != null) service.onNewToken(System.getProperty("push.token"));
        Bundle data = new Bundle();
        // Keys whose property is unset are left out of the bundle entirely rather than stored as
        // null.
        for (String key : new String[] {"title", "body", "icon_url", "deep_link", "tag", "log_id"}) {
            if (System.getProperty("push." + key) != null) data.putString(key, System.getProperty("push." + key));
        }
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        // Re-reads the posted list every 50 ms for at most 300 tries, about 15 seconds, and stops
        // early once anything is posted. This covers a notification that is posted after
        // onMessageReceived returns.
        for (int i = 0; i < 300 && posted.isEmpty(); i++, posted = shadowOf(nm).getAllNotifications()) Thread.sleep(50);
        if (posted.isEmpty()) System.out.println("no notification posted");
        for (Notification n : posted) {
            // getSavedIntent recovers the Intent inside the PendingIntent. The print below needs
            // contentIntent to be set and that Intent to name an explicit component.
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            System.out.println("channel=" + n.getChannelId()
                    + "\ntitle=" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\ntext=" + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + "\nlarge icon=" + (n.getLargeIcon() != null)
                    + "\ntap=" + tap.getComponent().getClassName() + " data=" + tap.getDataString()
                    + " ll_push_log_id=" + tap.getStringExtra("ll_push_log_id")
                    + " ll_push_deep_link=" + tap.getStringExtra("ll_push_deep_link"));
        }
    }
}
