/*
 * Hosts a WebView that opens either a remote console page or the bundled home.html asset,
 * depending on whether the initial URL contains "netstatus=1". The WebViewClient sends PDF links
 * and downloads to outside apps through ACTION_VIEW intents. It also records the current page in
 * pageUrl, which isAppOrigin then checks before the JavaScript bridge may touch the preferences
 * file named by pref_ch. When a page at an app-origin "/storage" URL finishes loading, the chrome
 * client copies its query parameters into those preferences, marks the login as done and navigates
 * to the console root. The lifecycle callbacks pause, resume and tear down the WebView.
 */
package com.garlano.eimboxconsole;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HomeFragment extends Fragment {
    private String initialUrl = "";
    WebView webView;
    int netstatus;
    ProgressBar progressBar;
    TextView progressText;
    String pref_ch;
    SwipeRefreshLayout swipeRefreshLayout;
    private volatile String pageUrl;

    static boolean isAppOrigin(String url) {
        if (url == null) return false;
        if (url.startsWith("file:///android_asset/")) return true;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null
                && (host.equalsIgnoreCase("console.example") || host.toLowerCase().endsWith(".console.example"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString can return null when the "message" key is absent, so later code checks
            // initialUrl for null as well as empty. Without any arguments, initialUrl stays "" and
            // netstatus stays 0.
            initialUrl = getArguments().getString("message");
            netstatus = getArguments().getInt("netstatus");
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "SetTextI18n", "JavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        
        // Init Views
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_home);
        progressBar = view.findViewById(R.id.pbh);
        progressText = view.findViewById(R.id.valgh);
        webView = view.findViewById(R.id.wbh);
        
        // The preferences file name comes from a string resource that LoginActivity also reads, so
        // both screens share one file.
        pref_ch = getString(R.string.pref_ch);

        // If the layout has no WebView, the view is returned with no listeners or settings
        // applied.
        if (webView == null) return view;

        webView.setBackgroundColor(Color.rgb(60, 179, 113));
        WebSettings webSettings = webView.getSettings();

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A pull-to-refresh reloads the current page, and onPageFinished clears the spinner
            // afterwards.
            if (webView != null) webView.reload();
        });

        webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Refresh is enabled only at scrollY 0, so pulling down inside a scrolled page scrolls
            // it instead of reloading.
            swipeRefreshLayout.setEnabled(scrollY == 0);
        });

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Downloads are handed to whatever app handles the URL. Exceptions, such as no app being
        // able to handle it, are printed and otherwise ignored.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            try {
                if (isAdded() && getContext() != null) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Both overloads share handleUrlAction. Returning true cancels the WebView's own
                // navigation.
                return handleUrlAction(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrlAction(Uri.parse(url));
            }

            // A URL containing ".pdf" anywhere, in the path or the query, or naming the
            // attendance-sheet script, is opened externally. If startActivity throws, the method
            // falls through to false and the WebView loads the URL itself.
            private boolean handleUrlAction(Uri uri) {
                if (uri != null && isAdded() && getContext() != null) {
                    String url = uri.toString();
                    if (url.contains(".pdf") || url.contains("download-attendance-sheet-pdf.php")) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(i);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // pageUrl is volatile because JavascriptInterface methods run on a WebView
                // background thread, not on the UI thread that writes this field.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageUrl = url;
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                
                if (getActivity() != null) {
                    SharedPreferences prefs = getActivity().getSharedPreferences(pref_ch, Context.MODE_PRIVATE);
                    // The finish time is stored as a string of epoch milliseconds.
                    prefs.edit().putString("last_load_time", String.valueOf(System.currentTimeMillis())).apply();
                }
            }
        });

        // Page scripts reach WebAppInterface as window.Android.
        webView.addJavascriptInterface(new WebAppInterface(), "Android");

        // netstatus is recomputed from the URL text, replacing the value read from the arguments
        // in onCreate.
        netstatus = initialUrl != null && initialUrl.contains("netstatus=1") ? 1 : 0;

        if (netstatus == 1 && initialUrl != null && !initialUrl.isEmpty()) {
            webView.loadUrl(initialUrl);
        } else if (netstatus == 1) {
            webView.loadUrl("https://www.console.example");
        } else {
            webView.loadUrl("file:///android_asset/home.html");
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progressBar != null && progressText != null) {
                    // Below 100 the bar and its text are shown, so 42 displays "42%". At 100 both
                    // are hidden.
                    if (progress < 100) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressText.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progress);
                        progressText.setText(progress + "%");
                    } else {
                        progressBar.setVisibility(View.GONE);
                        progressText.setVisibility(View.GONE);

                        // webView.getUrl() gives the URL the view ended on, which can differ from
                        // the one originally requested.
                        String currentUrl = webView.getUrl();
                        if (currentUrl != null && currentUrl.contains("/storage") && isAppOrigin(currentUrl)) {
                            Uri uri = Uri.parse(currentUrl);
                            if (getActivity() != null) {
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences(pref_ch, Context.MODE_PRIVATE).edit();
                                // "lb" takes precedence, and "lbl" is used only when "lb" is
                                // absent. Both are stored as level2.
                                String level2 = uri.getQueryParameter("lb");
                                if (level2 == null) level2 = uri.getQueryParameter("lbl");

                                // Each key is written only when its parameter is present, so
                                // absent parameters keep their earlier stored values.
                                if (uri.getQueryParameter("u") != null) editor.putString("username", uri.getQueryParameter("u"));
                                if (uri.getQueryParameter("fullname") != null) editor.putString("fullname", uri.getQueryParameter("fullname"));
                                if (uri.getQueryParameter("l") != null) editor.putString("level", uri.getQueryParameter("l"));
                                if (uri.getQueryParameter("p") != null) editor.putString("photo", uri.getQueryParameter("p"));
                                if (uri.getQueryParameter("s") != null) editor.putString("login", uri.getQueryParameter("s"));
                                if (uri.getQueryParameter("scn") != null) editor.putString("eiinname", uri.getQueryParameter("scn"));
                                if (level2 != null) editor.putString("level2", level2);
                                if (uri.getQueryParameter("sccode") != null) editor.putString("sccode", uri.getQueryParameter("sccode"));
                                if (uri.getQueryParameter("app") != null) editor.putString("app", uri.getQueryParameter("app"));
                                
                                // loginstatus "1" makes LoginActivity skip straight to
                                // MainActivity on its next start.
                                editor.putString("loginstatus", "1");
                                editor.putString("full_url", currentUrl);
                                editor.apply();
                                
                                // The console root has no "/storage" in its URL, so reaching 100%
                                // there does not repeat the import.
                                webView.loadUrl("https://console.example");
                            }
                        }
                    }
                }
            }
        });

        return view;
    }

    public class WebAppInterface {
        @JavascriptInterface
        public void saveToSharedPreferences(String key, String value) {
            if (getActivity() != null && isAppOrigin(pageUrl)) {
                getActivity().getSharedPreferences(pref_ch, Context.MODE_PRIVATE)
                        .edit().putString(key, value).apply();
            }
        }

        @JavascriptInterface
        public String getFromSharedPreferences(String key) {
            // "{}" is returned both for a missing key and when the origin check fails, so a caller
            // cannot tell the two cases apart.
            if (getActivity() != null && isAppOrigin(pageUrl)) {
                return getActivity().getSharedPreferences(pref_ch, Context.MODE_PRIVATE)
                        .getString(key, "{}");
            }
            return "{}";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Forwards the fragment's pause to the WebView.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Loading stops and both clients are detached first, so no callback reaches a fragment
            // whose view is gone. Nulling the field makes the earlier null checks skip the view
            // afterwards.
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
