/*
 * Login screen that stores credentials and session flags in the same preferences file HomeFragment
 * uses, then hands control to MainActivity. It offers three entry paths: email and password,
 * Google sign-in, and guest login by EIIN. Each path writes email, a password or placeholder, and
 * loginstatus "0", then calls openMainActivity. That call finishes this activity and passes the
 * current network state plus a truelogin flag. When loginstatus is already "1", the screen
 * forwards at once. It also shows consent and legal dialogs that load console.example pages in a
 * WebView, brands the header when "app" is "1", and saves the messaging token.
 */
package com.garlano.eimboxconsole;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class LoginActivity extends AppCompatActivity {

    EditText email, pass;
    Button button;
    SharedPreferences sharedPref;
    ImageView googleBtn;
    TextView guestBtn, tvTerms, tvPrivacy;
    ImageView footerLogo;
    /**
     * Built in onCreate from gso, which requests email and profile. It is used by startSignIn.
     */
    com.google.android.gms.auth.api.signin.GoogleSignInClient gsc;
    GoogleSignInOptions gso;
    String pref_ch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        googleBtn = findViewById(R.id.googlebtn);
        guestBtn = findViewById(R.id.guest_login_btn);
        footerLogo = findViewById(R.id.footer_logo);
        email = findViewById(R.id.usermail);
        pass = findViewById(R.id.userpass);
        button = findViewById(R.id.button);
        tvPrivacy = findViewById(R.id.tv_privacy_policy);
        tvTerms = findViewById(R.id.tv_terms_service);

        // Uses the same resource name as HomeFragment, so both read and write one preferences
        // file.
        pref_ch = getString(R.string.pref_ch);
        sharedPref = getSharedPreferences(pref_ch, MODE_PRIVATE);

        // Must run after sharedPref is assigned, because setupHeader reads "app", "sccode" and
        // "eiinname" from it.
        setupHeader();

        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();

        gsc = GoogleSignIn.getClient(this, gso);

        email.setText(sharedPref.getString("email", ""));

        String savedPass = sharedPref.getString("password", "");
        // The Google and guest paths store these marker values as the password. Only a password
        // the user actually typed is filled back into the field.
        if ("GOOGLE-LOG-IN".equals(savedPass) || "Guest".equals(savedPass)) {
            pass.setText("");
        } else {
            pass.setText(savedPass);
        }

        // finish() does not end onCreate, so the listeners and popup below are still set up before
        // MainActivity takes over.
        if (sharedPref.getString("loginstatus", "0").equals("1")) {
            // User is already logged in, navigate directly
            openMainActivity(1);
        }

        // Show popup on load if not accepted
        if (!sharedPref.getBoolean("user_alert_accepted", false)) {
            // The popup stays non-cancellable until the user agrees once.
            showUserAlertPopup();
        }


        button.setOnClickListener(view -> {
            String userEmail = String.valueOf(email.getText()).trim();
            String userPass = String.valueOf(pass.getText()).trim();

            // Both fields are trimmed, and if either is empty nothing is stored.
            if (userEmail.isEmpty() || userPass.isEmpty()) {
                Toast.makeText(this, "Email and Password are required", Toast.LENGTH_SHORT).show();
                return;
            }

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("email", userEmail);
            editor.putString("password", userPass);
            editor.putString("loginstatus", "0");
            editor.apply();

            // Typed login passes truelogin 0, while auto-login, Google and guest logins pass 1.
            openMainActivity(0);
        });

        googleBtn.setOnClickListener(view -> {
            // The Google notice is shown only until it is accepted. After that, the button goes
            // straight to sign-in.
            if (!sharedPref.getBoolean("google_notice_accepted", false)) {
                showGoogleNoticeDialog();
            } else {
                startSignIn();
            }
        });

        if (guestBtn != null) {
            guestBtn.setOnClickListener(view -> showGuestLoginDialog());
        }

        if (footerLogo != null) {
            footerLogo.setOnClickListener(view -> {
                Intent intent = new Intent(this, DebugSettingsActivity.class);
                // The footer logo opens DebugSettingsActivity.
                startActivity(intent);
            });
        }

        if (tvPrivacy != null) {
            tvPrivacy.setOnClickListener(view -> showLegalDialog("privacy-policy-container.php"));
        }

        if (tvTerms != null) {
            tvTerms.setOnClickListener(view -> showLegalDialog("tc-container.php"));
        }

        // Save Device ID on start
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // On failure nothing is written, so any previously stored deviceid remains.
            if (task.isSuccessful()) {
                String deviceID = task.getResult();
                sharedPref.edit().putString("deviceid", deviceID).apply();
            }
        });
    }

    private void showUserAlertPopup() {
        // This method is only called when the alert has not been accepted, so from onCreate
        // alreadyAccepted is false. The dialog is then non-cancellable and its button reads "I
        // Agree".
        boolean alreadyAccepted = sharedPref.getBoolean("user_alert_accepted", false);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_user_alert);
        
        dialog.setCancelable(alreadyAccepted);
        
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        WebView webView = dialog.findViewById(R.id.webView);
        TextView btnPrivacy = dialog.findViewById(R.id.btn_privacy_policy);
        Button btnAgree = dialog.findViewById(R.id.btn_agree);

        if (alreadyAccepted) {
            btnAgree.setText("Close");
        } else {
            btnAgree.setText("I Agree");
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside the dialog instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://console.example/user-alert.php");

        btnPrivacy.setOnClickListener(v -> {
            // Replaces the dialog's page with the privacy policy while keeping the agree button.
            webView.loadUrl("https://console.example/privacy-policy.php");
        });

        btnAgree.setOnClickListener(v -> {
            if (!alreadyAccepted) {
                sharedPref.edit().putBoolean("user_alert_accepted", true).apply();
            }
            dialog.dismiss();
        });

        dialog.show();
    }

    private void startSignIn() {
        // Sign out first, then launch the sign-in intent
        gsc.signOut().addOnCompleteListener(task -> {
            Intent intent = gsc.getSignInIntent();
            // Signing out first clears the cached account, so the account picker appears each
            // time. Request code 1000 is matched in onActivityResult.
            startActivityForResult(intent, 1000);
        });
    }

    /**
     * Reuses the alert layout with the privacy button hidden, and the dialog is always cancelable.
     * Agreeing here also sets user_alert_accepted, the same flag the startup popup checks.
     */
    private void showLegalDialog(String path) {
        boolean alreadyAccepted = sharedPref.getBoolean("user_alert_accepted", false);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_user_alert);
        dialog.setCancelable(true);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        WebView webView = dialog.findViewById(R.id.webView);
        TextView btnPrivacy = dialog.findViewById(R.id.btn_privacy_policy);
        Button btnAgree = dialog.findViewById(R.id.btn_agree);

        btnPrivacy.setVisibility(View.GONE);
        if (alreadyAccepted) {
            btnAgree.setText("Close");
        } else {
            btnAgree.setText("I Agree");
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://console.example/" + path);

        btnAgree.setOnClickListener(v -> {
            if (!alreadyAccepted) {
                sharedPref.edit().putBoolean("user_alert_accepted", true).apply();
            }
            dialog.dismiss();
        });

        dialog.show();
    }

    private void showGoogleNoticeDialog() {
        // Accepting records google_notice_accepted and starts sign-in. Declining only dismisses,
        // so the notice returns on the next tap.
        new AlertDialog.Builder(this)
            .setTitle("Google Login Notice")
            .setMessage("\u0997\u09c1\u0997\u09b2 \u09a6\u09bf\u09df\u09c7 \u09b2\u0997\u0987\u09a8 \u0995\u09b0\u09b2\u09c7 \u0986\u09ae\u09b0\u09be \u0986\u09aa\u09a8\u09be\u09b0 \u0987\u09ae\u09c7\u0987\u09b2, \u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2 \u09a8\u09c7\u0987\u09ae, \u099b\u09ac\u09bf \u0987\u09a4\u09cd\u09af\u09be\u09a6\u09bf \u09a4\u09a5\u09cd\u09af \u0986\u09ae\u09b0\u09be \u0985\u09cd\u09af\u09be\u0995\u09b8\u09c7\u09b8 \u0995\u09b0\u09ac\u09cb\u0964 \u0986\u09aa\u09a8\u09bf \u0995\u09bf \u098f\u09a4\u09c7 \u09b8\u09ae\u09cd\u09ae\u09a4?")
            .setPositiveButton("\u09b8\u09ae\u09cd\u09ae\u09a4", (dialog, which) -> {
                sharedPref.edit().putBoolean("google_notice_accepted", true).apply();
                startSignIn();
            })
            .setNegativeButton("\u09a8\u09be", (dialog, which) -> dialog.dismiss())
            .show();
    }

    private void setupHeader() {
        LinearLayout layoutInstitution = findViewById(R.id.institution_login_view);
        LinearLayout layoutGarlano = findViewById(R.id.garlano_login_view);
        ImageView logoImg = findViewById(R.id.institution_login_logo);
        TextView nameTxt = findViewById(R.id.institution_login_name);

        // "app" is written by HomeFragment from the "app" query parameter. "1" selects the
        // institution header.
        String isApp = sharedPref.getString("app", "0");
        if ("1".equals(isApp)) {
            layoutInstitution.setVisibility(View.VISIBLE);
            layoutGarlano.setVisibility(View.GONE);

            String sccode = sharedPref.getString("sccode", "");
            String name = sharedPref.getString("eiinname", "Institution Name");
            
            // The stored name is entity-unescaped by sanitize and then rendered as HTML.
            nameTxt.setText(Html.fromHtml(sanitize(name), Html.FROM_HTML_MODE_LEGACY));
            
            if (!sccode.isEmpty()) {
                // The logo URL is built from sccode, and logo_white is shown if loading fails. An
                // empty sccode leaves the layout's default image.
                Glide.with(this)
                        .load("https://site.example/logo/" + sccode + ".png")
                        .error(R.drawable.logo_white)
                        .into(logoImg);
            }
        } else {
            layoutInstitution.setVisibility(View.GONE);
            layoutGarlano.setVisibility(View.VISIBLE);
        }
    }

    private void showGuestLoginDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_guest_login);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.show();

        EditText eiinInput = dialog.findViewById(R.id.eiin_input);
        Button dialogLoginBtn = dialog.findViewById(R.id.dialog_login_btn);

        dialogLoginBtn.setOnClickListener(view -> {
            String eiin = eiinInput.getText().toString().trim();
            // Only the trimmed length is checked, not whether the characters are digits. For
            // example, "123456" is stored as email "1234560000" with the password "Guest".
            if (eiin.length() == 6) {
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("email", eiin + "0000");
                editor.putString("password", "Guest");
                editor.putString("loginstatus", "0");
                editor.apply();
                
                dialog.dismiss();
                openMainActivity(1);
            } else {
                Toast.makeText(this, "Please enter 6-digit EIIN", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String sanitize(String value) {
        if (value == null) return "";
        // "&amp;apos;" must be replaced first. If "&apos;" were handled before it, "&amp;apos;"
        // would only become "&apos;" once "&amp;" was later replaced, and would stay that way. For
        // example, "A &amp; B" becomes "A & B", and null becomes "".
        return value.replace("&amp;apos;", "'")
                .replace("&apos;", "'")
                .replace("&#039;", "'")
                .replace("&#39;", "'")
                .replace("&amp;", "&")
                .replace("&quot;", "\"");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // getResult throws ApiException on failure or cancellation. The catch block logs
                // the error and shows its status code.
                GoogleSignInAccount acct = task.getResult(ApiException.class);
                if (acct != null) {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("fullname", acct.getDisplayName());
                    editor.putString("email", acct.getEmail());
                    editor.putString("password", "GOOGLE-LOG-IN");
                    // A missing photo URL is stored as an empty string.
                    editor.putString("photourl", acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "");
                    editor.putString("loginstatus", "0");
                    editor.apply();

                    Toast.makeText(this, "Login Successful: " + acct.getDisplayName(), Toast.LENGTH_SHORT).show();
                    openMainActivity(1);
                }
            } catch (ApiException e) {
                Log.e("LoginActivity", "Google sign in failed", e);
                Toast.makeText(this, "Google Login Failed: " + e.getStatusCode(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openMainActivity(int truelogin) {
        // netstatus is sampled from isConnected at the moment of the call.
        finish();
        Intent loginintent = new Intent(this, MainActivity.class);
        loginintent.putExtra("netstatus", isConnected() ? 1 : 0);
        loginintent.putExtra("truelogin", truelogin);
        startActivity(loginintent);
    }

    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network.
        return networkInfo != null && networkInfo.isConnected();
    }
}
