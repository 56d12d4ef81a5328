/*
 * Robolectric tests of Gallery72233_Content, the photo pager, opened at index 1 (kelp.jpg). They
 * check page titles and captions, and sharing a copy through the support FileProvider from both
 * the options menu and the context menu. They also cover the wallpaper permission and fallback
 * paths, using helpers from Gallery72233Test, caption toggling across live pages and recreation,
 * and the pinned detail style. The tests read the activity's pager and adapter fields directly.
 */
package com.mivorio.dev518376.app526586;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Gallery72233_ContentTest {

    private Application app;
    /**
     * Kept so a test can recreate the activity and read the new instance.
     */
    private ActivityController<Gallery72233_Content> controller;
    private Gallery72233_Content activity;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the files dir of the first test in a static cache; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // Reflection reaches the private static map, which would otherwise point later tests at an
        // earlier test's directory.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(Gallery72233_Content.class,
                new Intent(app, Gallery72233_Content.class).putExtra("index_position", 1)).setup();
        activity = controller.get();
    }

    private View page(int position) {
        // For a position the pager already holds, the adapter's instantiateItem returns that
        // existing fragment, so checks see the live page view.
        return ((PhotoViewerFragment) activity.adapter.instantiateItem(activity.pager, position)).getView();
    }

    private String text(int position, int id) {
        return ((TextView) page(position).findViewById(id)).getText().toString();
    }

    private ContextMenuBuilder contextMenu() {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // Long-pressing the current page's photo builds the context menu the fragment registered
        // for it.
        page(activity.pager.getCurrentItem()).findViewById(R.id.photo).createContextMenu(menu);
        return menu;
    }

    /** A chooser that sends a copy of kelp.jpg, the photo on screen, through FileProviderWrapper. */
    private void assertSharesKelp() throws Exception {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Whoever receives the copy needs the read grant to open the content uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The copy is served by the app's FileProvider authority rather than the asset provider,
        // and it must equal the original kelp.jpg asset.
        assertEquals("com.mivorio.dev518376.app526586.provider", uri.getAuthority());
        assertArrayEquals(Gallery72233Test.asset("kelp.jpg"), Gallery72233Test.read(uri));
    }

    @Test
    public void opensAtTheGivenPhotoAndSwipesToTheNext() throws Exception {
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("Kelp", text(1, R.id.title));
        assertEquals("A green square in the kelp forest.", text(1, R.id.caption));
        ImageView photo = (ImageView) page(1).findViewById(R.id.photo);
        // Waits for the background decode to reach the photo view.
        TestSupport.waitFor(() -> photo.getDrawable() != null);

        // After moving to page 2, the page shows Lagoon's title and caption.
        activity.pager.setCurrentItem(2);
        assertEquals("Lagoon", text(2, R.id.title));
        assertEquals("A blue triangle in the lagoon.", text(2, R.id.caption));
    }

    @Test
    public void optionsMenuShareSendsACopyOfThePhoto() throws Exception {
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        // This menu has no captions item; the toggle is driven below through a RoboMenuItem with
        // that id.
        assertNull(menu.findItem(R.id.captions));
        activity.onOptionsItemSelected(menu.findItem(R.id.share));
        assertSharesKelp();
    }

    @Test
    public void shareDoesNothingWhenThePhotoCannotBeCopied() throws Exception {
        File filesDir = activity.getFilesDir();
        // Replacing the files directory with a plain file makes the copy fail; the item is still
        // reported as handled, but nothing starts.
        assertTrue(filesDir.delete() && filesDir.createNewFile());
        assertTrue(activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.share)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void contextMenuShareSendsTheSameCopy() throws Exception {
        ContextMenuBuilder menu = contextMenu();
        assertEquals("Photo", menu.getHeaderTitle());
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle());
        // Context item 1 is Share and must produce the same copy as the options menu.
        activity.onContextItemSelected(menu.getItem(1));
        assertSharesKelp();
    }

    @Test
    public void setAsWallpaperAsksForStoragePermissionThenOpensSetAs() throws Exception {
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Drops activities started earlier, so the check sees only the set-as chooser.
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(2, new String[] {Gallery72233Test.WALLPAPER},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // kelp.jpg is on screen, and in this fresh test its copy is wallpaper.jpg.
        Gallery72233Test.assertSetAsChooser(shadowOf(activity).getNextStartedActivity(), "wallpaper.jpg", "kelp.jpg");
    }

    @Test
    public void setAsWallpaperExplainsThePermissionWhenTheSystemWantsIt() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Gallery72233Test.WALLPAPER, true);
        activity.onContextItemSelected(contextMenu().getItem(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(app.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void contextMenuSetAsWallpaperFallsBackToWallpaperManager() {
        shadowOf(app).grantPermissions(Gallery72233Test.WALLPAPER);
        // Starting an intent that no activity resolves fails, which leaves the WallpaperManager
        // path.
        shadowOf(app).checkActivities(true);
        activity.onContextItemSelected(contextMenu().getItem(0));
        Gallery72233Test.assertFallbackSetsWallpaper(app);
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        View captions = page(1).findViewById(R.id.caption_area);
        // Captions start hidden.
        assertEquals(View.GONE, captions.getVisibility());
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertEquals(View.VISIBLE, captions.getVisibility());
        // The neighbouring pages 0 and 2 change together with the current page.
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.caption_area).getVisibility());
        assertEquals(View.VISIBLE, page(2).findViewById(R.id.caption_area).getVisibility());

        // Visibility must survive recreation; setCaptionsEnabled also stores the flag in each
        // fragment's arguments.
        activity = controller.recreate().get();
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.caption_area).getVisibility());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.GONE, page(1).findViewById(R.id.caption_area).getVisibility());
    }

    @Test
    public void detailScreenUsesThePinnedStyle() {
        // Overrides the base class default, DetailOverrides_UnpinnedNoImage.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, activity.getDetailOverridesResId());
    }
}
