/*
 * Runs the main screen. It reads the signed-in user's profile from a private SharedPreferences
 * file, fills the navigation drawer header, and shows console pages by replacing the content
 * container with a TestFragment whose arguments carry a URL under "message" plus "netstatus" and
 * "truelogin" flags. On a fresh start it opens the page named by a "fragment_to_load" extra, or
 * the default dashboard if there is none. Drawer items either build more URLs or start other
 * activities. The preferences file is the state its methods share, holding the profile, last GPS
 * position, reminder flags, device token and logo path; sign-out clears part of it and returns to
 * the login screen.
 */
package com.garlano.eimboxconsole;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garlano.eimboxconsole.databinding.ActivityMainBinding;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code for the location permission request; onRequestPermissionsResult matches on it
     * and then only reacts to POST_NOTIFICATIONS entries in the result.
     */
    private static final int REQUEST_CODE = 101;
    /**
     * Cached profile values: onCreate reads them, updateDrawerUI reads them again, and every URL
     * builder below uses whatever was read last.
     */
    private String level, sccode, eiinname, uname, useremail, photourl;
    /**
     * Drawer header views, left null when the header is absent, in which case updateDrawerUI
     * returns before touching them.
     */
    private TextView username, scname, userlevel, emailbox;
    private ImageView avatar;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private SharedPreferences sharedPref;
    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.appBarMain.toolbar);

        // The file name comes from a string resource; every read and write in this class goes
        // through this one instance.
        sharedPref = getSharedPreferences(getString(R.string.pref_ch), Context.MODE_PRIVATE);
        // Defaults apply when a key is missing; an empty sccode skips the logo download and yields
        // URLs with an empty sccode parameter.
        sccode = sharedPref.getString("sccode", "");
        useremail = sharedPref.getString("email", "");
        uname = sharedPref.getString("fullname", "User Name");
        eiinname = sharedPref.getString("eiinname", "Institution Name");
        level = sharedPref.getString("level", "User");
        photourl = sharedPref.getString("photourl", "");

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        DrawerLayout drawer = binding.drawerLayout;
        NavigationView navigationView = binding.navView;
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, binding.appBarMain.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Sets the toolbar's drawer icon to match the drawer's current open or closed state.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        if (headerView != null) {
            username = headerView.findViewById(R.id.userid);
            scname = headerView.findViewById(R.id.scname);
            userlevel = headerView.findViewById(R.id.userlevel);
            emailbox = headerView.findViewById(R.id.email);
            avatar = headerView.findViewById(R.id.logo3);
        }

        // Runs only after the header views are bound; without them it returns at once.
        updateDrawerUI();

        createNotificationChannel();
        
        checkBatteryOptimization();

        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the existing page, so replacing it here would throw that page away.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra("fragment_to_load")) {
                handleWidgetNavigation(getIntent());
            } else {
                loadDefaultFragment();
            }
        }
        
        // The permission dialog is asynchronous, so getLastLocation runs straight after it and
        // does nothing unless permission was already granted; on a first launch no position gets
        // cached yet.
        requestLocationPermission();
        getLastLocation();
    }

    private void checkBatteryOptimization() {
        // A default of 0 means the reminder has never been postponed, so the elapsed-time test
        // below passes on first launch.
        long lastShown = sharedPref.getLong("battery_msg_last_shown", 0);
        boolean neverShow = sharedPref.getBoolean("battery_msg_never_show", false);
        long currentTime = System.currentTimeMillis();
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
        long sevenDaysInMillis = 7 * 24 * 60 * 60 * 1000L;

        // Example: postponed three days ago, so it is skipped; postponed eight days ago, so it is
        // shown. The never-show flag overrides both.
        if (!neverShow && (currentTime - lastShown > sevenDaysInMillis)) {
            showBatteryOptimizationDialog();
        }
    }

    private void showBatteryOptimizationDialog() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Nothing is recorded when the app is already exempt, so this check runs again on each
        // launch.
        if (pm != null && !pm.isIgnoringBatteryOptimizations(getPackageName())) {
            new AlertDialog.Builder(this)
                    .setTitle("ব্যাটারি অপটিমাইজেশন")
                    .setMessage("অ্যাপের নটিফিকেশন এবং উইজেট সঠিকভাবে কাজ করার জন্য ব্যাটারি অপটিমাইজেশন বন্ধ করা প্রয়োজন। দয়া করে সেটিংস থেকে GarlaNo অ্যাপটির জন্য 'Don't Optimize' বা 'Unrestricted' মোড চালু করুন।")
                    .setPositiveButton("ঠিক আছে", (dialog, which) -> {
                        // OK hides the reminder for good, while the negative button only restarts
                        // the seven-day wait.
                        sharedPref.edit().putBoolean("battery_msg_never_show", true).apply();
                    })
                    .setNegativeButton("পরে করব", (dialog, which) -> {
                        sharedPref.edit().putLong("battery_msg_last_shown", System.currentTimeMillis()).apply();
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is only built when its id is absent, so notifications must post with this
        // exact id.
        if (notificationManager != null && notificationManager.getNotificationChannel("garlano_notif_channel") == null) {
            NotificationChannel channel = new NotificationChannel("garlano_notif_channel", "GarlaNo Notifications", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("GarlaNo important updates");
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void requestLocationPermission() {
        // Shown on each call while fine location is not granted; "Not Now" does nothing, so the
        // dialog comes back next time.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this)
                    .setTitle("লোকেশন পারমিশন (Location Permission)")
                    .setMessage("GarlaNo uses your location only to verify attendance when submitting from your institution campus. We do not track or store your location.\n\nআপনার প্রতিষ্ঠানের ক্যাম্পাস থেকে হাজিরা দেওয়ার সময় আপনার অবস্থান যাচাই করার জন্য GarlaNo শুধুমাত্র আপনার লোকেশন ব্যবহার করে। আমরা আপনার লোকেশন ট্র্যাক বা সংরক্ষণ করি না।")
                    .setPositiveButton("ঠিক আছে (OK)", (dialog, which) -> {
                        // Asks for both fine and coarse location; the answer arrives in
                        // onRequestPermissionsResult under REQUEST_CODE.
                        ActivityCompat.requestPermissions(this, new String[]{
                                android.Manifest.permission.ACCESS_FINE_LOCATION,
                                android.Manifest.permission.ACCESS_COARSE_LOCATION
                        }, REQUEST_CODE);
                    })
                    .setNegativeButton("এখন নয় (Not Now)", null)
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // permissions and grantResults are parallel arrays, so index i pairs a permission with
            // its result.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(android.Manifest.permission.POST_NOTIFICATIONS)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "নটিফিকেশন পারমিশন পাওয়া গেছে।", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    private int getTrueLoginStatus() {
        try {
            // The flag is stored as a string; a missing key gives "0", and text such as "yes"
            // fails to parse and also gives 0.
            return Integer.parseInt(sharedPref.getString("truelogin", "0"));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reloads profile values from preferences and redraws the header; it returns early if the
     * views are not bound or the activity is finishing or destroyed.
     */
    public void updateDrawerUI() {
        if (binding == null || username == null || scname == null) return;
        
        if (isFinishing() || isDestroyed()) return;

        sccode = sharedPref.getString("sccode", "");
        useremail = sharedPref.getString("email", "");
        uname = sharedPref.getString("fullname", "User Name");
        eiinname = sharedPref.getString("eiinname", "Institution Name");
        level = sharedPref.getString("level", "User");
        photourl = sharedPref.getString("photourl", "");

        // Turns the two apostrophe entity forms into plain apostrophes before HTML parsing, e.g.
        // "O&apos;Neil" becomes "O'Neil".
        String cleanUname = uname.replace("&apos;", "'").replace("&#039;", "'");
        String cleanEiin = eiinname.replace("&apos;", "'").replace("&#039;", "'");

        // If HTML parsing throws, the cleaned text is shown as is.
        try {
            username.setText(Html.fromHtml(cleanUname, Html.FROM_HTML_MODE_LEGACY));
            scname.setText(Html.fromHtml(cleanEiin, Html.FROM_HTML_MODE_LEGACY));
        } catch (Exception e) {
            username.setText(cleanUname);
            scname.setText(cleanEiin);
        }

        userlevel.setText(level);
        emailbox.setText(useremail);
        
        if (!photourl.isEmpty()) {
            // Glide gets the application context, so the request is not tied to this activity's
            // lifecycle; the bundled avatar covers both loading and failure.
            Glide.with(getApplicationContext())
                    .load(photourl)
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(avatar);
        }

        // The logo is fetched again on every call made while online with a school code set.
        if (!sccode.isEmpty() && isConnected()) {
            downloadAndSaveLogo(sccode);
        }
    }

    /**
     * Runs on a new thread because network access is not allowed on the main thread. A decoded
     * image overwrites logo.png in internal storage. Errors are printed and ignored, which leaves
     * any earlier file and stored path in place.
     */
    private void downloadAndSaveLogo(String sCC) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                URL logoURL = new URL("https://media.example/logo/" + sCC + ".png");
                connection = (HttpURLConnection) logoURL.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the bytes are not an image, and then nothing is
                // written.
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();
                
                if (bitmap != null) {
                    File file = new File(getFilesDir(), "logo.png");
                    FileOutputStream fos = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    // The path is recorded only after the file has been written and closed.
                    sharedPref.edit().putString("local_logo_path", file.getAbsolutePath()).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }
        }).start();
    }

    private void handleWidgetNavigation(Intent intent) {
        String fragmentToLoad = intent.getStringExtra("fragment_to_load");
        Bundle bundle = new Bundle();
        bundle.putInt("netstatus", isConnected() ? 1 : 0);
        bundle.putInt("truelogin", getTrueLoginStatus());

        // Used when the extra names none of the cases below, and so gives the same page as
        // "dashboard".
        String targetUrl = "https://console.example/index.php?sccode=" + sccode + "&email=" + useremail;
        
        if ("qrcode_result".equals(fragmentToLoad)) {
            // An empty stored QR link makes the check below skip the transaction, so no page is
            // loaded.
            targetUrl = sharedPref.getString("qrcodelink", "");
        } else if ("todo".equals(fragmentToLoad)) {
            targetUrl = "https://console.example/my-to-do-list.php?sccode=" + sccode + "&email=" + useremail;
        } else if ("notice".equals(fragmentToLoad)) {
            targetUrl = "https://console.example/notice.php?sccode=" + sccode;
        } else if ("dashboard".equals(fragmentToLoad)) {
            targetUrl = "https://console.example/index.php?sccode=" + sccode + "&email=" + useremail;
        }

        if (targetUrl != null && !targetUrl.isEmpty()) {
            bundle.putString("message", targetUrl);
            // Not added to the back stack, so Back leaves this first page. commitAllowingStateLoss
            // lets the commit go through even after state was saved, at the cost of the change
            // possibly not being restored.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment_content_main, TestFragment.class, bundle)
                    .commitAllowingStateLoss();
        }
    }

    private void loadDefaultFragment() {
        Bundle bundle = new Bundle();
        boolean netstatus = isConnected();
        bundle.putInt("netstatus", netstatus ? 1 : 0);
        bundle.putInt("truelogin", getTrueLoginStatus());

        // The token arrives asynchronously and is saved as "deviceid" whenever it comes; the
        // fragment transaction below does not wait for it.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                sharedPref.edit().putString("deviceid", task.getResult()).apply();
            }
        });

        // A stored "url" overrides the built dashboard link. signOut removes it.
        String url = sharedPref.getString("url", "");
        if (url.isEmpty()) {
            String data = "?email=" + useremail + "&sccode=" + sccode + "&netstatus=" + (netstatus ? 1 : 0);
            url = "https://console.example/index.php" + data;
        }
        bundle.putString("message", url);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment_content_main, TestFragment.class, bundle)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (binding == null) return false;
        // The drawer closes first so the chosen page is visible behind it.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        String url = "";
        int id = item.getItemId();

        if (id == R.id.nav_dashboard) {
            url = "https://console.example/index.php?email=" + useremail + "&sccode=" + sccode;
        } else if (id == R.id.nav_signout) {
            // Items that sign out or start another activity return true at once and never reach
            // the URL load.
            signOut();
            return true;
        } else if (id == R.id.nav_home) {
            startActivity(new Intent(this, DebugSettingsActivity.class));
            return true;
        } else if (id == R.id.nav_attnd) {
            fetchLocationAndNavigate();
            return true;
        } else if (id == R.id.nav_qrcode) {
            startActivity(new Intent(this, QRCode.class));
            return true;
        } else if (id == R.id.nav_achieve) {
            // A bundled local page rather than a server one; the link and the "Offlile" flag are
            // stored for other readers.
            url = "file:///android_asset/attnd.html?email=" + useremail;
            sharedPref.edit().putString("OffLine-Link", url).apply();
            sharedPref.edit().putString("Offlile", "1").apply();
        } else if (id == R.id.nav_about) {
            url = "https://console.example/about.php?sccode=" + sccode;
        } else if (id == R.id.nav_speech) {
            url = "https://console.example/message.php?sccode=" + sccode;
        } else if (id == R.id.nav_academic) {
            url = "https://console.example/academic.php?sccode=" + sccode;
        } else if (id == R.id.nav_settings) {
            url = "https://console.example/globalsetting.php?email=" + useremail;
        }

        // An unmatched id leaves the URL empty and returns false, so the item is not shown as
        // selected.
        if (!url.isEmpty()) {
            loadUrlFragment(url);
            return true;
        }
        return false;
    }

    private void fetchLocationAndNavigate() {
        // Without permission it only shows the rationale dialog; once permission is granted the
        // user must pick the item again.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
            return;
        }

        Toast.makeText(this, "আপনার অবস্থান যাচাই করা হচ্ছে...\nGarlaNo uses your location only to verify attendance.", Toast.LENGTH_LONG).show();

        // The listener is bound to this activity, so if the activity stops before a fix arrives,
        // no attendance page is opened.
        fusedLocationProviderClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                .addOnSuccessListener(this, location -> {
                    String lat, lon, time;
                    if (location != null) {
                        lat = String.valueOf(location.getLatitude());
                        lon = String.valueOf(location.getLongitude());
                        // The time comes from the device clock when the fix is received, not from
                        // the fix itself.
                        time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                        
                        // Store for later use when no current fix is available
                        sharedPref.edit().putString("posx", lat)
                              .putString("posy", lon)
                              .putString("gps-time", time)
                              .putLong("gps-timestamp", System.currentTimeMillis())
                              .apply();
                    } else {
                        // Fall back to the last stored position; its time counts only if under five minutes old
                        lat = sharedPref.getString("posx", "0");
                        lon = sharedPref.getString("posy", "0");
                        time = sharedPref.getString("gps-time", "00:00:00");
                        long ts = sharedPref.getLong("gps-timestamp", 0);
                        // 300,000 ms is five minutes. Example: a position stored six minutes ago
                        // keeps its coordinates but sends "00:00:00". getLastLocation stores
                        // coordinates without a timestamp, so in that case ts is 0 and the time is
                        // zeroed too.
                        if (System.currentTimeMillis() - ts > 300000) {
                            time = "00:00:00";
                        }
                    }
                    
                    String attndLink = "https://console.example/tattnd.php?sccode=" + sccode + "&email=" + useremail +
                            "&geolat=" + lat + "&geolon=" + lon + "&time=" + time;
                    // The full link is kept under "Attnd-URL" before the page loads.
                    sharedPref.edit().putString("Attnd-URL", attndLink).apply();
                    loadUrlFragment(attndLink);
                });
    }

    /**
     * Unlike the default and widget loads, this one goes on the back stack, so Back returns to the
     * previous page.
     */
    private void loadUrlFragment(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("message", url);
        boolean netstatus = isConnected();
        bundle.putInt("netstatus", netstatus ? 1 : 0);
        bundle.putInt("truelogin", getTrueLoginStatus());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment_content_main, TestFragment.class, bundle)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Reports whether the active network is connected; it is false when there is no network or no
     * connectivity service.
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    /**
     * Caches only the coordinates; it writes no time or timestamp, unlike
     * fetchLocationAndNavigate.
     */
    private void getLastLocation() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(location -> {
                if (location != null) {
                    sharedPref.edit().putString("posx", String.valueOf(location.getLatitude()))
                            .putString("posy", String.valueOf(location.getLongitude())).apply();
                }
            });
        }
    }

    public void signOut() {
        // Clears WebView cookies so web sessions end; flush writes the removal to storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        mGoogleSignInClient.signOut().addOnCompleteListener(task -> {
            // Runs once Google sign-out completes. It keeps email, fullname, photourl and level
            // but removes the school code, stored URL, position and truelogin flag.
            sharedPref.edit().putString("loginstatus", "0").remove("url").remove("posx").remove("posy")
                    .remove("app").remove("level2").remove("truelogin").remove("sccode").remove("eiinname").apply();
            // Ends this activity before opening the login screen, so Back there does not return
            // here.
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        });
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: close the drawer, go back in the page's web history, pop a
        // fragment, then fall through to the default.
        if (binding != null && binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
            Fragment currentFragment = navHostFragment;
            // When the container holds a NavHostFragment, its first child counts as the current
            // page; otherwise the container's fragment itself does.
            if (navHostFragment instanceof NavHostFragment) {
                java.util.List<Fragment> fragments = navHostFragment.getChildFragmentManager().getFragments();
                if (fragments != null && !fragments.isEmpty()) {
                    currentFragment = fragments.get(0);
                }
            }

            if (currentFragment instanceof TestFragment && ((TestFragment) currentFragment).canGoBack()) {
                ((TestFragment) currentFragment).goBack();
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            } else {
                super.onBackPressed();
            }
        }
    }
}
