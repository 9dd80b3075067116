/*
 * Tests LoginActivity and DebugSettingsActivity under Robolectric, driving them through their
 * views, dialogs, toasts and activity results. They check what each path writes to shared
 * preferences and which activity it starts. The paths are email login, guest login by EIIN, Google
 * sign-in, the first-run user alert, the legal pages and the header chosen by "app". The last test
 * covers the settings screen's preference dump and clearing. Some tests build LoginActivity more
 * than once to check behaviour that depends on values saved by an earlier instance, such as the
 * user alert being accepted.
 */
package com.garlano.eimboxconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

/** The login screen and the settings screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AppHost {

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Reads a TextView or EditText by id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The last URL loaded into the dialog's WebView, used for the alert and legal dialogs.
     */
    private static String webPage(Dialog dialog) {
        return shadowOf((WebView) dialog.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void emailLoginOpensTheConsoleOnTheLoginCheck() throws Exception {
        store("deviceid", "tok-1");
        LoginActivity login = login();
        ((EditText) login.findViewById(R.id.usermail)).setText("user@school.test");
        ((EditText) login.findViewById(R.id.userpass)).setText("pw 1&2");
        login.findViewById(R.id.button).performClick();

        assertEquals("user@school.test", prefs().getString("email", ""));
        assertEquals("pw 1&2", prefs().getString("password", ""));
        // Email login saves "0"; only the console's login check page moves past this.
        assertEquals("0", prefs().getString("loginstatus", ""));
        // Opens the started intent as a real MainActivity and idles so its fragment loads the
        // page.
        MainActivity main = open(nextStarted());
        idle();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        assertEquals("https://console.vendor.example/checkeiin.php?email=user%40school.test&password=pw%201%262&token=tok-1",
                shadowOf((WebView) page.requireView().findViewById(R.id.wb)).getLastLoadedUrl());
    }

    @Test
    public void emptyPasswordIsRefused() {
        LoginActivity login = login();
        ((EditText) login.findViewById(R.id.usermail)).setText("user@school.test");
        // Only the email is filled in, so the click is refused.
        login.findViewById(R.id.button).performClick();

        assertEquals("Email and Password are required", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void guestLoginTakesASixDigitEiin() {
        LoginActivity login = login();
        login.findViewById(R.id.guest_login_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText eiin = dialog.findViewById(R.id.eiin_input);

        // Five digits are refused, and the dialog stays open for another try.
        eiin.setText("12345");
        dialog.findViewById(R.id.dialog_login_btn).performClick();
        assertEquals("Please enter 6-digit EIIN", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(nextStarted());

        eiin.setText("123456");
        dialog.findViewById(R.id.dialog_login_btn).performClick();
        // A valid EIIN is stored as the email with "0000" appended: "123456" becomes "1234560000",
        // with "Guest" as the password.
        assertEquals("1234560000", prefs().getString("email", ""));
        assertEquals("Guest", prefs().getString("password", ""));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void googleSignInAsksOnceThenSavesTheAccount() {
        LoginActivity login = login();
        login.findViewById(R.id.googlebtn).performClick();
        // Accepting the notice saves the flag and then starts sign-in.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(prefs().getBoolean("google_notice_accepted", false));
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // Sign-in is started for a result with request code 1000.
        assertEquals(1000, signIn.requestCode);

        // Builds an account directly, so the sign-in result can be fed back without any Google UI.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("42", null, "amina@school.test", "Amina Rahman",
                null, null, Uri.parse("https://photos.example/amina.png"), 0L, "42", new HashSet<>());
        // Delivers the result to the activity as if sign-in had returned it.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        assertEquals("Amina Rahman", prefs().getString("fullname", ""));
        assertEquals("amina@school.test", prefs().getString("email", ""));
        assertEquals("https://photos.example/amina.png", prefs().getString("photourl", ""));
        assertEquals("GOOGLE-LOG-IN", prefs().getString("password", ""));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void laterGoogleTapsSkipTheNoticeAndAFailureToastsItsStatusCode() {
        // commit writes synchronously, so the flag is in place before the activity reads it.
        prefs().edit().putBoolean("google_notice_accepted", true).commit();
        LoginActivity login = login();
        login.findViewById(R.id.googlebtn).performClick();
        idle();
        // With the notice already accepted, no dialog appears and sign-in starts at once.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Intent signIn = nextStarted();

        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(12501)));
        assertEquals("Google Login Failed: 12501", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void userAlertIsAgreedOnceAndTheLegalLinksOpenTheirPages() {
        // On first launch the alert dialog shows the user-alert page.
        LoginActivity login = login();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("https://console.example/user-alert.php", webPage(alert));
        // The privacy button swaps the page inside the same dialog.
        alert.findViewById(R.id.btn_privacy_policy).performClick();
        assertEquals("https://console.example/privacy-policy.php", webPage(alert));
        Button agree = alert.findViewById(R.id.btn_agree);
        assertEquals("I Agree", agree.getText().toString());
        // Agreeing saves the flag and dismisses the dialog.
        agree.performClick();
        assertTrue(prefs().getBoolean("user_alert_accepted", false));
        assertFalse(alert.isShowing());

        // The footer links open new dialogs on the container pages, with the privacy button hidden
        // and the button labelled "Close".
        login.findViewById(R.id.tv_privacy_policy).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertEquals("https://console.example/privacy-policy-container.php", webPage(privacy));
        assertEquals(View.GONE, privacy.findViewById(R.id.btn_privacy_policy).getVisibility());
        assertEquals("Close", ((Button) privacy.findViewById(R.id.btn_agree)).getText().toString());
        login.findViewById(R.id.tv_terms_service).performClick();
        assertEquals("https://console.example/tc-container.php", webPage(ShadowDialog.getLatestDialog()));

        // A second LoginActivity after agreeing shows no new alert, so the latest dialog is still
        // the terms page.
        login();
        assertEquals("https://console.example/tc-container.php", webPage(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void headerShowsTheInstitutionForAppOneAndTheFooterOpensSettings() {
        // With app "1" the institution header shows, and a saved ordinary password is prefilled.
        store("app", "1", "eiinname", "St. Mary&apos;s School", "password", "secret");
        LoginActivity login = login();
        assertEquals(View.VISIBLE, login.findViewById(R.id.institution_login_view).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.garlano_login_view).getVisibility());
        assertEquals("St. Mary's School", text(login, R.id.institution_login_name));
        assertEquals("secret", text(login, R.id.userpass));

        // The footer logo leads to the settings screen.
        login.findViewById(R.id.footer_logo).performClick();
        assertEquals(DebugSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void garlanoHeaderAndNoSavedPasswordForGoogleOrGuest() {
        // With app "0" the GarlaNo header shows, and the Google marker is not prefilled.
        store("app", "0", "password", "GOOGLE-LOG-IN");
        LoginActivity login = login();
        assertEquals(View.VISIBLE, login.findViewById(R.id.garlano_login_view).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.institution_login_view).getVisibility());
        assertEquals("", text(login, R.id.userpass));
        // Stored after the first screen, so only the second LoginActivity reads it; "Guest" is not
        // prefilled either.
        store("password", "Guest");
        assertEquals("", text(login(), R.id.userpass));
    }

    @Test
    public void loggedInUserGoesStraightToTheConsole() {
        // A logged-in status finishes LoginActivity at once and starts MainActivity.
        store("loginstatus", "1");
        LoginActivity login = login();
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingsShowTheInstitutionTheDumpAndClearIt() {
        // sccode shows as the EIIN; phone and email get "Phone: " and "Email: " prefixes.
        store("eiinname", "Rose School", "address", "12 Lake Road", "phone", "0123", "email", "office@rose.test",
                "sccode", "123");
        DebugSettingsActivity settings = Robolectric.buildActivity(DebugSettingsActivity.class).setup().get();
        assertEquals("Rose School", text(settings, R.id.inst_name));
        assertEquals("12 Lake Road", text(settings, R.id.inst_address));
        assertEquals("Phone: 0123", text(settings, R.id.inst_phone));
        assertEquals("Email: office@rose.test", text(settings, R.id.inst_email));
        assertEquals("EIIN: 123", text(settings, R.id.inst_eiin));
        // The dump writes each preference as "Key: name" then "Value: value" on the next line.
        String dump = text(settings, R.id.pref_display);
        for (String pair : new String[]{"address\nValue: 12 Lake Road", "phone\nValue: 0123", "sccode\nValue: 123"}) {
            assertTrue(dump, dump.contains("Key: " + pair));
        }

        View debug = settings.findViewById(R.id.debug_block);
        // Each tap on the footer flips the debug block: first visible, then gone.
        settings.findViewById(R.id.footer_toggle).performClick();
        assertEquals(View.VISIBLE, debug.getVisibility());
        settings.findViewById(R.id.footer_toggle).performClick();
        assertEquals(View.GONE, debug.getVisibility());

        // Clearing empties the preferences and resets the dump and the name to their placeholder
        // texts.
        settings.findViewById(R.id.clear_prefs_button).performClick();
        assertTrue(prefs().getAll().isEmpty());
        assertEquals("No SharedPreferences found.", text(settings, R.id.pref_display));
        assertEquals("Institution Name", text(settings, R.id.inst_name));
    }
}
