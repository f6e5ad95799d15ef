package ro.galsato.agentia.ui.sections.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import java.util.Map;

import net.zenvevik.core.util.Logger;
import net.zenvevik.progresslayouts.ProgressLinearLayout;
import net.zenvevik.ui.util.Views;

import ro.galsato.agentia.R;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.DataFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.util.AnalyticsUtils;
import ro.galsato.agentia.util.ApiUtils;

public class WebViewFragment extends BaseFragment<DataFragment, WebViewFragment.WebViewCallbacks> {
    private WebView webView;

    private ProgressLinearLayout loaderView;
    
    public static final String ARG_WEBVIEW_URL = "ARG_WEBVIEW_URL";
    public static final String ARG_WEBVIEW_TITLE = "ARG_WEBVIEW_TITLE";
    public static final String ARG_SHOULD_RELOAD_APP = "ARG_SHOULD_RELOAD_APP";
    public static final String WEBVIEW_BASE_URL = "https://portal.example/";
    public static final String RELOAD_APP_URL = "mobile://reloadAccounts";
    public static final String LOGOUT_URL = "mobile://logout";
    public static final String LOCK_ORIENTATION_URL = "mobile://lockAndroidOrientation";
    public static final String IGNORE_BACKSTACK_URL = "mobile://ignoreBackStack";
    /**
     * Matched with contains, so any URL that has this text anywhere, including a portal URL, is
     * treated as a download error.
     */
    public static final String DOWNLOAD_ERROR_URL = "pdfDownloadError";
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_CODE = 197;
    private String webViewUrl;
    private String title;
    /**
     * Built in onViewCreated; sent with the first page load and added to downloads from portal
     * URLs.
     */
    private Map<String, String> extraHeaders;
    /**
     * Created in onAttach and used to post the slow-loading warning; its queue is cleared when a
     * page finishes and in onStop.
     */
    private Handler handler;
    /**
     * Saved in onSaveInstanceState and restored in onCreate, so it survives recreation.
     */
    private boolean shouldReloadApp = false;
    /**
     * Set by the ignoreBackStack marker and never reset, so from then on back presses skip the
     * WebView history for this fragment.
     */
    private boolean shouldIgnoreBackstack = false;
    /**
     * When true, external http links load inside the WebView instead of opening the browser.
     */
    private boolean shouldEmbedAllPages = false;
    private boolean isFirstRun = true;
    /**
     * Last URL retried after a timeout; empty means no retry is pending.
     */
    private String failedUrl = "";
    /**
     * Kept in a field because the permission request is asynchronous and downloadContent reads it
     * later.
     */
    private String downloadUrl = "";

    public static WebViewFragment newInstance(String webViewUrl) {
        // The empty title is still stored, so onViewCreated finds the key and sets an empty
        // toolbar title.
        return newInstance(webViewUrl, "");
    }

    public static WebViewFragment newInstance(String webViewUrl, String title) {
        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString(ARG_WEBVIEW_URL, webViewUrl);
        args.putString(ARG_WEBVIEW_TITLE, title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Only this flag is restored from saved state; the URL is read from the arguments on every
        // creation.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_SHOULD_RELOAD_APP)) {
            shouldReloadApp = savedInstanceState.getBoolean(ARG_SHOULD_RELOAD_APP);
        }

        Bundle args = getArguments();

        if (args.containsKey(ARG_WEBVIEW_URL)) {
            webViewUrl = args.getString(ARG_WEBVIEW_URL);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(ARG_SHOULD_RELOAD_APP, shouldReloadApp);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        if (fragmentCallbacks != null) fragmentCallbacks.hideLoading();
        // Drops the pending timeout-warning runnable so it cannot fire while the fragment is
        // stopped.
        if (handler != null) handler.removeCallbacksAndMessages(null);

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) webView.stopLoading();

        super.onDestroyView();

        // Releases any orientation lock the page requested and clears all cookies, so a later
        // WebView starts without this session's cookies.
        fragmentCallbacks.lockOrientation(false);
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (webView != null) {
            webView.clearCache(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Default title, replaced in onViewCreated when the arguments carry a title.
        title = getString(R.string.app_short_name);
        handler = new Handler();
    }

    @Override
    public boolean onBackPressed() {
        // Once shouldIgnoreBackstack is set, back goes to the base fragment even when the WebView
        // has history.
        if (webView.canGoBack() && !shouldIgnoreBackstack) {
            webView.goBack();
            return true;
        }

        return super.onBackPressed();
    }

    @SuppressLint({
            "SetJavaScriptEnabled",
            "JavascriptInterface"
    })
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments().containsKey(ARG_WEBVIEW_TITLE)) {
            title = getArguments().getString(ARG_WEBVIEW_TITLE);
            fragmentCallbacks.setToolbarTitle(title);
        }

        webView = Views.findById(view, R.id.webview);
        loaderView = Views.findById(view, R.id.loader);
        loaderView.setLoadingText(getString(R.string.label_loading));
        extraHeaders = ApiUtils.getBaseHeadersWebview();

        webView.getSettings().setJavaScriptEnabled(true);
        // Fixed user agent sent to the portal instead of the WebView default.
        webView.getSettings().setUserAgentString("APPMOBANDRO");
        CookieManager.getInstance().setAcceptCookie(true);

        // Mixed-content mode and third-party cookie settings are only available from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Exposes this fragment to page scripts as WebViewBridge; only methods marked
        // @JavascriptInterface, here downloadPdf, can be called.
        webView.addJavascriptInterface(this, "WebViewBridge");

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                downloadUrl = url;
                checkForDownloadPermission();
            }
        });

        webView.setWebChromeClient(new GdfWebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                switch (errorCode) {
                    case WebViewClient.ERROR_CONNECT:
                    case WebViewClient.ERROR_UNKNOWN:
                    case WebViewClient.ERROR_HOST_LOOKUP:
                        if (isAdded()) fragmentCallbacks.showNoInternetScreen();
                        break;

                    case WebViewClient.ERROR_TIMEOUT:
                        // Retry a timed-out URL once before showing the no-internet screen
                        if (failedUrl.equals(failingUrl)) {
                            if (isAdded()) fragmentCallbacks.showNoInternetScreen();
                            failedUrl = "";
                        } else {
                            // First timeout for a URL records it and reloads; a second timeout for
                            // the same URL shows the no-internet screen and clears failedUrl, so a
                            // later timeout retries again. Example: A times out, failedUrl becomes
                            // A and A reloads; A times out again and the screen is shown.
                            failedUrl = failingUrl;
                            webView.loadUrl(failingUrl);
                        }
                        break;

                    case WebViewClient.ERROR_AUTHENTICATION:
                        fragmentCallbacks.onAuthError();
                        break;

                    default:
                        // Any other error replaces the page with a blank one, then shows a dialog
                        // that cannot be cancelled, so the host is told through onWebViewError
                        // only once OK is pressed.
                        webView.loadUrl("about:blank");

                        new AlertDialog.Builder(getBaseActivity())
                                .setMessage(getString(R.string.label_webview_error))
                                .setCancelable(false)
                                .setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        fragmentCallbacks.onWebViewError();
                                        dialog.dismiss();
                                    }
                                }).show();
                        break;
                }

                // Runs after every branch, so the host's loading indicator is hidden for any
                // error.
                fragmentCallbacks.hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loaderView.setLoading(true);
                if (loaderView != null && handler != null && isAdded()) {
                    // Clears any earlier warning so only one is pending; if the page has not
                    // finished within 3000 ms the loader text changes to the timeout warning, and
                    // onPageFinished cancels it.
                    handler.removeCallbacksAndMessages(null);
                    loaderView.setLoadingText(getString(R.string.label_loading));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded() && loaderView != null) {
                                loaderView.setLoadingText(getString(R.string.message_timeout_warning));
                            }
                        }
                    }, 3000);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Once a payment page has loaded, later external links stay inside the WebView.
                if (url != null && url.startsWith(WEBVIEW_BASE_URL + "plata_online")) {
                    shouldEmbedAllPages = true;
                }

                if (isAdded()) {
                    // Title and analytics are updated only when there is history; a page title
                    // starting with "Webpage" shows the app name and is reported as "Anonymous
                    // Webview", otherwise the page title is used for both.
                    if (view.copyBackForwardList().getSize() != 0) {
                        String name = title;

                        if (view.getTitle() != null && view.getTitle().startsWith("Webpage")) {
                            name = "Anonymous Webview";
                            fragmentCallbacks.setToolbarTitle(getString(R.string.app_short_name));
                        } else {
                            name = view.getTitle();
                            fragmentCallbacks.setToolbarTitle(view.getTitle());
                        }

                        AnalyticsUtils.INSTANCE.sendScreen(getActivity(), name);
                    }

                    // Lets the host highlight the menu entry that matches the current URL.
                    fragmentCallbacks.selectItemFromMenu(view.getUrl());

                    loaderView.setLoading(false);
                }
                // Cancels the warning even when the fragment is no longer added.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                isFirstRun = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (webViewUrl.startsWith(WEBVIEW_BASE_URL + "plata_online")) {
                    shouldEmbedAllPages = true;
                }
                // Order matters: the error and reload markers are tested before the portal prefix,
                // so a portal URL containing "pdfDownloadError" opens the error popup and is not
                // loaded.
                if (url.contains(DOWNLOAD_ERROR_URL)) {
                    fragmentCallbacks.showErrorPopup();
                    Logger.e("DOWNLOAD ERROR");
                    return true;
                } else if (url.contains(RELOAD_APP_URL)) {
                    shouldReloadApp = true;
                    fragmentCallbacks.reloadApp();
                    return true;
                } else if (url.startsWith(WEBVIEW_BASE_URL)) {
                    // Returning false lets the WebView load portal pages itself.
                    return false;
                } else if (url.startsWith("mailto")) {
                    openMail(url);
                    return true;
                } else if (!shouldEmbedAllPages && url.startsWith("http")) {
                    openUrlInBrowser(url);
                    return true;
                } else if (url.startsWith("tel")) {
                    callPhone(url);
                    return true;
                }

                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                // This callback runs off the UI thread, so marker handling is posted to the view
                // and checks isAdded there; the default response is returned, so the request
                // itself continues.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        if (url.contains(RELOAD_APP_URL)) {
                            shouldReloadApp = true;
                            fragmentCallbacks.reloadApp();
                        } else if (url.contains(LOGOUT_URL) || url.contains("/logout")) {
                            fragmentCallbacks.logoutApp();
                        } else if (url.contains(LOCK_ORIENTATION_URL)) {
                            fragmentCallbacks.lockOrientation(true);
                        } else if (url.contains(IGNORE_BACKSTACK_URL)) {
                            shouldIgnoreBackstack = true;
                        } else if (url.contains(DOWNLOAD_ERROR_URL)) {
                            fragmentCallbacks.showErrorPopup();
                        }
                    }
                });
                return super.shouldInterceptRequest(view, url);
            }
        });

        // Portal URLs load with headers; other http URLs open the browser and leave the WebView
        // empty; anything else loads the portal root.
        if (webViewUrl.startsWith(WEBVIEW_BASE_URL)) {
            if (webViewUrl.startsWith(WEBVIEW_BASE_URL + "plata_online")) {
                shouldEmbedAllPages = true;
            }
            webView.loadUrl(webViewUrl, extraHeaders);
        } else if (webViewUrl.startsWith("http")) {
            openUrlInBrowser(webViewUrl);
        } else {
            webView.loadUrl(WEBVIEW_BASE_URL, extraHeaders);
        }
    }

    @JavascriptInterface
    public void downloadPdf(final String downloadUrl) {
        // Page scripts call this off the UI thread, so the work is posted to the WebView's thread
        // before touching fragment state.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                // Qualified because the parameter hides the field of the same name.
                WebViewFragment.this.downloadUrl = downloadUrl;
                checkForDownloadPermission();
            }
        });
    }

    private void openUrlInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void openMail(String url) {
        // SENDTO with a mailto URI targets apps that can send mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void callPhone(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Downloads at once if storage permission is held; otherwise asks for it and continues in
     * onRequestPermissionsResult.
     */
    private void checkForDownloadPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            downloadContent();
        } else {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_CODE) {
            // An empty result means the request was cancelled; a denial or cancel does nothing.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadContent();
            }
        }
    }

    private void downloadContent() {
        if (isAdded()) {
            DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            // Portal headers are added only for portal URLs, so they are not sent to other hosts.
            if (downloadUrl != null && downloadUrl.startsWith(WEBVIEW_BASE_URL)) {
                for (String key : extraHeaders.keySet()) {
                    request.addRequestHeader(key, extraHeaders.get(key));
                }
            }
            // The file name is "invoice" plus the current time in milliseconds, so repeated
            // downloads do not overwrite each other.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "invoice" + System.currentTimeMillis() + ".pdf");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            request.setMimeType("application/pdf");

            downloadManager.enqueue(request);
            fragmentCallbacks.hideLoading();
            // After the download is queued the host is asked to remove this fragment.
            fragmentCallbacks.removeWebviewFragment();
        }
    }

    @Override
    protected int onGetFragmentLayoutId() {
        return R.layout.main_fragment_webview;
    }

    private class GdfWebChromeClient extends WebChromeClient {
        /**
         * Counts timeouts let through since the last interruption.
         */
        int timesTimedOut = 0;

        // Lets a slow script keep running three times before it is interrupted
        @Override
        public boolean onJsTimeout() {
            if (timesTimedOut < 3) {
                timesTimedOut++;
                return false;
            }

            // Reset after an interruption, so the next slow script again gets three extensions
            // before being stopped.
            timesTimedOut = 0;
            return true;
        }
    }

    /**
     * Implemented by the host screen; every UI action outside the WebView goes through these
     * methods.
     */
    public interface WebViewCallbacks extends FragmentCallbacks {
        void hideLoading();
        void showErrorPopup();
        void logoutApp();
        void reloadApp();
        void lockOrientation(boolean enabled);
        void selectItemFromMenu(String url);
        void onWebViewError();
        void removeWebviewFragment();
    }
}
