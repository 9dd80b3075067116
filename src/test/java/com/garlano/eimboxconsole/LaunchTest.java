/*
 * Tests SplashActivity under Robolectric, where the main looper is paused and idleFor moves its
 * clock forward to run delayed work. One test starts from the launcher and the other from a
 * console link. Together they check what the splash shows, the notification channel it creates,
 * and which screen starts after what delay. The outcome depends on the stored last load time,
 * login status and institution name.
 */
package com.garlano.eimboxconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** SplashActivity, from the launcher or from a console link. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppHost {

    @Test
    public void launcherShowsTheSplashThenOpensLoginAfterThreeSecondsForAnOldLoad() throws Exception {
        store("last_load_time", String.valueOf(System.currentTimeMillis() - 11 * 60 * 1000));
        // The same intent a home-screen tap sends.
        SplashActivity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals("Welcome to GarlaNo", ((TextView) splash.findViewById(R.id.garlano_splash_text)).getText().toString());
        // The channel must already exist right after the splash starts.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("garlano_notif_channel"));

        // After 1 second nothing has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(nextStarted());
        // 2 seconds more (3 in total) starts LoginActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void consoleLinkWithAppOneShowsTheInstitutionAndARecentLoadWaitsLess() {
        store("eiinname", "St. Mary&apos;s School", "loginstatus", "1",
                "last_load_time", String.valueOf(System.currentTimeMillis()));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://console.example/open?app=1"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();

        assertEquals("1", prefs().getString("app", ""));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.institution_splash_container).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.garlano_splash_container).getVisibility());
        assertEquals("St. Mary's School", ((TextView) splash.findViewById(R.id.institution_name)).getText().toString());
        // With a load time of now, MainActivity starts within 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
