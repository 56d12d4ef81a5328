/*
 * Checks the Website646092 screen through its WebView and the client, chrome client and download
 * listener it installs. It covers which page loads, where links go, and how errors, refresh, back
 * and location prompts are handled, and where downloads are sent. setUp builds a fully set-up
 * activity before each test and keeps its WebView and client, so every test starts with the
 * content page already loaded.
 */
package com.mivorio.dev518376.app526586;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Website646092Test {

    /**
     * The page the screen loads when it gets no page extra and no saved state.
     */
    static final String CONTENT_URL = "file:///android_asset/Website646092/index.html";

    private Application app;
    private ActivityController<Website646092> controller;
    private Website646092 activity;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(Website646092.class).setup();
        activity = controller.get();
        webView = (WebView) activity.findViewById(R.id.webView1);
        // The client comes from the shadow so that tests can call its callbacks directly, as the
        // WebView would during a load.
        client = shadowOf(webView).getWebViewClient();
    }

    @Test
    public void loadsTheContentUrlOrTheNavigationPageAndRestoresState() {
        assertEquals(CONTENT_URL, shadowOf(webView).getLastLoadedUrl());

        Intent page = new Intent(app, Website646092.class)
                .putExtra("com.mivorio.dev518376.app526586.NAVIGATION_PAGE", "/about.html");
        WebView pageView = (WebView) Robolectric.buildActivity(Website646092.class, page).setup().get()
                .findViewById(R.id.webView1);
        assertEquals("file:///android_asset/Website646092/about.html", shadowOf(pageView).getLastLoadedUrl());

        shadowOf(webView).pushEntryToHistory("https://example.com/a");
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // With history in the saved state, a new activity restores it and loads the saved entry
        // instead of the content page.
        WebView restored = (WebView) Robolectric.buildActivity(Website646092.class).setup(state).get()
                .findViewById(R.id.webView1);
        assertEquals("https://example.com/a", shadowOf(restored).getLastLoadedUrl());
    }

    @Test
    public void routesLinksToTheirApps() {
        // Each row is link, expected action, expected data: tel uses the dial action, smsto uses
        // SENDTO, every other scheme uses VIEW, and the link is passed on unchanged.
        String[][] links = {
                {"tel:555-0100", Intent.ACTION_DIAL, "tel:555-0100"},
                {"sms:555-0100", Intent.ACTION_VIEW, "sms:555-0100"},
                {"smsto:555-0100", Intent.ACTION_SENDTO, "smsto:555-0100"},
                {"mailto:info@example.com", Intent.ACTION_VIEW, "mailto:info@example.com"},
                {"geo:52.1,4.3", Intent.ACTION_VIEW, "geo:52.1,4.3"},
                {"market://details?id=x", Intent.ACTION_VIEW, "market://details?id=x"},
                {"vnd.youtube:abc", Intent.ACTION_VIEW, "vnd.youtube:abc"},
        };
        for (String[] link : links) {
            assertTrue(client.shouldOverrideUrlLoading(webView, link[0]));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(link[0], link[1], started.getAction());
            assertEquals(link[2], started.getDataString());
        }

        assertTrue(client.shouldOverrideUrlLoading(webView, "mivorio://Gallery72233"));
        assertEquals(Gallery72233.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // An https link is left to the WebView (false) and starts no activity. about:blank is
        // taken without being loaded, so the last loaded URL stays the https page.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/page"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(webView, "about:blank"));
        assertEquals("https://example.com/page", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void linksThatNoAppTakesShowAToast() {
        // With activity checking on, an intent that no activity resolves fails to start, so each
        // link must fall back to its own toast text; an unknown mivorio host gets a message that
        // names the link.
        shadowOf(app).checkActivities(true);
        String[][] links = {
                {"tel:555-0100", "No dialer is available"},
                {"smsto:555-0100", "No app found to open the link"},
                {"mailto:info@example.com", "No email clients are configured"},
                {"geo:52.1,4.3", "No app found to open the map location"},
                {"market://details?id=x", "No app found to open the market link"},
                {"mivorio://Nowhere", "Failed to open mivorio://Nowhere"},
        };
        for (String[] link : links) {
            assertTrue(client.shouldOverrideUrlLoading(webView, link[0]));
            assertEquals(link[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aLoadErrorShowsABlankPageAndARetryDialog() {
        client.onPageStarted(webView, "https://example.com/a", null);
        // An error for a URL other than the one being loaded is ignored, so no dialog appears.
        client.onReceivedError(webView, -2, "offline", "https://example.com/other");
        assertNull(ShadowDialog.getLatestDialog());

        // An error for the current page blanks the WebView and offers a retry; the positive button
        // loads the failed page again once the main looper has run.
        client.onReceivedError(webView, -2, "offline", "https://example.com/a");
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Internet connection", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(app.getMainLooper()).idle();
        assertEquals("https://example.com/a", shadowOf(webView).getLastLoadedUrl());

        // Resetting makes the null check below see only dialogs made after pause: while paused,
        // the page is still blanked but no dialog is shown.
        ShadowDialog.reset();
        controller.pause();
        client.onReceivedError(webView, -2, "offline", "https://example.com/a");
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refreshReloadsThePageAndShowsLoadingWhileItLoads() {
        MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);
        client.onPageStarted(webView, "https://example.com/a", null);
        // The refresh item's action view stays expanded while a page loads and collapses when it
        // finishes.
        assertTrue(refresh.isActionViewExpanded());
        client.onPageFinished(webView, "https://example.com/a");
        assertFalse(refresh.isActionViewExpanded());

        webView.loadUrl("about:blank");
        // Refresh reloads the last page that started and finished, not the about:blank currently
        // loaded.
        assertTrue(activity.onOptionsItemSelected(refresh));
        assertEquals("https://example.com/a", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backWalksTheWebHistoryBeforeLeaving() {
        shadowOf(webView).pushEntryToHistory("https://example.com/a");
        shadowOf(webView).pushEntryToHistory("https://example.com/b");
        // With history, the back key goes back one page and keeps the activity open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(webView).setCanGoBack(false);
        // Down and up are both sent because the activity handles back when the key is released;
        // goBack is not called again once there is no history.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesTheScreenOnceTheRenderProcessIsGone() {
        shadowOf(webView).pushEntryToHistory("https://example.com/a");
        // Once the render process is reported gone and handled, back leaves the screen even though
        // a history entry exists.
        assertTrue(client.onRenderProcessGone(webView, null));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationIsDeniedWhileGeolocationIsOff() {
        // answer[0] records that the callback ran, and answer[1] records the allow flag it
        // received.
        boolean[] answer = new boolean[2];
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
                new GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String origin, boolean allow, boolean retain) {
                        answer[0] = true;
                        answer[1] = allow;
                    }
                });
        assertTrue(answer[0]);
        assertFalse(answer[1]);
    }

    @Test
    public void downloadsGoToAViewerElseToTheBrowser() throws Exception {
        String url = "https://example.com/guide.pdf";
        // With no activity checking, the typed intent starts, so the PDF opens as a VIEW carrying
        // its URL and MIME type.
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 100);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(url, viewer.getDataString());
        assertEquals("application/pdf", viewer.getType());

        // Now only an activity for https VIEW links without a MIME type resolves, so the fallback
        // must be a VIEW of the URL with no type for it to be found.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter webLinks = new IntentFilter(Intent.ACTION_VIEW);
        webLinks.addCategory(Intent.CATEGORY_DEFAULT);
        webLinks.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, webLinks);
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 100);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(url, opened.getDataString());
        assertNull(opened.getType());
    }
}
