/*
 * Turns FCM data messages into posted notifications. onMessageReceived filters the payload on the
 * delivery thread and hands six string fields to a shared thread pool, so the blocking image
 * download never runs there. On the worker, prepareAndRender fetches the optional image and
 * derives a circular copy, then renderNotification builds the launch intent, channel, style and
 * id. Across messages the only shared state is the executor and the channel, which is created once
 * and afterwards found by id.
 */
package ru.priterio.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles incoming DATA-only FCM messages:
 *   1. Parse `data` fields (title, body, icon_url, deep_link, tag, log_id).
 *   2. If icon_url present, download image → crop to circle → use as largeIcon
 *      (the original image is shown as big picture).
 *   3. Build notification on dedicated channel (love_legend_default).
 *   4. PendingIntent opens the app's launch activity with ll_push_log_id +
 *      ll_push_deep_link extras.
 */
public class PriteRioFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "LLPushSvc";
    /**
     * Side in pixels of the square the image is scaled to before cropping; 192 gives a circle of
     * radius 96 centred at (96, 96).
     */
    private static final int LARGE_ICON_PX = 192;
    /**
     * Changing this id creates a new channel on API 26+, while the old one stays registered, since
     * nothing here deletes it.
     */
    private static final String CHANNEL_ID = "love_legend_default";
    private static final String CHANNEL_NAME = "Love Legend";
    /**
     * A cached pool grows a thread per concurrent message, so slow downloads in a burst do not
     * wait behind one another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        String msgId = message.getMessageId();
        Log.i(TAG, "onMessageReceived FIRED — msgId=" + msgId
                + " from=" + message.getFrom());
        Map<String, String> data = message.getData();
        if (data == null || data.isEmpty()) {
            Log.w(TAG, "onMessageReceived: empty data payload, skipping");
            return;
        }
        String title = data.get("title");
        String body = data.get("body");
        String iconUrl = data.get("icon_url");
        String deepLink = data.get("deep_link");
        String tag = data.get("tag");
        String logId = data.get("log_id");
        // Either title or body is enough to post; a message with neither is dropped before any
        // thread or network work.
        if (title == null && body == null) {
            Log.w(TAG, "onMessageReceived: no title/body in data, skipping (probably system payload)");
            return;
        }
        EXECUTOR.execute(() -> prepareAndRender(title, body, iconUrl, deepLink, tag, logId));
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.i(TAG, "onNewToken (will be picked up by next GetTokenAsync poll on cold start)");
    }

    private void prepareAndRender(String title, String body, String iconUrl,
                                   String deepLink, String tag, String logId) {
        Bitmap raw = null;
        Bitmap circled = null;
        // An absent or empty icon_url leaves both bitmaps null, so the notification gets neither a
        // large icon nor picture style.
        if (iconUrl != null && !iconUrl.isEmpty()) {
            raw = downloadBitmap(iconUrl);
            if (raw != null) circled = circleCrop(raw, LARGE_ICON_PX);
        }
        renderNotification(title, body, circled, raw, deepLink, tag, logId);
    }

    private void renderNotification(String title, String body, Bitmap largeIcon,
                                    Bitmap bigPicture, String deepLink, String tag,
                                    String logId) {
        try {
            NotificationManager nm = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) { Log.w(TAG, "NotificationManager null"); return; }
            ensureChannel(nm);

            // Launch the app's launcher activity (resolved from the package).
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // Without a launcher activity a tap has nothing to open, so no notification is posted.
            if (launch == null) {
                Log.w(TAG, "Launch intent null — package " + getPackageName());
                return;
            }
            // With both flags, an existing instance of the launch activity at or below the top
            // receives the extras as a new intent instead of a second copy being stacked.
            launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (logId != null && !logId.isEmpty()) {
                launch.putExtra("ll_push_log_id", logId);
            }
            if (deepLink != null && !deepLink.isEmpty()) {
                launch.putExtra("ll_push_deep_link", deepLink);
                launch.setData(Uri.parse(
                        "priterio://push?l=" + (logId != null ? logId : "0")
                        + "&dl=" + Uri.encode(deepLink)));
            } else if (logId != null) {
                // If deepLink is absent and logId is null, the intent gets no data, so all such
                // taps share one PendingIntent.
                launch.setData(Uri.parse("priterio://push?l=" + logId));
            }
            // Apps targeting Android 12 or later must give a mutability flag; FLAG_UPDATE_CURRENT
            // replaces the extras of a matching existing PendingIntent.
            int piFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pi = PendingIntent.getActivity(this, 0, launch, piFlags);

            // The icon is resolved by name at run time, and the lookup returns 0 when no drawable
            // has that name; the platform info icon is then used.
            int smallIconRes = getResources().getIdentifier(
                    "ic_ll_push_small", "drawable", getPackageName());
            if (smallIconRes == 0) {
                smallIconRes = android.R.drawable.ic_dialog_info;
            }

            NotificationCompat.Builder b = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(smallIconRes)
                    .setContentTitle(title != null ? title : CHANNEL_NAME)
                    .setContentText(body != null ? body : "")
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setContentIntent(pi);
            if (largeIcon != null) b.setLargeIcon(largeIcon);
            // In expanded form the full image is shown and the large icon is cleared, so the
            // circle appears only when collapsed.
            if (bigPicture != null) {
                b.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bigPicture)
                        .bigLargeIcon((Bitmap) null));
            } else if (body != null && body.length() > 60) {
                b.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
            }

            // The wall-clock time modulo Integer.MAX_VALUE fits a non-negative int, so two
            // messages with the same tag in the same millisecond share an id and the later
            // replaces the earlier.
            int notifyId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
            if (tag != null) {
                nm.notify(tag, notifyId, b.build());
            } else {
                nm.notify(notifyId, b.build());
            }
        } catch (Throwable t) {
            // Errors are logged and swallowed so a failure in one message does not escape into the
            // pool thread.
            Log.e(TAG, "renderNotification error", t);
        }
    }

    private void ensureChannel(NotificationManager nm) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        // An existing channel is returned early, so later changes to its name or importance here
        // never reach devices that already have it.
        if (nm.getNotificationChannel(CHANNEL_ID) != null) return;
        NotificationChannel ch = new NotificationChannel(
                CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        ch.setDescription("Love Legend push notifications");
        ch.enableVibration(true);
        ch.enableLights(true);
        nm.createNotificationChannel(ch);
    }

    private static Bitmap downloadBitmap(String urlStr) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            URL u = new URL(urlStr);
            conn = (HttpURLConnection) u.openConnection();
            // Each timeout is 7 seconds, bounding how long an unresponsive host delays the
            // notification before it is posted without an image.
            conn.setConnectTimeout(7000);
            conn.setReadTimeout(7000);
            // HttpURLConnection does not follow redirects between http and https, and only a final
            // 200 is accepted; any other code yields no image.
            conn.setInstanceFollowRedirects(true);
            conn.connect();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "downloadBitmap " + urlStr + " HTTP " + code);
                return null;
            }
            in = conn.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (Throwable t) {
            Log.w(TAG, "downloadBitmap failed: " + urlStr + " — " + t.getMessage());
            return null;
        } finally {
            if (in != null) try { in.close(); } catch (Exception ignored) {}
            if (conn != null) conn.disconnect();
        }
    }

    private static Bitmap circleCrop(Bitmap src, int targetPx) {
        if (src == null) return null;
        int w = src.getWidth();
        int h = src.getHeight();
        // Centre crop: a 300x200 image gives side 200, sx 50 and sy 0, keeping the middle 200x200
        // square.
        int side = Math.min(w, h);
        int sx = (w - side) / 2;
        int sy = (h - side) / 2;
        Bitmap square = (w == h) ? src : Bitmap.createBitmap(src, sx, sy, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, targetPx, targetPx, true);

        Bitmap result = Bitmap.createBitmap(targetPx, targetPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the scaled pixels only inside the circle; outside it the ARGB_8888
        // result stays transparent, and anti-aliasing softens the edge.
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = targetPx / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }
}
