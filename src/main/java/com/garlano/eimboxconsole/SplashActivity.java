/*
 * Shows a branded launch screen, then opens the main screen or the login screen. It first
 * registers the notification channel and saves any "app" value from a deep link. The wait time
 * depends on how long ago the stored last_load_time was. The stored "app" value picks institution
 * branding or default branding. A runnable posted on the handler makes the final choice from
 * loginstatus and finishes this activity. onDestroy clears that runnable, so the jump cannot fire
 * after the splash is gone.
 */
package com.garlano.eimboxconsole;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class SplashActivity extends AppCompatActivity {

    /**
     * Built with the no-argument constructor while the activity is being created, so it posts to
     * the main thread's looper. onCreate schedules the navigation on it, and onDestroy cancels it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        createNotificationChannel();

        // Every key read and written here uses this one preferences file. TestFragment opens the
        // same file through the same name resource.
        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pref_ch), MODE_PRIVATE);

        // Deep Link এ 'app' প্যারামিটার চেক করা
        Uri uri = getIntent().getData();
        // getQueryParameter throws on opaque URIs such as mailto:, so only hierarchical URIs are
        // queried.
        if (uri != null && uri.isHierarchical()) {
            String appCode = uri.getQueryParameter("app");
            if (appCode != null) {
                // This is written before "app" is read for branding below, so a deep link changes
                // the splash on this same launch.
                sharedPref.edit().putString("app", appCode).apply();
            }
        }

        // The value is stored as a string. A missing or non-numeric value becomes 0, which gives a
        // huge diff and the longest delay.
        String lastLoadTimeStr = sharedPref.getString("last_load_time", "0");
        long lastLoadTime;
        try {
            lastLoadTime = Long.parseLong(lastLoadTimeStr);
        } catch (NumberFormatException e) {
            lastLoadTime = 0;
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastLoadTime;
        long delay;
        // Worked examples: 3 minutes ago gives diff 180000 ms, which is under 300000, so the delay
        // is 200 ms. 7 minutes ago gives 420000 ms, so the delay is 1000 ms. Anything older waits
        // 3000 ms. A timestamp in the future gives a negative diff and therefore 200 ms.
        if (diff < (5 * 60 * 1000)) {
            delay = 200;
        } else if (diff < (10 * 60 * 1000)) {
            delay = 1000;
        } else {
            delay = 3000;
        }

        LinearLayout garlanoSplash = findViewById(R.id.garlano_splash_container);
        LinearLayout instSplash = findViewById(R.id.institution_splash_container);
        ImageView footerLogo = findViewById(R.id.footer_garlano_logo);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        // Only the exact string "1" selects institution branding. The default "0" or any other
        // value shows the default splash.
        if ("1".equals(sharedPref.getString("app", "0"))) {
            instSplash.setVisibility(View.VISIBLE);
            footerLogo.setVisibility(View.VISIBLE);
            garlanoSplash.setVisibility(View.GONE);

            ImageView logoView = findViewById(R.id.institution_logo);
            TextView nameView = findViewById(R.id.institution_name);
            String sccode = sharedPref.getString("sccode", "");
            String instName = sharedPref.getString("eiinname", "Institution Name");
            // sanitize turns encoded apostrophes, ampersands and quotes back into plain characters
            // before fromHtml parses the rest as markup.
            nameView.setText(Html.fromHtml(sanitize(instName), Html.FROM_HTML_MODE_LEGACY));
            // The logo is requested only when a school code is stored. Otherwise the ImageView
            // keeps whatever the layout gives it.
            if (!sccode.isEmpty()) {
                String logoUrl = "https://vendor.example/logo/" + sccode + ".png";
                Glide.with(this).load(logoUrl).into(logoView);
            }
            instSplash.startAnimation(fadeIn);
        } else {
            garlanoSplash.setVisibility(View.VISIBLE);
            instSplash.setVisibility(View.GONE);
            footerLogo.setVisibility(View.GONE);
            TextView textView = findViewById(R.id.garlano_splash_text);
            textView.setText(sharedPref.getString("splash_text", "Welcome to GarlaNo"));
            garlanoSplash.startAnimation(fadeIn);
        }

        // loginstatus is read when the delay ends, not in onCreate, so a change made during the
        // wait is honoured. finish removes the splash from the back stack.
        handler.postDelayed(() -> {
            String loginStatus = sharedPref.getString("loginstatus", "0");
            Intent intent;
            if ("1".equals(loginStatus)) {
                intent = new Intent(SplashActivity.this, MainActivity.class);
            } else {
                intent = new Intent(SplashActivity.this, LoginActivity.class);
            }
            startActivity(intent);
            finish();
        }, delay);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, including the navigation runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs on every launch. Creating a channel with an id that already exists does not add a
     * second channel.
     */
    private void createNotificationChannel() {
        String channelId = "garlano_notif_channel";
        CharSequence name = "GarlaNo Notifications";
        String description = "GarlaNo important notifications";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setDescription(description);
        channel.enableLights(true);
        channel.enableVibration(true);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The apostrophe forms are replaced first, then "&amp;", then "&quot;". So "&amp;quot;"
     * becomes a double quote, but "&amp;#39;" only becomes "&#39;" because the apostrophe steps
     * have already run. Null input returns an empty string.
     */
    private String sanitize(String text) {
        if (text == null) return "";
        return text.replace("&amp;apos;", "'")
                .replace("&apos;", "'")
                .replace("&#039;", "'")
                .replace("&#39;", "'")
                .replace("&amp;", "&")
                .replace("&quot;", "\"");
    }
}
