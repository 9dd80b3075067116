/*
 * Turns Firebase Cloud Messaging pushes into system notifications and keeps the device's messaging
 * token in the preference file named by R.string.pref_ch, the same file QRCode writes to.
 * onMessageReceived reads title, body, image URL and icon name from the data payload, or else from
 * the notification payload, and passes them to sendNotification. sendNotification registers the
 * high-importance channel, picks the small icon, and may download a picture synchronously through
 * getBitmapFromUrl. It then posts a notification whose tap opens PendingActivity with the same
 * title, body and image as extras.
 */
package com.garlano.eimboxconsole;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The system stores a channel's settings under this ID, so changing the ID creates a second
     * channel rather than altering the first.
     */
    public static final String CHANNEL_ID = "garlano_notif_channel";

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        String pref_ch = getString(R.string.pref_ch);
        SharedPreferences sharedPref = getSharedPreferences(pref_ch, MODE_PRIVATE);
        // Each new or refreshed token overwrites the previous "deviceid"; commit() writes
        // synchronously, so the value is on disk before this method returns.
        sharedPref.edit().putString("deviceid",s).commit();
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = "GarlaNo";
        String body = "";
        String imageUrl = null;
        String iconName = null;

        // An empty map means no data payload. When a message carries both payloads, only the data
        // fields are used and the notification fields are ignored.
        if (data.size() > 0) {
            // In a data payload the "m_" keys win over the plain keys. Title falls back to
            // "GarlaNo", so a data message always reaches sendNotification.
            title = data.containsKey("m_title") ? data.get("m_title") : data.getOrDefault("title", "GarlaNo");
            body = data.containsKey("m_body") ? data.get("m_body") : data.getOrDefault("body", "");
            imageUrl = data.containsKey("m_img") ? data.get("m_img") : data.getOrDefault("image", null);
            iconName = data.get("m_icon");
        } else if (remoteMessage.getNotification() != null) {
            // Notification-payload fields can be null, and iconName stays null here, so these
            // messages always get the launcher icon.
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
            if (remoteMessage.getNotification().getImageUrl() != null) {
                imageUrl = remoteMessage.getNotification().getImageUrl().toString();
            }
        }

        // If neither payload is present, the initial defaults pass this check and a notification
        // with the default title and an empty body is still posted. Only a notification payload
        // with both title and body null is skipped.
        if (title != null || body != null) {
            sendNotification(title, body, imageUrl, iconName);
        }
    }

    private void sendNotification(String title, String body, String imageUrl, String iconName) {
        Intent intent = new Intent(this, PendingActivity.class);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP with
        // SINGLE_TOP reuses a PendingActivity already on top instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("body", body);
        intent.putExtra("image", imageUrl);

        // PendingIntents that differ only in extras count as the same. A fresh request code (the
        // low 32 bits of the clock) keeps FLAG_UPDATE_CURRENT from rewriting the extras of
        // earlier, still-visible notifications.
        int requestCode = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Create Channel
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "GarlaNo Notifications", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("Important alerts from GarlaNo");
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        channel.setSound(defaultSoundUri, audioAttributes);
        
        if (notificationManager != null) {
            // Re-creating an existing channel only updates its name and description. The
            // importance, sound and vibration set above apply only the first time the channel is
            // created.
            notificationManager.createNotificationChannel(channel);
        }

        int resId = R.mipmap.ic_launcher;
        if (iconName != null && !iconName.isEmpty()) {
            // getIdentifier returns 0 for an unknown name, which keeps the launcher icon. For
            // example, "m_icon" = "notify" resolves to R.drawable.notify.
            int resolvedId = getResources().getIdentifier(iconName, "drawable", getPackageName());
            if (resolvedId != 0) {
                resId = resolvedId;
            }
        }

        // On devices with channels, sound, vibration and importance come from the channel. The
        // builder's sound, priority and defaults only matter on older releases.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(resId)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setPriority(NotificationCompat.PRIORITY_MAX) // Important for heads-up
                        .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setDefaults(Notification.DEFAULT_ALL) // Triggers sound, vibrate, and lights
                        .setContentIntent(pendingIntent);

        // Set Large Icon
        Bitmap bitmapIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // decodeResource returns null when the resource can't be decoded as a bitmap; in that case
        // no large icon is set unless a picture is downloaded.
        if (bitmapIcon != null) {
            notificationBuilder.setLargeIcon(bitmapIcon);
        }

        // Handle BigPicture if image URL exists
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // The download blocks the messaging service's background thread, so the notification
            // is posted only after the fetch succeeds or fails.
            Bitmap bitmap = getBitmapFromUrl(imageUrl);
            if (bitmap != null) {
                notificationBuilder.setLargeIcon(bitmap);
                notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .setBigContentTitle(title)
                        .setSummaryText(body));
            } else {
                // A failed download or decode falls back to the same expandable text style as a
                // message without an image.
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
            }
        } else {
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        }

        if (notificationManager != null) {
            // IDs fall in 0..9999, so most messages stack as separate notifications. One arriving
            // exactly 10 000 ms after another gets the same ID (123456 ms and 133456 ms both give
            // 3456) and replaces it.
            int id = (int) (System.currentTimeMillis() % 10000);
            notificationManager.notify(id, notificationBuilder.build());
        }
    }

    /**
     * Returns null on any exception, such as a malformed URL, a connect timeout after 4000 ms, or
     * an error status making getInputStream throw. It also returns null when decodeStream can't
     * decode the bytes. The finally block disconnects on every path, after try-with-resources has
     * closed the stream.
     */
    private Bitmap getBitmapFromUrl(String strURL) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(strURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setConnectTimeout(4000);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
