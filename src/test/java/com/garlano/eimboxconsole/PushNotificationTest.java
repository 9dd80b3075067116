/*
 * Tests MyFirebaseMessagingService under Robolectric by handing it raw FCM bundles and reading the
 * posted notification from the shadow NotificationManager. They also check PendingActivity, opened
 * with the notification's content intent. FakeServer starts before each test with no answers. So
 * the image URL in a message is fetched, fails as if offline, and is still recorded, which lets a
 * test see that the download was attempted. The tests cover prefixed and plain data keys, FCM
 * notification payloads, icon lookup and the single-top delivery of a second tap.
 */
package com.garlano.eimboxconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** What FCM hands MyFirebaseMessagingService, and PendingActivity behind the notification. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends AppHost {

    /**
     * A new service for each test, created in createService.
     */
    private MyFirebaseMessagingService service;

    @Before
    public void createService() {
        // Clears any requests and answers left by an earlier test.
        FakeServer.start();
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * Takes alternating keys and values; an odd count throws at keysAndValues[i + 1]. Exactly one
     * notification must be posted, so a test that receives twice cancels in between.
     */
    private Notification receive(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(bundle));
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /**
     * The style class name that Notification stores for its template.
     */
    private static String style(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TEMPLATE);
    }

    @Test
    public void newTokenIsSavedAsTheDeviceId() {
        // A new FCM token is saved under "deviceid".
        service.onNewToken("tok-123");
        assertEquals("tok-123", prefs().getString("deviceid", ""));
    }

    @Test
    public void dataMessageNotifiesAndOpensPendingActivity() throws Exception {
        Notification notification = receive("m_title", "Fee due", "m_body", "Pay by Friday", "m_icon", "logo",
                "m_img", "https://images.example/fee.png");
        assertEquals(MyFirebaseMessagingService.CHANNEL_ID, notification.getChannelId());
        assertEquals("Fee due", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pay by Friday", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.logo, notification.getSmallIcon().getResId());
        assertEquals("android.app.Notification$BigTextStyle", style(notification));

        // The intent wrapped in the content PendingIntent, which carries the image URL as "image".
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("https://images.example/fee.png", tapped.getStringExtra("image"));
        // Cleared so that only PendingActivity's image fetch counts.
        FakeServer.requests.clear();
        PendingActivity pending = open(tapped);
        assertEquals("Fee due", ((Toolbar) pending.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Pay by Friday", ((TextView) pending.findViewById(R.id.textView2)).getText().toString());
        // The image loads off the main thread, so this polls up to 500 times, 10 ms apart (about 5
        // seconds), idling the main looper each time.
        for (int i = 0; i < 500 && !FakeServer.requests.contains("https://images.example/fee.png"); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(FakeServer.requests.contains("https://images.example/fee.png"));
    }

    @Test
    public void aSecondNotificationTappedWhileTheFirstIsOpenShowsItsOwnContent() throws Exception {
        Intent first = shadowOf(receive("m_title", "Fee due", "m_body", "Pay by Friday").contentIntent).getSavedIntent();
        // Cancelled so receive's single-notification check holds for the second message.
        app.getSystemService(NotificationManager.class).cancelAll();
        Intent second = shadowOf(receive("m_title", "Holiday", "m_body", "School is closed").contentIntent).getSavedIntent();
        // Single top is what routes the second tap to onNewIntent.
        assertTrue((second.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        // Single top: Android hands the second tap to the PendingActivity already on top.
        ActivityController<PendingActivity> pending = Robolectric.buildActivity(PendingActivity.class, first).setup();
        // The second intent must replace the content the first one showed.
        pending.newIntent(second);
        assertEquals("Holiday", ((Toolbar) pending.get().findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("School is closed", ((TextView) pending.get().findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void plainKeysServeWhenNoPrefixedOnesAndAnUnknownIconKeepsTheLauncherIcon() {
        // Plain "title" and "body" are used when no m_ keys exist; an unknown icon name falls back
        // to the launcher icon.
        Notification notification = receive("title", "Holiday", "body", "School is closed", "m_icon", "no_such_icon");
        assertEquals("Holiday", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("School is closed", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
    }

    @Test
    public void notificationPayloadUsesItsTitleAndBody() {
        // "gcm.n.e" set to "1" makes RemoteMessage expose a notification part whose title and body
        // come from the gcm.n keys.
        Notification notification = receive("gcm.n.e", "1", "gcm.n.title", "Exam", "gcm.n.body", "Starts Monday");
        assertEquals("Exam", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Starts Monday", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
