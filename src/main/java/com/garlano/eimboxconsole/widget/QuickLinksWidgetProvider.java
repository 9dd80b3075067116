/*
 * Drives a home-screen widget that shows server-supplied status lines, a progress bar, a to-do
 * badge and attendance in/out times; it also lets the user refresh, open the to-do screen or
 * record attendance. Every refresh first repaints all widget instances with no data, then fetches
 * JSON on a background thread and repaints them on the main thread. An attendance tap checks GPS
 * and location permission, takes a high-accuracy fix, sends it to the server and reports the
 * outcome through one reused notification. Updates reschedule themselves with exact alarms only
 * during daytime windows.
 */
package com.garlano.eimboxconsole.widget;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.garlano.eimboxconsole.MainActivity;
import com.garlano.eimboxconsole.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationTokenSource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * All custom broadcasts are explicit intents addressed to this class, so onReceive dispatches on
 * the action string alone.
 */
public class QuickLinksWidgetProvider extends AppWidgetProvider {

    public static final String ACTION_MANUAL_REFRESH = "com.garlano.eimboxconsole.widget.ACTION_MANUAL_REFRESH";
    public static final String ACTION_TODO_CLICK = "com.garlano.eimboxconsole.widget.ACTION_TODO_CLICK";
    public static final String ACTION_ATTENDANCE_CLICK = "com.garlano.eimboxconsole.widget.ACTION_ATTENDANCE_CLICK";
    public static final String ACTION_SCHEDULED_UPDATE = "com.garlano.eimboxconsole.widget.ACTION_SCHEDULED_UPDATE";

    /**
     * Channel id reused for every status notification; recreating an existing channel does not
     * reset its settings.
     */
    private static final String CHANNEL_ID = "widget_notification_channel";
    /**
     * Every status notification uses this one id, so each posting replaces the last; for example,
     * the ongoing location-check message is swapped for the success or failure message.
     */
    private static final int NOTIFY_ID = 1001;

    /**
     * The system widget update also restarts the alarm chain, which is how scheduling resumes
     * after the hours when scheduleNextUpdate sets no alarm.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Repaint without data and fetch fresh data
        refreshWidgetState(context);
        // Ensure next alarm is scheduled
        scheduleNextUpdate(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass routes standard widget broadcasts to onUpdate and the other callbacks;
        // custom actions reach the checks below.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (ACTION_ATTENDANCE_CLICK.equals(action)) {
            handleAttendanceClick(context);
        } else if (ACTION_TODO_CLICK.equals(action)) {
            // Opens the main activity in a fresh task with an extra naming the screen to load;
            // NEW_TASK is required because a receiver context has no task of its own, and
            // CLEAR_TASK discards whatever stack was there.
            Intent todoIntent = new Intent(context, MainActivity.class);
            todoIntent.putExtra("fragment_to_load", "todo");
            todoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(todoIntent);
        } else if (ACTION_SCHEDULED_UPDATE.equals(action) || ACTION_MANUAL_REFRESH.equals(action) || AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            // Manual refresh or automated alarm
            refreshWidgetState(context);
            // Only user taps get a toast; alarm-driven refreshes stay silent.
            if (ACTION_MANUAL_REFRESH.equals(action)) {
                Toast.makeText(context, "রিফ্রেশ হচ্ছে...", Toast.LENGTH_SHORT).show();
            }
            // If scheduled, re-schedule next one based on current time/range
            if (ACTION_SCHEDULED_UPDATE.equals(action)) {
                // Only alarm broadcasts extend the chain, so a manual refresh leaves the pending
                // alarm as it is.
                scheduleNextUpdate(context);
            }
        }
    }

    /**
     * Paints every instance with null data first, so old figures disappear at once, then starts
     * the asynchronous fetch that repaints them with the response. If the fetch fails, the widgets
     * stay in this emptied state.
     */
    public static void refreshWidgetState(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, QuickLinksWidgetProvider.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        for (int appWidgetId : allWidgetIds) {
            updateWidgetUI(context, appWidgetManager, appWidgetId, null);
        }
        fetchWidgetData(context);
    }

    /**
     * Works through three gates in order: the GPS provider is enabled, fine-location permission is
     * granted, and a fix is obtained. A failed gate ends the flow, and only a non-null fix reaches
     * the server call.
     */
    private void handleAttendanceClick(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // With GPS off, the user is sent to the system location settings; launching that screen is
        // wrapped in a catch so a missing settings activity only logs.
        if (!isGpsEnabled) {
            Toast.makeText(context, "GPS অফ আছে! হাজিরা দিতে এটি অন করুন।\nSchoolDesk uses location only to verify attendance.", Toast.LENGTH_LONG).show();
            try {
                Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                locationSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(locationSettingsIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // A broadcast receiver cannot show a permission dialog, so the main activity is launched
        // with an extra flagging the request; REORDER_TO_FRONT brings an existing instance forward
        // instead of stacking a new one.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("request_location_permission", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
            Toast.makeText(context, "\u09b9\u09be\u099c\u09bf\u09b0\u09be \u09a6\u09bf\u09a4\u09c7 \u09b2\u09cb\u0995\u09c7\u09b6\u09a8 \u09aa\u09be\u09b0\u09ae\u09bf\u09b6\u09a8 \u09aa\u09cd\u09b0\u09df\u09cb\u099c\u09a8\u0964\nSchoolDesk uses your location only to verify attendance.", Toast.LENGTH_LONG).show();
            return;
        }

        // This ongoing notification marks the pending location lookup until a result notification
        // replaces it under the same id.
        showNotification(context, "হাজিরা", "আপনার অবস্থান যাচাই করা হচ্ছে...", true);

        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        // The token comes from a source that is never cancelled, so the request runs until the
        // provider answers; a null location means no fix could be produced.
        fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, new CancellationTokenSource().getToken())
                .addOnSuccessListener(location -> {
                    if (location != null) {
                        sendAttendanceToServer(context, location);
                    } else {
                        showNotification(context, "হাজিরা ব্যর্থ", "\u09b2\u09cb\u0995\u09c7\u09b6\u09a8 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf\u0964 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964", false);
                    }
                })
                .addOnFailureListener(e -> showNotification(context, "হাজিরা ব্যর্থ", "\u09b2\u09cb\u0995\u09c7\u09b6\u09a8 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf\u0964 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964", false));
    }

    /**
     * Reads the school code and email from the app's private preferences, defaulting to "0" and
     * empty, and sends them with the raw coordinates as a GET query. The request runs on a new
     * thread because network I/O is not allowed on the main thread.
     */
    private void sendAttendanceToServer(Context context, Location location) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.pref_ch), Context.MODE_PRIVATE);
        String sccode = prefs.getString("sccode", "0");
        String email = prefs.getString("email", "");
        // Text values are URL-encoded; coordinates go through double-to-string, so 23.81 stays
        // 23.81 while a magnitude below 0.001 such as 0.0001 becomes "1.0E-4".
        String url = "https://console.attendhub.example/tattnd.php?sccode=" + Uri.encode(sccode) + "&geolat=" + location.getLatitude() + "&geolon=" + location.getLongitude() + "&email=" + Uri.encode(email);

        new Thread(() -> {
            HttpURLConnection conn = null;
            boolean sent = false;
            try {
                URL urlObj = new URL(url);
                conn = (HttpURLConnection) urlObj.openConnection();
                // getResponseCode performs the request; only HTTP 200 counts as success, and the
                // body is opened and closed without being read.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    in.close();
                    // Set before posting so the failure branch below stays quiet; any other status
                    // or any exception leaves it false.
                    sent = true;
                    // Notification and widget work are posted to the main looper, since this
                    // lambda runs on the worker thread.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        showNotification(context, "হাজিরা সফল", "\u0986\u09aa\u09a8\u09be\u09b0 \u09b9\u09be\u099c\u09bf\u09b0\u09be \u09b0\u09c7\u099c\u09bf\u09b8\u09cd\u099f\u09cd\u09b0\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7\u0964", false);
                        // Trigger immediate refresh to show In/Out time change
                        refreshWidgetState(context);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Disconnecting in finally releases the connection on the success path and the
                // exception path alike.
                if (conn != null) conn.disconnect();
            }
            if (!sent) {
                new Handler(Looper.getMainLooper()).post(() -> showNotification(context, "হাজিরা ব্যর্থ", "\u0986\u09aa\u09a8\u09be\u09b0 \u09b9\u09be\u099c\u09bf\u09b0\u09be \u09b0\u09c7\u099c\u09bf\u09b8\u09cd\u099f\u09cd\u09b0\u09bf \u0995\u09b0\u09be \u09af\u09be\u09df\u09a8\u09bf\u0964 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964", false));
            }
        }).start();
    }

    /**
     * Uses the same preference values as the attendance call plus a fixed role parameter. The
     * whole body is read, parsed as one JSON object, and every widget instance is repainted on the
     * main thread. Any failure, whether network, non-200 status or invalid JSON, is only logged
     * and triggers no repaint.
     */
    public static void fetchWidgetData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.pref_ch), Context.MODE_PRIVATE);
        String sccode = prefs.getString("sccode", "0");
        String email = prefs.getString("email", "");
        String url = "https://console.attendhub.example/get-widget-data.php?sccode=" + Uri.encode(sccode) + "&email=" + Uri.encode(email) + "&role=admin";

        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                URL urlObj = new URL(url);
                conn = (HttpURLConnection) urlObj.openConnection();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String inputLine;
                    StringBuilder response = new StringBuilder();
                    while ((inputLine = in.readLine()) != null) response.append(inputLine);
                    in.close();
                    // A body that is not a JSON object throws here and lands in the catch below,
                    // so the widgets keep their empty state.
                    JSONObject json = new JSONObject(response.toString());
                    new Handler(Looper.getMainLooper()).post(() -> {
                        AppWidgetManager awm = AppWidgetManager.getInstance(context);
                        ComponentName thisW = new ComponentName(context, QuickLinksWidgetProvider.class);
                        // Ids are looked up again when the post runs, so instances added or
                        // removed during the fetch are handled.
                        int[] ids = awm.getAppWidgetIds(thisW);
                        for (int id : ids) {
                            updateWidgetUI(context, awm, id, json);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
            }
        }).start();
    }

    /**
     * Builds a complete RemoteViews for one instance and pushes it with updateAppWidget, which
     * replaces the previous views. Click intents and visibilities must therefore be set again on
     * every call. Null data paints the empty state.
     */
    private static void updateWidgetUI(Context context, AppWidgetManager appWidgetManager, int appWidgetId, JSONObject data) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.quick_links_widget);

        Intent refreshIntent = new Intent(context, QuickLinksWidgetProvider.class);
        refreshIntent.setAction(ACTION_MANUAL_REFRESH);
        // The request code is the widget id, so each instance gets its own refresh PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one instead of keeping the old
        // one.
        PendingIntent pendingRefresh = PendingIntent.getBroadcast(context, appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_logo_side, pendingRefresh);

        views.setViewVisibility(R.id.block_admin, View.VISIBLE);

        if (data != null) {
            // Each status line is shown only when its key holds a non-empty value other than "--";
            // a missing key yields "" and hides the line.
            updateTextViewVisibility(views, R.id.admin_txt_0, data.optString("txt0", ""));
            updateTextViewVisibility(views, R.id.admin_txt_1, data.optString("txt1", ""));
            updateTextViewVisibility(views, R.id.admin_txt_2, data.optString("txt2", ""));
            updateTextViewVisibility(views, R.id.admin_txt_3, data.optString("txt3", ""));

            // Progress logic
            int progress = data.optInt("progress", 0);
            // Drawn on a 0–100 scale, so 45 fills 45 percent; zero, negative or missing values
            // hide the bar.
            if (progress > 0) {
                views.setViewVisibility(R.id.admin_progress, View.VISIBLE);
                views.setProgressBar(R.id.admin_progress, 100, progress, false);
            } else {
                views.setViewVisibility(R.id.admin_progress, View.GONE);
            }

            // To-Do Badge logic
            int toDoValue = data.optInt("to_do_value", 0);
            // A positive count shows the to-do row and the badge with the number, so 3 shows "3";
            // zero or a missing key hides the row.
            if (toDoValue > 0) {
                views.setViewVisibility(R.id.admin_todo_layout, View.VISIBLE);
                views.setViewVisibility(R.id.to_do_badge, View.VISIBLE);
                views.setTextViewText(R.id.to_do_badge, String.valueOf(toDoValue));
            } else {
                views.setViewVisibility(R.id.admin_todo_layout, View.GONE);
            }

            // The attendance row is always shown once data exists; updateAttndVisuals can still
            // hide the button itself.
            views.setViewVisibility(R.id.admin_attnd_layout, View.VISIBLE);
            updateAttndVisuals(context, views, R.id.admin_btn_attnd, R.id.admin_time_in, R.id.admin_time_out, data);
        } else {
            hideAllDynamicViews(views);
        }

        // Intents are attached in both branches so the buttons stay tappable even in the empty
        // state.
        setupIntents(context, views, appWidgetId, R.id.admin_btn_attnd, R.id.admin_btn_todo);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Null, empty and the "--" marker all count as no value and hide the view; anything else is
     * shown as given.
     */
    private static void updateTextViewVisibility(RemoteViews views, int viewId, String text) {
        if (text == null || text.isEmpty() || text.equals("--")) {
            views.setViewVisibility(viewId, View.GONE);
        } else {
            views.setViewVisibility(viewId, View.VISIBLE);
            views.setTextViewText(viewId, text);
        }
    }

    /**
     * Hides every data-driven view, including the attendance and to-do rows, while a fetch is
     * pending or after one fails.
     */
    private static void hideAllDynamicViews(RemoteViews views) {
        views.setViewVisibility(R.id.admin_txt_0, View.GONE);
        views.setViewVisibility(R.id.admin_txt_1, View.GONE);
        views.setViewVisibility(R.id.admin_txt_2, View.GONE);
        views.setViewVisibility(R.id.admin_txt_3, View.GONE);
        views.setViewVisibility(R.id.admin_progress, View.GONE);
        views.setViewVisibility(R.id.admin_attnd_layout, View.GONE);
        views.setViewVisibility(R.id.admin_todo_layout, View.GONE);
    }

    /**
     * Sets the attendance button tint and the in/out labels from in_time, out_time and attnd. With
     * GPS off, the button is tinted red and "GPS OFF" fills the first missing time. With GPS on,
     * the tint tracks progress: teal before check-in, blue after it, gray after check-out. GPS
     * state is read at paint time, so switching GPS shows only on the next repaint.
     */
    private static void updateAttndVisuals(Context context, RemoteViews rv, int btnId, int timeInId, int timeOutId, JSONObject data) {
        String inTime = data.optString("in_time", "");
        String outTime = data.optString("out_time", "");
        // attnd defaults to true, so a missing key keeps the button visible.
        boolean canAttnd = data.optBoolean("attnd", true);

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsOn = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!canAttnd) rv.setViewVisibility(btnId, View.GONE);
        else rv.setViewVisibility(btnId, View.VISIBLE);

        // Example with GPS off: in_time "09:05" and an empty out_time shows "In: 09:05" and "GPS
        // OFF" in the out slot.
        if (!isGpsOn) {
            rv.setInt(btnId, "setColorFilter", Color.RED);
            if (inTime.isEmpty()) {
                rv.setViewVisibility(timeInId, View.VISIBLE);
                rv.setTextViewText(timeInId, "GPS OFF");
                rv.setViewVisibility(timeOutId, View.GONE);
            } else if (outTime.isEmpty()) {
                rv.setViewVisibility(timeInId, View.VISIBLE);
                rv.setTextViewText(timeInId, "In: " + inTime);
                rv.setViewVisibility(timeOutId, View.VISIBLE);
                rv.setTextViewText(timeOutId, "GPS OFF");
            } else {
                rv.setViewVisibility(timeInId, View.VISIBLE);
                rv.setTextViewText(timeInId, "In: " + inTime);
                rv.setViewVisibility(timeOutId, View.VISIBLE);
                rv.setTextViewText(timeOutId, "Out: " + outTime);
            }
            return;
        }

        if (inTime.isEmpty()) {
            rv.setInt(btnId, "setColorFilter", Color.parseColor("#008080"));
            rv.setViewVisibility(timeInId, View.GONE);
        } else {
            rv.setViewVisibility(timeInId, View.VISIBLE);
            rv.setTextViewText(timeInId, "In: " + inTime);
            rv.setInt(btnId, "setColorFilter", Color.BLUE);
        }

        // The out-time check runs last, so a recorded check-out overrides the blue tint; in_time
        // "09:05" with out_time "15:10" ends gray with both labels shown.
        if (outTime.isEmpty()) {
            rv.setViewVisibility(timeOutId, View.GONE);
        } else {
            rv.setViewVisibility(timeOutId, View.VISIBLE);
            rv.setTextViewText(timeOutId, "Out: " + outTime);
            rv.setInt(btnId, "setColorFilter", Color.GRAY);
        }
    }

    /**
     * Gives each button its own request code derived from the widget id, so widget 7 uses 71 for
     * attendance and 72 for to-do next to 7 for refresh; an id of 0 skips that button.
     */
    private static void setupIntents(Context context, RemoteViews rv, int widgetId, int attndId, int todoId) {
        if (attndId != 0) {
            Intent intent = new Intent(context, QuickLinksWidgetProvider.class);
            intent.setAction(ACTION_ATTENDANCE_CLICK);
            PendingIntent pending = PendingIntent.getBroadcast(context, widgetId * 10 + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            rv.setOnClickPendingIntent(attndId, pending);
        }
        if (todoId != 0) {
            Intent intent = new Intent(context, QuickLinksWidgetProvider.class);
            intent.setAction(ACTION_TODO_CLICK);
            PendingIntent pending = PendingIntent.getBroadcast(context, widgetId * 10 + 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            rv.setOnClickPendingIntent(todoId, pending);
        }
    }

    /**
     * Picks the next interval from local wall-clock time: 1 minute inside the busy windows, 5
     * minutes elsewhere from 10:00 to 16:59, and no alarm outside those hours. At 14:31 neither
     * busy clause holds, but hour 14 falls in the wider range, so the delay is 5 minutes. At 17:00
     * nothing is scheduled until the next onUpdate.
     */
    public static void scheduleNextUpdate(Context context) {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        long delay = 0;

        // Define Range 1: 10:00 to 10:59 and 13:30 to 14:30
        boolean inRange1 = (hour == 10) || (hour == 13 && minute >= 30) || (hour == 14 && minute <= 30);
        // Define Range 2: 10:00 AM to 5:00 PM (10:00 to 17:00)
        boolean inRange2 = (hour >= 10 && hour < 17);

        if (inRange1) {
            delay = 1 * 60 * 1000; // 1 min
        } else if (inRange2) {
            delay = 5 * 60 * 1000; // 5 mins
        }
        // Otherwise delay is 0, meaning NO next update is scheduled automatically.

        if (delay > 0) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, QuickLinksWidgetProvider.class);
            intent.setAction(ACTION_SCHEDULED_UPDATE);
            // The fixed request code 0 and action make every call target the same PendingIntent,
            // so a new alarm replaces the pending one rather than adding another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            long triggerAt = System.currentTimeMillis() + delay;
            // RTC_WAKEUP with the exact-while-idle variant fires at the wall-clock time even when
            // the device is dozing.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }

    /**
     * Recreates the low-importance channel, then posts under the shared id. Ongoing notifications
     * cannot be swiped away and are not auto-cancelled; result notifications dismiss themselves on
     * tap.
     */
    private void showNotification(Context context, String title, String message, boolean ongoing) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Widget Status", NotificationManager.IMPORTANCE_LOW));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(message).setPriority(NotificationCompat.PRIORITY_LOW).setOngoing(ongoing).setAutoCancel(!ongoing);
        nm.notify(NOTIFY_ID, builder.build());
    }
}
