/*
 * Runs the web console inside a WebView and chooses the first page to load. The choices are an
 * auto-login check URL built from stored credentials, the URL passed in arguments, the console
 * root, or a bundled offline page. An error pane is shown when offline or when a main-frame load
 * fails. Link clicks are intercepted to hand tel:, PDF and download links to other apps, to run
 * logout and login flows, and to reroute to the login check while loginstatus is "0". When a page
 * whose URL holds "fullname" finishes on an app page, its query values are saved and loginstatus
 * becomes "1". pageUrl, updated on every page start and finish, gates the "Android" JavaScript
 * bridge.
 */
package com.garlano.eimboxconsole;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

public class TestFragment extends Fragment {

    private WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private TextView progressText;
    private RelativeLayout errorScreenContainer;
    private Button retryButton;
    private String initialUrl = "";
    private ActivityResultLauncher<ScanOptions> barcodeLauncher;
    private int qrcode = 0;
    /**
     * 1 means load online. Any other value leads to the offline page or the error pane. It comes
     * from the arguments and is refreshed from MainActivity when Retry is tapped.
     */
    private int netstatus = 0;
    private int truelogin = 1;
    /**
     * Written on the UI thread by the WebViewClient and read by the JavaScript bridge methods,
     * which WebView calls on its own background thread. That is why it is volatile.
     */
    private volatile String pageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialUrl = getArguments().getString("message");
            // getString returns null when the key is absent. Normalising to "" lets loadUrl rely
            // on a simple isEmpty test.
            if(initialUrl == null) initialUrl = "";
            // getInt defaults to 0, so a missing netstatus takes the offline branch in loadUrl.
            netstatus = getArguments().getInt("netstatus");
            truelogin = getArguments().getInt("truelogin", 1);
            qrcode = getArguments().getInt("qrcode");
        }
        
        // AndroidX requires registering the launcher before the fragment starts, hence onCreate. A
        // cancelled scan has null contents and is ignored. If the view has already been destroyed,
        // webView is null and the result is dropped.
        barcodeLauncher = registerForActivityResult(new ScanContract(), result -> {
            if (result.getContents() != null && webView != null) {
                String url = "https://console.vendor.example/qrcode.php?qrcode=" + result.getContents();
                webView.loadUrl(url);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        progressBar = view.findViewById(R.id.pb);
        progressText = view.findViewById(R.id.valg);
        webView = view.findViewById(R.id.wb);
        errorScreenContainer = view.findViewById(R.id.error_screen_container);
        retryButton = view.findViewById(R.id.retry_button);

        // The clients and the bridge must be installed before the first load, or that load would
        // bypass the URL interception.
        setupWebView();
        loadUrl();

        if (retryButton != null) {
            retryButton.setOnClickListener(v -> {
                // The connection state is re-read before retrying. If it is still not 1, loadUrl
                // shows the error pane again.
                if (getActivity() instanceof MainActivity) netstatus = ((MainActivity) getActivity()).isConnected() ? 1 : 0;
                if (errorScreenContainer != null) errorScreenContainer.setVisibility(View.GONE);
                if (webView != null) webView.setVisibility(View.VISIBLE);
                loadUrl();
            });
        }
        return view;
    }

    private void setupWebView() {
        if (webView == null) return;
        
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        WebSettings ws = webView.getSettings();
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        // An https page may not load http subresources at all.
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Exposes WebAppInterface's annotated methods to page scripts as window.Android.
        webView.addJavascriptInterface(new WebAppInterface(), "Android");

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(() -> {
                if (webView != null) webView.reload();
            });
        }

        // Downloads go to an external app as a VIEW intent. NEW_TASK is needed because the intent
        // is started from a Context, not an Activity. A failure, such as no app being able to
        // handle it, is only logged.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            try {
                if (!isAdded() || getContext() == null) return;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrlAction(request.getUrl());
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrlAction(Uri.parse(url));
            }

            // Checks run in a fixed order and the first match wins: tel, PDF, logout, login, then
            // the auto-login reroute. For example, ".../logout.php" never reaches the login.php
            // test.
            private boolean handleUrlAction(Uri uri) {
                if (uri == null || !isAdded() || getContext() == null) return false;
                String urlStr = uri.toString();
                
                if (urlStr.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) { return false; }
                }

                // If no viewer can be started, the URL falls through to the later checks and may
                // still load inside the WebView.
                if (urlStr.contains(".pdf") || urlStr.contains("download-attendance-sheet-pdf.php")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(i);
                        return true;
                    } catch (Exception e) { e.printStackTrace(); }
                }

                if (urlStr.contains("logout.php")) {
                    // Cookie removal is asynchronous. flush then writes the cookie store to disk.
                    CookieManager.getInstance().removeAllCookies(null);
                    CookieManager.getInstance().flush();
                    if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).signOut();
                    return true;
                }

                // Any URL containing "login.php" resets loginstatus to "0", opens LoginActivity
                // and closes the host activity.
                if (urlStr.contains("login.php")) {
                    getActivity().getSharedPreferences(getString(R.string.pref_ch), Context.MODE_PRIVATE).edit().putString("loginstatus", "0").apply();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    if (getActivity() != null) getActivity().finish();
                    return true;
                }

                SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.pref_ch), Context.MODE_PRIVATE);
                String loginStatus = sharedPref.getString("loginstatus", "0");
                
                // checkeiin.php URLs are excluded so the check page itself is not rerouted again
                // and again. "fullname" URLs are excluded so the page carrying user details can
                // load and set loginstatus to "1". With no stored email or password, the URL loads
                // normally.
                if ("0".equals(loginStatus) && !urlStr.contains("checkeiin.php") && !urlStr.contains("fullname")) {
                    String email = sharedPref.getString("email", "");
                    String password = sharedPref.getString("password", "");
                    String deviceToken = sharedPref.getString("deviceid", "");
                    
                    if (!email.isEmpty() && !password.isEmpty()) {
                        // Each value goes through Uri.encode, so characters such as '&' or '='
                        // cannot split the query. loadUrl builds the URL the same way and also
                        // stores it as Check-URL.
                        String checkUrl = "https://console.vendor.example/checkeiin.php?email=" + Uri.encode(email) + "&password=" + Uri.encode(password) + "&token=" + Uri.encode(deviceToken) + (password.equals("GOOGLE-LOG-IN") ? "&gauth=YOUR_GAUTH_KEY" : "");
                        sharedPref.edit().putString("Check-URL", checkUrl).apply();
                        if(webView != null) webView.loadUrl(checkUrl);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageUrl = url;
                // pageUrl is updated even after the fragment detaches, but nothing else runs then.
                if (!isAdded() || getActivity() == null) return;
                super.onPageFinished(view, url);
                CookieManager.getInstance().flush();
                
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                
                // pageUrl was just set to this url, so isAppPage judges this same page. The update
                // is posted so it runs after this callback returns.
                if (url != null && url.contains("fullname") && isAppPage()) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> updateUserDetailsFromUri(Uri.parse(url)));
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed subresources such as images or scripts are ignored. Only a failed main
                // page replaces the WebView with the error pane.
                if (request.isForMainFrame()) {
                    showErrorScreen();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (!isAdded() || progressBar == null) return;
                // For example, 45 shows the bar and "45%". At 100, the bar and the text are both
                // hidden.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                if (progressText != null) {
                    progressText.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                    progressText.setText(newProgress + "%");
                }
                progressBar.setProgress(newProgress);
            }
        });
    }

    /**
     * Like SplashActivity's version but without the "&quot;" step, so quotes stay encoded.
     * Example: "O&amp;apos;Neil" becomes "O'Neil".
     */
    private String sanitize(String text) {
        if (text == null) return "";
        return text.replace("&amp;apos;", "'").replace("&apos;", "'").replace("&#039;", "'").replace("&#39;", "'").replace("&amp;", "&");
    }

    /**
     * Reads the query keys fullname, scn, photourl, lbl, sccode and app. A missing sccode or "0"
     * opens NotRegisteredActivity and finishes without saving anything. Otherwise only the keys
     * present overwrite stored values. loginstatus "1" stops handleUrlAction's reroute and makes
     * SplashActivity open MainActivity next time. apply runs last, so an exception partway leaves
     * nothing saved.
     */
    private void updateUserDetailsFromUri(Uri uri) {
        if (!isAdded() || getActivity() == null) return;
        try {
            SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.pref_ch), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            String fullname = uri.getQueryParameter("fullname");
            String eiinname = uri.getQueryParameter("scn");
            String photourl = uri.getQueryParameter("photourl");
            String level = uri.getQueryParameter("lbl");
            String sccode = uri.getQueryParameter("sccode");
            String appStatus = uri.getQueryParameter("app");

            if (sccode == null || sccode.equals("0")) {
                startActivity(new Intent(getActivity(), NotRegisteredActivity.class));
                getActivity().finish();
                return;
            }

            if (fullname != null) editor.putString("fullname", sanitize(fullname));
            if (eiinname != null) editor.putString("eiinname", sanitize(eiinname));
            if (photourl != null) editor.putString("photourl", photourl);
            if (level != null) editor.putString("level", level);
            if (sccode != null) editor.putString("sccode", sccode);
            if (appStatus != null) editor.putString("app", appStatus);

            editor.putString("Login-URL", uri.toString());
            editor.putString("truelogin", "1");
            editor.putString("loginstatus", "1");
            editor.apply();

            if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).updateDrawerUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three outcomes. If netstatus is 0 and the "Offlile" flag is "1", the bundled offline page
     * loads and the flag is cleared, so it is used once. If netstatus is 1, the login check loads
     * when logged out with stored credentials, otherwise initialUrl or the console root. Anything
     * else shows the error pane, so netstatus 2 lands there too.
     */
    private void loadUrl() {
        if (webView == null || !isAdded() || getActivity() == null) return;
        SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.pref_ch), Context.MODE_PRIVATE);
        String offlineStatus = sharedPref.getString("Offlile", "0");
        
        if (netstatus == 0 && offlineStatus.equals("1")) {
            sharedPref.edit().putString("Offlile", "0").apply();
            String email = sharedPref.getString("email", "");
            webView.loadUrl("file:///android_asset/attnd.html?email=" + email);
            return;
        }

        if (netstatus == 1) {
            String loginStatus = sharedPref.getString("loginstatus", "0");
            if ("0".equals(loginStatus)) {
                String email = sharedPref.getString("email", "");
                String password = sharedPref.getString("password", "");
                String deviceToken = sharedPref.getString("deviceid", "");
                if (!email.isEmpty() && !password.isEmpty()) {
                    String url = "https://console.vendor.example/checkeiin.php?email=" + Uri.encode(email) + "&password=" + Uri.encode(password) + "&token=" + Uri.encode(deviceToken) + (password.equals("GOOGLE-LOG-IN") ? "&gauth=YOUR_GAUTH_KEY" : "");
                    sharedPref.edit().putString("Check-URL", url).apply();
                    webView.loadUrl(url);
                    return;
                }
            }

            String urlToLoad = (initialUrl != null && !initialUrl.isEmpty()) ? initialUrl : "https://console.vendor.example";
            webView.loadUrl(urlToLoad);
        } else {
            showErrorScreen();
        }
    }

    private void showErrorScreen() {
        if (webView != null) webView.setVisibility(View.GONE);
        if (errorScreenContainer != null) errorScreenContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false once onDestroyView has cleared webView.
     */
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) webView.goBack();
    }

    /**
     * Pausing and resuming the WebView with the fragment stops page work while the fragment is not
     * visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    @Override
    public void onDestroyView() {
        // The clients are detached before destroy so late callbacks cannot reach this fragment.
        // webView is set to null because the fragment can outlive its view, and every later use
        // checks for null.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    private boolean isAppPage() {
        Uri uri = Uri.parse(pageUrl == null ? "" : pageUrl);
        return HomeFragment.isAppOrigin(pageUrl) || ("https".equals(uri.getScheme()) && "console.vendor.example".equals(uri.getHost()));
    }

    /**
     * Both methods check isAppPage on each call, using the most recently started or finished URL.
     * save posts the write to the main thread and returns at once. get reads directly on the
     * bridge thread and returns "" for a missing key or when the check fails.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public void saveToSharedPreferences(String key, String value) {
            if (!isAppPage()) return;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (getActivity() != null) getActivity().getSharedPreferences(getString(R.string.pref_ch), Context.MODE_PRIVATE).edit().putString(key, value).apply();
            });
        }
        @JavascriptInterface
        public String getFromSharedPreferences(String key) {
            return getActivity() != null && isAppPage() ? getActivity().getSharedPreferences(getString(R.string.pref_ch), Context.MODE_PRIVATE).getString(key, "") : "";
        }
    }
}
