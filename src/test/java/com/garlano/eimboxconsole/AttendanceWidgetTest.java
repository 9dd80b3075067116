/*
 * Drives attendance from the drawer and from the home-screen widget. Choosing attendance builds a
 * page URL from the stored user and a GPS position, and the widget fetches its data, refreshes,
 * opens pages and takes attendance in the background. Every test starts from the same stored user
 * with GPS enabled. Answers for the widget's endpoints are set through FakeServer, whose recorded
 * requests the tests inspect, and waitFor polls until background work shows its result. The last
 * test moves the default time zone to check when the widget schedules its next update, and an
 * after-hook restores the zone.
 */
package com.garlano.eimboxconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.garlano.eimboxconsole.widget.QuickLinksWidgetProvider;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** Attendance from the drawer and the home-screen widget, on the location stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceWidgetTest extends AppHost {

    /**
     * This is the widget's data endpoint. Its request carries the school code, the URL-encoded
     * email and role=admin.
     */
    private static final String WIDGET_DATA = "https://console.attendhub.example/get-widget-data.php";
    /**
     * This is the endpoint the widget's attendance button calls. Without an answer set for it, the
     * attempt ends in the failure notification.
     */
    private static final String WIDGET_ATTENDANCE = "https://console.attendhub.example/tattnd.php";
    /**
     * The zone is captured when the test object is built, before any test moves it, so restoreZone
     * can put the machine's zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private LocationManager locations;

    /**
     * Stores a logged-in user with school code 4521 and enables GPS. Location permission is not
     * granted here, so each test grants it only when it needs that path.
     */
    @Before
    public void user() {
        FakeServer.start();
        store("email", "amina@school.test", "sccode", "4521", "loginstatus", "1", "fullname", "Amina");
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Returns a GPS fix stamped with the current time, so it counts as fresh.
     */
    private static Location at(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Polls up to 500 times with a 10 ms sleep and a looper run each round. Background work
     * therefore gets about five seconds before the final assertion fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Opens the console and picks attendance from the drawer. It idles after each step so that the
     * fragment transaction and the location request have run.
     */
    private MainActivity attendanceFromTheDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_attnd, 0);
        idle();
        return main;
    }

    /**
     * Returns the URL last loaded into the WebView of the fragment now in the main nav host
     * container.
     */
    private static String loaded(MainActivity main) {
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        return shadowOf((WebView) page.requireView().findViewById(R.id.wb)).getLastLoadedUrl();
    }

    @Test
    public void attendanceLoadsThePageForTheCurrentPosition() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = attendanceFromTheDrawer();
        // The simulated fix arrives after the page opened, so the location update, not a
        // last-known position, drives the load.
        shadowOf(locations).simulateLocation(at(23.8103, 90.4125));
        idle();

        String page = loaded(main);
        // The time parameter is the fix time as HH:mm:ss, and the pattern accepts any clock value.
        assertTrue(page, page.matches("https://console\\.example/tattnd\\.php\\?sccode=4521&email=amina@school\\.test"
                + "&geolat=23\\.8103&geolon=90\\.4125&time=\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(page, prefs().getString("Attnd-URL", ""));
        assertEquals("23.8103", prefs().getString("posx", ""));
        assertEquals("90.4125", prefs().getString("posy", ""));
        // The last eight characters of the URL are that same HH:mm:ss, which is also stored as
        // gps-time.
        assertEquals(page.substring(page.length() - 8), prefs().getString("gps-time", ""));
        assertTrue(prefs().getLong("gps-timestamp", 0) > 0);
        // Attendance sits as one back-stack entry on top of the start page.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void withoutAFixTheStoredPositionIsUsedAndAnOldTimeIsDropped() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With GPS off, no fix comes, so the page must fall back to the stored posx, posy and
        // gps-time.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        store("posx", "23.7", "posy", "90.3", "gps-time", "09:15:00");
        // A timestamp one minute old keeps the stored time. At six minutes old the time becomes
        // 00:00:00, so the cut-off lies between those two ages.
        prefs().edit().putLong("gps-timestamp", System.currentTimeMillis() - 60_000).commit();
        assertTrue(loaded(attendanceFromTheDrawer()).endsWith("&geolat=23.7&geolon=90.3&time=09:15:00"));

        prefs().edit().putLong("gps-timestamp", System.currentTimeMillis() - 6 * 60_000).commit();
        assertTrue(loaded(attendanceFromTheDrawer()).endsWith("&geolat=23.7&geolon=90.3&time=00:00:00"));
    }

    @Test
    public void withoutPermissionTheDisclosureAsksForLocation() {
        MainActivity main = attendanceFromTheDrawer();
        // Without the permission, the drawer item first shows a disclosure dialog. Accepting it
        // requests location with request code 101, with coarse location as the second permission.
        AlertDialog disclosure = (AlertDialog) ShadowDialog.getLatestDialog();
        disclosure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[1]);
    }

    @Test
    public void consoleStartStoresTheLastKnownPosition() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Only a last-known position is given. Starting the console alone, without opening
        // attendance, must copy it into posx and posy.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(22.3569, 91.7832));
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals("22.3569", prefs().getString("posx", ""));
        assertEquals("91.7832", prefs().getString("posy", ""));
    }

    @Test
    public void widgetRepaintsThenShowsTheServersData() throws Exception {
        // The answer sets the first text, gives -- for the second, fills the progress and the
        // to-do count, and has an in time but an empty out time.
        FakeServer.answer(WIDGET_DATA, "{\"txt0\":\"Present 41\",\"txt1\":\"--\",\"progress\":65,\"to_do_value\":3,"
                + "\"in_time\":\"09:02\",\"out_time\":\"\",\"attnd\":true}");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(QuickLinksWidgetProvider.class, R.layout.quick_links_widget);
        View widget = widgets.getViewFor(id);
        // Right after creation, before any data has arrived, these data views are hidden.
        for (int hidden : new int[]{R.id.admin_txt_0, R.id.admin_progress, R.id.admin_attnd_layout, R.id.admin_todo_layout}) {
            assertEquals(View.GONE, widget.findViewById(hidden).getVisibility());
        }

        // The data arrives off the main thread, so the test polls until the first text becomes
        // visible.
        waitFor(() -> widgets.getViewFor(id).findViewById(R.id.admin_txt_0).getVisibility() == View.VISIBLE);
        widget = widgets.getViewFor(id);
        // In this first recorded request the email is URL-encoded, while the page URLs carry it
        // raw.
        assertEquals(WIDGET_DATA + "?sccode=4521&email=amina%40school.test&role=admin", FakeServer.requests.get(0));
        assertEquals("Present 41", text(widget, R.id.admin_txt_0));
        // Both -- for the second text and the empty out time leave their views hidden.
        assertEquals(View.GONE, widget.findViewById(R.id.admin_txt_1).getVisibility());
        assertEquals(65, ((ProgressBar) widget.findViewById(R.id.admin_progress)).getProgress());
        assertEquals("3", text(widget, R.id.to_do_badge));
        assertEquals("In: 09:02", text(widget, R.id.admin_time_in));
        assertEquals(View.GONE, widget.findViewById(R.id.admin_time_out).getVisibility());

        // Turning GPS off before tapping the logo makes the refresh show the expected toast, and
        // then GPS OFF in the out-time slot.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        widget.findViewById(R.id.widget_logo_side).performClick();
        idle();
        assertEquals("রিফ্রেশ হচ্ছে...", ShadowToast.getTextOfLatestToast());
        waitFor(() -> widgets.getViewFor(id).findViewById(R.id.admin_time_out).getVisibility() == View.VISIBLE);
        assertEquals("GPS OFF", text(widgets.getViewFor(id), R.id.admin_time_out));
    }

    @Test
    public void widgetButtonsOpenTheToDoPageAndTakeAttendance() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(QuickLinksWidgetProvider.class, R.layout.quick_links_widget);
        widgets.getViewFor(id).findViewById(R.id.admin_btn_todo).performClick();
        idle();
        Intent todo = nextStarted();
        assertEquals("todo", todo.getStringExtra("fragment_to_load"));
        assertEquals("https://console.example/my-to-do-list.php?sccode=4521&email=amina@school.test", loaded(open(todo)));

        // The attendance button branches on state. GPS off sends the user to location settings,
        // GPS on without permission starts the console, and with permission the attempt runs in
        // the background.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        widgets.getViewFor(id).findViewById(R.id.admin_btn_attnd).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        widgets.getViewFor(id).findViewById(R.id.admin_btn_attnd).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        widgets.getViewFor(id).findViewById(R.id.admin_btn_attnd).performClick();
        idle();
        // The fix is simulated after the tap because the attempt waits for a location update. With
        // no answer set for the attendance URL, it ends in notification 1001 with the failure
        // title and without the ongoing flag.
        shadowOf(locations).simulateLocation(at(23.8103, 90.4125));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitFor(() -> "হাজিরা ব্যর্থ".equals(String.valueOf(shadowOf(notifications).getNotification(1001).extras.get("android.title"))));
        assertEquals(0, shadowOf(notifications).getNotification(1001).flags & Notification.FLAG_ONGOING_EVENT);

        // Once the endpoint answers ok, the same flow ends with the success title. The recorded
        // request carries the coordinates and the encoded email.
        FakeServer.answer(WIDGET_ATTENDANCE, "ok");
        widgets.getViewFor(id).findViewById(R.id.admin_btn_attnd).performClick();
        idle();
        shadowOf(locations).simulateLocation(at(23.8103, 90.4125));
        waitFor(() -> "হাজিরা সফল".equals(String.valueOf(shadowOf(notifications).getNotification(1001).extras.get("android.title"))));
        assertTrue(FakeServer.requests.contains(WIDGET_ATTENDANCE + "?sccode=4521&geolat=23.8103&geolon=90.4125&email=amina%40school.test"));
    }

    @Test
    public void nextUpdateFollowsTheClock() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Each row is hour, minute and expected delay in minutes, where 0 means no alarm. 10:15
        // and 13:45 give one minute, 15:00 gives five, and 20:00 gives none.
        int[][] times = {{10, 15, 1}, {13, 45, 1}, {15, 0, 5}, {20, 0, 0}};
        for (int[] time : times) {
            showClockAt(time[0], time[1]);
            long before = System.currentTimeMillis();
            QuickLinksWidgetProvider.scheduleNextUpdate(app);
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            if (time[2] == 0) {
                assertNull(alarm);
            } else {
                assertNotNull(alarm);
                // The delay is measured from just before scheduling, with one second of tolerance
                // for the time the call takes.
                assertEquals(time[2] * 60_000, alarm.getTriggerAtMs() - before, 1000);
            }
        }
    }

    /** Moves the default time zone so that the real clock reads hour:minute (and 30 s) there. */
    private static void showClockAt(int hour, int minute) {
        long day = 24 * 3600_000L;
        // This is the number of milliseconds since UTC midnight, which the offset below turns into
        // the wanted local time.
        long utcOfDay = System.currentTimeMillis() % day;
        // The extra 30 s puts the reading mid-minute, away from a minute boundary while the test
        // runs.
        long wanted = (hour * 60L + minute) * 60_000 + 30_000;
        // floorMod keeps the offset between 0 and 86,399,999 ms, which fits the int cast. For
        // example, at 01:00 UTC, 10:15:30 needs 36,930,000 - 3,600,000 = 33,330,000 ms, a zone of
        // +9:15:30.
        TimeZone.setDefault(new SimpleTimeZone((int) Math.floorMod(wanted - utcOfDay, day), "clock"));
        // Confirms that the moved zone really shows the wanted hour.
        assertEquals(hour, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
