/*
 * Covers what the console does once started: the drawer header and start page, the battery dialog,
 * pages chosen by widget extras or drawer items, and back navigation. It also covers the login
 * check, sign-out and logout, link handling, offline and error screens, progress, and the
 * JavaScript bridges of both page fragments. Most tests store a logged-in user, start MainActivity
 * through main, and then read the URL the shown WebView last loaded. Others call the WebViewClient
 * and WebChromeClient directly to play page events. Results are read back from the shared
 * preferences and from the activities the app started.
 */
package com.garlano.eimboxconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The console in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ConsoleJobsTest extends AppHost {

    /**
     * This is the query suffix that the start page URL carries for the stored user. The drawer and
     * retry checks append to it.
     */
    private static final String USER = "?email=amina@school.test&sccode=4521";

    /**
     * The full name is stored with HTML-escaped apostrophes, which the header must show decoded.
     * The extra pairs are stored after the base ones, so a repeated key such as loginstatus or
     * password overrides them. Fine location is granted so no permission dialog interrupts the
     * start.
     */
    private void loggedIn(String... more) {
        store("fullname", "Amina &apos;A&apos; Rahman", "eiinname", "Rose School", "level", "Teacher",
                "email", "amina@school.test", "password", "pw", "sccode", "4521", "loginstatus", "1");
        store(more);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Builds the activity with the given intent through setup, then runs queued looper work so
     * that posted page loads and dialogs have happened.
     */
    private MainActivity main(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /**
     * Returns the fragment in the main nav host container. For a logged-in user it is a page
     * fragment holding the WebView.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
    }

    private static WebView page(MainActivity main) {
        return shown(main).requireView().findViewById(R.id.wb);
    }

    private static String loaded(MainActivity main) {
        return shadowOf(page(main)).getLastLoadedUrl();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * With no active network info, the app treats the device as offline.
     */
    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Acts like a tap on a drawer menu item, then idles so the resulting fragment transaction
     * commits.
     */
    private void select(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view))
                .getMenu().performIdentifierAction(item, 0);
        idle();
    }

    @Test
    public void consoleStartsWithTheDrawerHeaderAndTheHomePage() {
        loggedIn();
        MainActivity main = main(new Intent());
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        // The header shows the stored profile, with &apos; decoded to an apostrophe.
        assertEquals("Amina 'A' Rahman", text(header, R.id.userid));
        assertEquals("Rose School", text(header, R.id.scname));
        assertEquals("Teacher", text(header, R.id.userlevel));
        assertEquals("amina@school.test", text(header, R.id.email));
        assertTrue(shown(main) instanceof TestFragment);
        // netstatus=1 reflects that the device was online when the page was built.
        assertEquals("https://console.example/index.php" + USER + "&netstatus=1", loaded(main));

        // A stored url preference replaces the start page on the next launch.
        store("url", "https://console.example/saved.php");
        assertEquals("https://console.example/saved.php", loaded(main(new Intent())));
    }

    @Test
    public void batteryDialogOkStopsItForGoodAndLaterSnoozesItForAWeek() {
        loggedIn();
        main(new Intent());
        AlertDialog battery = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button records when the dialog was last shown. A launch right after shows
        // no new dialog, so the latest dialog is still the old one.
        battery.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(prefs().getLong("battery_msg_last_shown", 0) > 0);
        main(new Intent());
        assertEquals(battery, ShadowDialog.getLatestDialog());

        // Eight days later, more than a week, the dialog returns. Its positive button sets the
        // never-show flag, and even with the timestamp removed no new dialog appears.
        prefs().edit().putLong("battery_msg_last_shown", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L).commit();
        main(new Intent());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs().getBoolean("battery_msg_never_show", false));
        prefs().edit().remove("battery_msg_last_shown").commit();
        main(new Intent());
        assertEquals(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void widgetExtrasOpenTheirPages() {
        loggedIn("qrcodelink", "https://console.example/verify.php?id=77");
        // Each fragment_to_load value picks a page, and qrcode_result loads whatever the
        // qrcodelink preference holds.
        String[][] pages = {
                {"todo", "https://console.example/my-to-do-list.php?sccode=4521&email=amina@school.test"},
                {"notice", "https://console.example/notice.php?sccode=4521"},
                {"dashboard", "https://console.example/index.php?sccode=4521&email=amina@school.test"},
                {"qrcode_result", "https://console.example/verify.php?id=77"}};
        for (String[] extraAndPage : pages) {
            assertEquals(extraAndPage[1], loaded(main(new Intent().putExtra("fragment_to_load", extraAndPage[0]))));
        }
    }

    @Test
    public void drawerItemsLoadTheirPagesOnTheBackStack() {
        loggedIn();
        MainActivity main = main(new Intent());
        String[][] items = {
                {String.valueOf(R.id.nav_dashboard), "https://console.example/index.php" + USER},
                {String.valueOf(R.id.nav_about), "https://console.example/about.php?sccode=4521"},
                {String.valueOf(R.id.nav_speech), "https://console.example/message.php?sccode=4521"},
                {String.valueOf(R.id.nav_academic), "https://console.example/academic.php?sccode=4521"},
                {String.valueOf(R.id.nav_settings), "https://console.example/globalsetting.php?email=amina@school.test"},
                {String.valueOf(R.id.nav_achieve), "file:///android_asset/attnd.html?email=amina@school.test"}};
        // Each item pushes one back-stack entry, so after item i the count is i + 1.
        for (int i = 0; i < items.length; i++) {
            select(main, Integer.parseInt(items[i][0]));
            assertEquals(items[i][1], loaded(main));
            assertEquals(i + 1, main.getSupportFragmentManager().getBackStackEntryCount());
        }
        // The achievement item opens the bundled offline page. It also stores the flag Offlile as
        // 1 and stores that page's URL as OffLine-Link.
        assertEquals("1", prefs().getString("Offlile", ""));
        assertEquals(items[5][1], prefs().getString("OffLine-Link", ""));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation, so only the state changes caused by the QR item
        // are recorded.
        drawer.openDrawer(GravityCompat.START, false);
        List<Integer> drawerStates = new ArrayList<>();
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerStates.add(newState);
            }
        });
        select(main, R.id.nav_qrcode);
        // The QR item closes the drawer with an animation, seen as a single settling state, and
        // starts the QRCode activity instead of loading a page.
        assertEquals(List.of(DrawerLayout.STATE_SETTLING), drawerStates);
        assertEquals(QRCode.class.getName(), nextStarted().getComponent().getClassName());
        // The home item starts DebugSettingsActivity rather than loading a page.
        select(main, R.id.nav_home);
        assertEquals(DebugSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backWalksThePageHistoryBeforeTheBackStack() {
        loggedIn();
        MainActivity main = main(new Intent());
        select(main, R.id.nav_about);
        // While the page has history, back goes back inside the WebView. Only when it has none
        // does back pop the fragment back stack.
        shadowOf(page(main)).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(page(main)).getGoBackInvocations());
        shadowOf(page(main)).setCanGoBack(false);
        main.onBackPressed();
        idle();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void loginCheckReplacesThePageUntilTheConsoleConfirmsTheUser() {
        // loginstatus 0 together with this password value puts the console into a login check
        // before any page.
        loggedIn("loginstatus", "0", "password", "GOOGLE-LOG-IN", "deviceid", "tok");
        MainActivity main = main(new Intent());
        // The check URL carries the URL-encoded email, the password value and the device id from
        // deviceid as token. It is both loaded and saved as Check-URL.
        String check = "https://console.vendor.example/checkeiin.php?email=amina%40school.test&password=GOOGLE-LOG-IN&token=tok&gauth=YOUR_GAUTH_KEY";
        assertEquals(check, loaded(main));
        assertEquals(check, prefs().getString("Check-URL", ""));

        WebViewClient client = shadowOf(page(main)).getWebViewClient();
        // Until the user is confirmed, navigation to the console is swallowed: the override
        // returns true and nothing new loads.
        assertTrue(client.shouldOverrideUrlLoading(page(main), "https://console.example/index.php"));
        assertEquals(check, loaded(main));

        // A finished page from another host does not confirm the user, even with sccode and app
        // set.
        client.onPageFinished(page(main), "https://other.example/index.php?fullname=Eve&sccode=1&app=1");
        idle();
        assertEquals("0", prefs().getString("loginstatus", ""));

        // A finished console page saves fullname, scn, photourl, lbl and app decoded, so the %20
        // becomes a space. It sets truelogin and loginstatus to 1, keeps the URL as Login-URL and
        // refreshes the header. After that, console links load normally.
        String confirmed = "https://console.example/index.php?fullname=Amina&scn=St%20Mary&photourl=https://p.example/a.png&lbl=Teacher&sccode=4521&app=1";
        client.onPageFinished(page(main), confirmed);
        idle();
        Map<String, ?> saved = prefs().getAll();
        assertEquals("Amina", saved.get("fullname"));
        assertEquals("St Mary", saved.get("eiinname"));
        assertEquals("https://p.example/a.png", saved.get("photourl"));
        assertEquals("Teacher", saved.get("level"));
        assertEquals("1", saved.get("app"));
        assertEquals("1", saved.get("truelogin"));
        assertEquals("1", saved.get("loginstatus"));
        assertEquals(confirmed, saved.get("Login-URL"));
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("St Mary", text(header, R.id.scname));
        assertFalse(client.shouldOverrideUrlLoading(page(main), "https://console.example/index.php"));
    }

    @Test
    public void unregisteredUserIsSentToTheNotRegisteredScreenAndBackToLogin() throws Exception {
        loggedIn();
        MainActivity main = main(new Intent());
        // sccode=0 in a finished console page makes the console finish and start
        // NotRegisteredActivity.
        shadowOf(page(main)).getWebViewClient().onPageFinished(page(main), "https://console.example/index.php?fullname=Amina&sccode=0");
        idle();
        assertTrue(main.isFinishing());
        NotRegisteredActivity notRegistered = open(nextStarted());
        notRegistered.findViewById(R.id.btnBackToLogin).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(notRegistered.isFinishing());
    }

    @Test
    public void linksDialOpenViewersAndLeaveTheConsole() {
        loggedIn();
        MainActivity main = main(new Intent());
        WebViewClient client = shadowOf(page(main)).getWebViewClient();
        // tel: links open the dialer instead of loading in the page.
        assertTrue(client.shouldOverrideUrlLoading(page(main), "tel:0123"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0123", dial.getDataString());
        // A PDF file and the attendance-sheet download are both handed out with ACTION_VIEW.
        for (String viewed : new String[]{"https://console.example/files/sheet.pdf", "https://console.example/download-attendance-sheet-pdf.php?id=3"}) {
            assertTrue(client.shouldOverrideUrlLoading(page(main), viewed));
            Intent view = nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(viewed, view.getDataString());
        }
        // The login page logs the user out locally: loginstatus becomes 0, LoginActivity starts
        // and the console finishes.
        assertTrue(client.shouldOverrideUrlLoading(page(main), "https://console.example/login.php"));
        assertEquals("0", prefs().getString("loginstatus", ""));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void signOutClearsTheSessionButKeepsTheUser() {
        // Session keys are stored next to the profile so the test can see which ones sign-out
        // removes.
        loggedIn("url", "u", "posx", "1", "posy", "2", "app", "1", "level2", "x", "truelogin", "1", "photourl", "p");
        CookieManager.getInstance().setCookie("https://console.example", "session=1");
        MainActivity main = main(new Intent());
        select(main, R.id.nav_signout);

        // Sign-out removes every WebView cookie and the listed keys, including sccode and
        // eiinname. It keeps email, fullname, level and photourl.
        assertFalse(CookieManager.getInstance().hasCookies());
        Map<String, ?> left = prefs().getAll();
        assertEquals("0", left.get("loginstatus"));
        for (String gone : new String[]{"url", "posx", "posy", "app", "level2", "truelogin", "sccode", "eiinname"}) {
            assertFalse(gone, left.containsKey(gone));
        }
        for (String kept : new String[]{"email", "fullname", "level", "photourl"}) {
            assertTrue(kept, left.containsKey(kept));
        }
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutLinkSignsOut() {
        loggedIn();
        MainActivity main = main(new Intent());
        // The logout page is consumed by the override and ends at the login screen, as the
        // drawer's sign-out does.
        assertTrue(shadowOf(page(main)).getWebViewClient().shouldOverrideUrlLoading(page(main), "https://console.example/logout.php"));
        idle();
        assertEquals("0", prefs().getString("loginstatus", ""));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlinePagesShowTheErrorScreenOrTheOfflineAttendanceOnce() {
        loggedIn();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved before going offline so the test can restore it later.
        NetworkInfo online = network.getActiveNetworkInfo();
        offline();
        MainActivity main = main(new Intent());
        // When the console starts offline, the page fragment shows its error screen and hides the
        // WebView.
        View error = shown(main).requireView().findViewById(R.id.error_screen_container);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page(main).getVisibility());
        shadowOf(network).setActiveNetworkInfo(online);
        // Retry with the network back hides the error and loads the start page, still with
        // netstatus=0.
        shown(main).requireView().findViewById(R.id.retry_button).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("https://console.example/index.php" + USER + "&netstatus=0", loaded(main));
        offline();

        // With the Offlile flag set, an offline start loads the bundled attendance page instead of
        // the error screen. The flag is reset to 0, so this happens once.
        store("Offlile", "1");
        MainActivity offlineAttendance = main(new Intent());
        assertEquals("file:///android_asset/attnd.html?email=amina@school.test", loaded(offlineAttendance));
        assertEquals("0", prefs().getString("Offlile", ""));
    }

    @Test
    public void pageErrorsProgressAndTheJavascriptBridge() {
        loggedIn();
        MainActivity main = main(new Intent());
        WebView web = page(main);
        View root = shown(main).requireView();
        // An error from a subframe request is ignored, and only a main-frame error shows the error
        // screen.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), error());
        assertEquals(View.GONE, root.findViewById(R.id.error_screen_container).getVisibility());
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), error());
        assertEquals(View.VISIBLE, root.findViewById(R.id.error_screen_container).getVisibility());
        // Loading a blank page first means the URL check below proves that retry itself reloaded
        // the start page.
        web.loadUrl("about:blank");
        root.findViewById(R.id.retry_button).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.error_screen_container).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("https://console.example/index.php" + USER + "&netstatus=1", shadowOf(web).getLastLoadedUrl());

        // Progress below 100 shows the bar and a percent label, and 100 hides both.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 42);
        assertEquals("42%", text(root, R.id.valg));
        assertEquals(View.VISIBLE, root.findViewById(R.id.pb).getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, root.findViewById(R.id.pb).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.valg).getVisibility());

        // Pages may not load plain HTTP content into an HTTPS page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The bridge is exposed to page scripts as Android, and the host that started loading
        // decides whether it may touch the preferences.
        TestFragment.WebAppInterface bridge = (TestFragment.WebAppInterface) shadowOf(web).getJavascriptInterface("Android");
        // On another host a save is dropped and a read returns an empty string, even for a stored
        // key such as password.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/page", null);
        bridge.saveToSharedPreferences("cnt", "3");
        idle();
        assertFalse(prefs().contains("cnt"));
        assertEquals("", bridge.getFromSharedPreferences("password"));
        // On this host the bridge saves the value and reads it back.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://console.vendor.example/fees.php", null);
        bridge.saveToSharedPreferences("cnt", "2");
        idle();
        assertEquals("2", bridge.getFromSharedPreferences("cnt"));
    }

    @Test
    public void homePageIsOfflineUntilTheStorageCallbackLogsTheUserIn() {
        // Only an email is stored, with no loginstatus, so the nav host shows the home fragment
        // with its bundled page.
        store("email", "amina@school.test");
        MainActivity main = main(new Intent().putExtra("fragment_to_load", "qrcode_result"));
        NavHostFragment host = (NavHostFragment) shown(main);
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        WebView web = home.requireView().findViewById(R.id.wbh);
        assertEquals("file:///android_asset/home.html", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // This bridge checks the last finished page. From another host, saves are dropped and
        // reads return {}. From the console host, both work.
        client.onPageFinished(web, "https://other.example/page");
        HomeFragment.WebAppInterface bridge = (HomeFragment.WebAppInterface) shadowOf(web).getJavascriptInterface("Android");
        bridge.saveToSharedPreferences("k", "v");
        assertFalse(prefs().contains("k"));
        assertEquals("{}", bridge.getFromSharedPreferences("email"));
        client.onPageFinished(web, "https://console.example/page");
        bridge.saveToSharedPreferences("k", "v");
        assertEquals("v", bridge.getFromSharedPreferences("k"));

        // A storage callback from another host logs nobody in, even at 100 percent progress.
        web.loadUrl("https://other.example/storage?u=eve&fullname=Eve&sccode=1");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(prefs().contains("loginstatus"));

        // From the console host, the callback saves u as username, l as level, scn as eiinname and
        // sccode. It then sets loginstatus to 1, keeps the whole URL as full_url, and loads the
        // console's base URL.
        String callback = "https://console.example/storage?u=amina&fullname=Amina&l=Teacher&p=pic&s=ok&scn=Rose&lbl=T2&sccode=4521&app=1";
        web.loadUrl(callback);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        Map<String, ?> saved = prefs().getAll();
        assertEquals("amina", saved.get("username"));
        assertEquals("Amina", saved.get("fullname"));
        assertEquals("Teacher", saved.get("level"));
        assertEquals("Rose", saved.get("eiinname"));
        assertEquals("4521", saved.get("sccode"));
        assertEquals("1", saved.get("loginstatus"));
        assertEquals(callback, saved.get("full_url"));
        assertEquals("https://console.example", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void templateScreensShowTheirTexts() {
        // No login is stored, so the nav host stays in place and its controller can reach the
        // template screens directly.
        MainActivity main = main(new Intent().putExtra("fragment_to_load", "qrcode_result"));
        NavHostFragment host = (NavHostFragment) shown(main);
        int[][] screens = {{R.id.nav_gallery, R.id.text_gallery}, {R.id.nav_slideshow, R.id.text_slideshow},
                {R.id.nav_dashboard, R.id.text_homes}};
        // These are the expected texts of the gallery, slideshow and dashboard screens, in the
        // same order as the rows of screens.
        String[] texts = {"This is gallery fragment", "This is slideshow fragment", "33333"};
        for (int i = 0; i < screens.length; i++) {
            host.getNavController().navigate(screens[i][0]);
            idle();
            View shown = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
            assertEquals(texts[i], text(shown, screens[i][1]));
        }
        // The about destination must resolve to AboutFragment, which is checked by class name.
        host.getNavController().navigate(R.id.nav_about);
        idle();
        assertEquals("com.garlano.eimboxconsole.ui.about.AboutFragment",
                host.getChildFragmentManager().getPrimaryNavigationFragment().getClass().getName());
    }

    @Test
    public void deviceTokenRequestsFailQuietlyOffline() {
        // An earlier device id is stored. Starting the login screen and then the console must not
        // throw and must leave that id unchanged.
        loggedIn("deviceid", "earlier");
        Robolectric.buildActivity(LoginActivity.class).setup();
        main(new Intent());
        assertEquals("earlier", prefs().getString("deviceid", ""));
    }

    /**
     * A minimal request whose only varying answer is whether it belongs to the main frame, which
     * decides how the client treats an error.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://console.example/index.php"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * An error that reports a failed host lookup.
     */
    private static WebResourceError error() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }
}
