/*
 * Hosts a WebView screen. onCreate configures its settings, cookies, clients and downloads, then
 * loads an asset page named by an intent extra, restores saved state, or loads a URL from a string
 * resource. AppWebViewClient routes each navigation through handleUrl, which sends special schemes
 * to other apps, and it tracks currentUrl for refresh and retry and lastUrl for returning from
 * about:blank. A main-page error swaps in about:blank and, while resumed, offers Retry.
 * AppWebChromeClient parks geolocation prompts until onRequestPermissionsResult answers request
 * code 1.
 */
package com.mivorio.dev518376.app526586;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website646092 extends MivorioActivity
{
    /**
     * Last URL whose load started, never about:blank. Refresh and Retry reload it, and
     * handleLoadError ignores failures of any other URL.
     */
    private String currentUrl;
    
    // True while the activity is resumed; the error dialog is only shown then.
    private boolean isResumed;
    /**
     * -1 means not yet resolved; onCreate fills it from ActivityHelper once.
     */
    int toolbarStyle = -1;

	private int pageIndex = -1;
	/**
	 * When true, handleUrl hands every non-web URL to another app, and sms and smsto links take
	 * that path instead of their own intent.
	 */
	private boolean useExternalOpener = false;
    private boolean isPageLoading = false;
	/**
	 * While false, every geolocation prompt is denied at once and the WebView's geolocation
	 * setting stays off.
	 */
	private boolean geolocationEnabled = false;
    /**
     * Drives four zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;
	/**
	 * Set together when a location permission must be requested. They are answered by the dialog's
	 * cancel paths or by onRequestPermissionsResult, which also clears them.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

    /**
     * Both are requested together under request code 1, the code onRequestPermissionsResult
     * matches.
     */
    private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
	private static ParentReachability parentReachability = new ParentReachability();

    /**
     * Calls a no-argument WebView method by name through reflection. A missing method or a failed
     * call is ignored, and nothing happens once webView is null.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException|IllegalAccessException|InvocationTargetException e) {
                // Not available on this WebView; ignore.
            }
        }
    }
	
    /**
     * Answers the page's geolocation prompts from the app's location permissions, and raises
     * database quotas.
     */
    final class AppWebChromeClient extends WebChromeClient {
		@Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            // With both permissions granted, the origin is allowed; the false retain flag means
            // the WebView asks again next time.
            if (ContextCompat.checkSelfPermission(Website646092.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(Website646092.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
                return;
            }

            // Permission is missing: remember the request and ask for it.
            pendingGeoCallback = callback;
            pendingGeoOrigin = origin;

            // If neither permission needs a rationale, the system is asked directly. Otherwise an
            // explanation dialog comes first, and its OK button makes the same request.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(Website646092.this, Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Website646092.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(Website646092.this, locationPermissions, 1);
                return;
            }

            String message = getString(R.string.location_permission_request);

            // One listener serves both buttons: OK requests the permissions and Cancel denies the
            // pending origin.
            DialogInterface.OnClickListener positiveCancelHandler = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            ActivityCompat.requestPermissions(Website646092.this, locationPermissions, 1);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            break;
                    }
                }
            };

            // Closing the dialog with back or an outside touch also denies the origin, so the page
            // still gets an answer.
            DialogInterface.OnCancelListener negativeCancelHandler = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(Website646092.this);

            AlertDialog.Builder alertDialogBuilder = builder
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, positiveCancelHandler)
                    .setNegativeButton(android.R.string.cancel, positiveCancelHandler);

            alertDialogBuilder.setOnCancelListener(negativeCancelHandler);
            final AlertDialog locationDialog = alertDialogBuilder.create();

            locationDialog.show();
        }

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimate; for an estimated 5 MB the new quota is 10 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}
	}
    
    final class AppWebViewClient extends WebViewClient {
        /**
         * Last URL handleUrl dealt with, including ones sent to other apps; an about:blank
         * navigation returns to it.
         */
        String lastUrl = "";

        private void handleLoadError(final WebView view, String failingUrl) {
            // Only a failure of the main page's URL counts.
            if (currentUrl == null || !currentUrl.equals(failingUrl))
                return;

            // Replaces the error page. onPageStarted does not record about:blank, so currentUrl
            // keeps the failed URL for Retry.
            view.loadUrl("about:blank");

            // No dialog is shown once the activity is paused or finishing; the blank page stays
            // until refresh.
            if (!isResumed || isFinishing())
                return;

            AlertDialog.Builder builder = new AlertDialog.Builder(Website646092.this);
            AlertDialog alertDialog = builder.setTitle("No Internet connection").setMessage("Please check your connection and try again.").setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // currentUrl is read when the button is pressed, not when the dialog was
                    // built.
                    if (currentUrl != null)
                        view.loadUrl(currentUrl);
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
            alertDialog.show();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
			isPageLoading = false;
			if (refreshItem != null) {
			    MenuItemCompat.collapseActionView(refreshItem);
			}
			// Flushes cookies after each finished page, using the instance created in onCreate.
			CookieSyncManager.getInstance().sync();


			if (url.equals("about:blank")) {
				// Clear the history so the blank error page is not kept in it.
				view.clearHistory();
			}
		}

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Remember the last real url for refresh and retry
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            // onCreateOptionsMenu checks this flag, so a load that starts before the menu exists
            // still expands the refresh item.
            isPageLoading = true;
            invalidateRefreshItem();
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The request here may be for a subresource; handleLoadError's URL check filters those
            // out.
            handleLoadError(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view, failingUrl);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The renderer is gone, so the view is destroyed and dropped; the null checks on
            // webView keep later calls away from it.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            // Returning true tells the system the app handled the loss, so the process is not
            // killed.
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded and consumed without loading anything.
            if (url == null || url.equals(""))
            {
                lastUrl = url;
                return true;
            }
            else
                return handleUrl(view, Uri.parse(url));
        }

        /**
         * Returns true when the URL is consumed here and false when the WebView should load it.
         * Order matters: mivorio URIs come first. sms and smsto go to their own intent only when
         * useExternalOpener is off; otherwise they fall through to the external branch.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            if (UriChecks.isMivorioUri(uri)) {
                // If the schema is mivorio://, perform a specified action if it is available.
                if (!DeviceFlags.handleMivorioUri(Website646092.this, uri)) {
                    // If the action was not recognised, show a 'failed to open url' message.
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }

                // Consumed whether or not the action ran.
                lastUrl = uri.toString();
                return true;
            }
            else if ("tel".equals(scheme)) {
                // The dial action opens the dialer with the number rather than placing a call.
                startIntentWithMessage(Intent.ACTION_DIAL, UriIntentFactory.prepare(UriChecks.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            else if (!useExternalOpener && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // The result of startExternalIntent is not used; the link is consumed either way.
                startExternalIntent(UriIntentFactory.prepare(uri, 5432), scheme);
                return true;
            }
            else if ("mailto".equals(scheme)) {
                startIntentWithMessage(Intent.ACTION_VIEW, UriIntentFactory.prepare(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme)) {
                startIntentWithMessage(Intent.ACTION_VIEW, UriIntentFactory.prepare(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme)) {
                startIntentWithMessage(Intent.ACTION_VIEW, UriIntentFactory.prepare(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(scheme)) {
                startIntentWithMessage(Intent.ACTION_VIEW, UriIntentFactory.prepare(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            else if (useExternalOpener) {
                Uri externalUri = null;
                String externalUrl = null;
                try {
                    if (UriChecks.isWebUrl(uri)) {
                        // Web urls load inline.
                        lastUrl = url;
                        return false;
                    }

                    externalUri = UriIntentFactory.toExternalUri(uri);
                    externalUrl = externalUri.toString();

                    // A missing handler only shows a toast, and the URL still counts as handled.
                    try {
                        DeviceFlags.openUrl(view.getContext(), externalUrl);
                    }
                    catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = externalUrl;
                    return true;
                }
                catch (Exception e) {
                    // On any other failure, a toast names the web URL, the converted URI, or the
                    // original URI, in that order of preference.
                    if (UriChecks.isWebUrl(uri)) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url,
                                        UriChecks.formatForDisplay(UriChecks.toDisplayString(uri))),
                                Toast.LENGTH_SHORT).show();
                    }
                    else if (externalUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(externalUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = externalUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    }
                }

                lastUrl = url;
                return true;
            }
            else if("file:///android_asset/webkit/".equals(url)){
                return false;
            }
            else if ("about:blank".equalsIgnoreCase(url)) {
                // Go back to the last url instead of showing the blank page.
                Uri lastUri = Uri.parse(lastUrl);
                if (lastUri != null) {
                    String lastUrlScheme = lastUri.getScheme();
                    boolean wasSpecialUrl = "mivorio".equals(lastUrlScheme)
                            || "tel".equals(lastUrlScheme)
                            || "mailto".equals(lastUrlScheme)
                            || "geo".equals(lastUrlScheme)
                            || "market".equals(lastUrlScheme)
                            || "vnd.youtube".equals(lastUrlScheme)
                            || "sms".equals(lastUrlScheme)
                            || "smsto".equals(lastUrlScheme);

                    // A special-scheme last URL is routed again and reopens the app it went to;
                    // for example, a tel link dials again. Any other URL is reloaded in the
                    // WebView.
                    if (wasSpecialUrl) {
                        handleUrl(view, lastUri);
                    }
                    else {
                        view.loadUrl(lastUrl);
                    }
                }
                else {
                    view.loadUrl(lastUrl);
                }

                // about:blank itself is never loaded
                return true;
            }
            else {
                // Ordinary URL: remember it and let the WebView load it.
                lastUrl = url;
                return false;
            }
        }

        private boolean startExternalIntent(Uri uri, String scheme) {
            // Recorded before the attempt, so an about:blank return repeats it even after a
            // failure.
            lastUrl = uri.toString();

            try {
                Intent intent = DeviceFlags.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            }
            catch (Exception e) {
                // Reached when no app supports the intent
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Starts a plain action intent. A zero resource id suppresses the failure toast, and the
         * boolean reports whether the activity started.
         */
        private boolean startIntentWithMessage(String action, Uri uri, int noAppFoundResId) {
            lastUrl = uri.toString();

            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            }
            catch (Exception e) {
                // Reached when no app supports the intent
                if (noAppFoundResId != 0) {
                    // The toast replaces the exception; handleUrl still treats the link as
                    // consumed.
                    Toast.makeText(getApplicationContext(), noAppFoundResId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

    }

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website646092_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
	}
    
    @Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Delegates to a static ParentReachability shared by every instance of this activity.
     */
    @Override
    protected boolean isParentReachable() {
        return parentReachability.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Resolved only on the first onCreate of this instance.
		if (toolbarStyle == -1)
			toolbarStyle = ActivityHelper.getToolbarStyle(this);
		setToolbarTitle(R.string.Website646092_activity_title);

        // Must run before the CookieSyncManager.getInstance calls in onPageFinished, onResume and
        // onPause.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new AppWebChromeClient());
		// The chrome client still denies every prompt when the flag is off.
		if (geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);
        webView.setWebViewClient(new AppWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Database files go under this app's data directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // On Lollipop and later, mixed content is allowed in compatibility mode and third-party
        // cookies are accepted for this view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom can be on while the on-screen zoom buttons stay hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);


        // A download is offered to an app that can view the URL with its MIME type; if none
        // exists, DeviceFlags.openUrl opens the URL instead.
        webView.setDownloadListener(new DownloadListener() {
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), mimetype);

            try {
                Website646092.this.startActivity(intent);
            }
            catch (ActivityNotFoundException ex) {
                DeviceFlags.openUrl(webView.getContext(), url);
            }
        }
    });

		String navigationPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.mivorio.dev518376.app526586.NAVIGATION_PAGE");
		}


		if (navigationPage != null && !navigationPage.equals("")) {
            String urlToLoad = "file:///android_asset/Website646092" + navigationPage;
            webView.loadUrl(urlToLoad);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
            webView.loadUrl(getString(R.string.Website646092_webview_content));
		}
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

	/**
	 * Null after the render process dies; later uses check for null.
	 */
	WebView webView;
    /**
     * Null until onCreateOptionsMenu runs; both expand and collapse check it.
     */
    MenuItem refreshItem;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // A page that started loading before the menu existed gets its spinner now.
        if (isPageLoading)
            invalidateRefreshItem();
        return super.onCreateOptionsMenu(menu);
    }
	
    /**
     * Called when a page starts; onPageFinished makes the matching collapseActionView call.
     */
    protected final void invalidateRefreshItem() {
        if (refreshItem != null)
            MenuItemCompat.expandActionView(refreshItem);
    }
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // Reloads currentUrl rather than the page on screen, so the failed page comes
                    // back after the blank error page. reload is used only before any page has
                    // started.
                    if (currentUrl != null)
                        webView.loadUrl(currentUrl);
                    else
                        webView.reload();
                }
                break;
            
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back first walks WebView history; blank error pages were already cleared from it in
	    // onPageFinished.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume()
	{
		super.onResume();

        // isResumed set below gates the error dialog in handleLoadError.
        invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		isResumed = true;
	}

	@Override
	public void onPause()
	{
		super.onPause();

        invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		isResumed = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This is the state onCreate restores when no navigation extra is present.
		if (webView != null)
			webView.saveState(outState);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (pendingGeoCallback != null && pendingGeoOrigin != null) {
                    boolean allowed = false;
                    // The origin is allowed only when results are non-empty and all granted. For
                    // example, [GRANTED, DENIED] gives false, and an empty array, as from an
                    // interrupted request, also gives false.
                    if (grantResults.length > 0) {
                        allowed = true;
                        for (int result : grantResults) {
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                allowed = false;
                                break;
                            }
                        }
                    }

                    // The pending prompt is answered once and then cleared; when none is pending,
                    // the result passes to the parent.
                    pendingGeoCallback.invoke(pendingGeoOrigin, allowed, false);
                    pendingGeoCallback = null;
                    pendingGeoOrigin = null;
                    break;
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

}
