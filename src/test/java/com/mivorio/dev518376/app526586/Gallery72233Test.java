/*
 * Robolectric tests of the Gallery72233 grid. Thumbnails load into three cells, and a tap opens
 * Gallery72233_Content at the tapped index. A long press offers set as wallpaper and share. Set as
 * wallpaper needs write-storage permission and has a rationale dialog and a WallpaperManager
 * fallback. Share goes through the asset content provider. setUp starts a fresh activity for each
 * test, and contextItem builds a cell's real long-press menu, so onContextItemSelected receives
 * the items a user would. The static helpers are shared with Gallery72233_ContentTest.
 */
package com.mivorio.dev518376.app526586;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Gallery72233Test {

    /**
     * Asset folder holding the gallery's photos; asset() reads expected bytes from here.
     */
    static final String ASSET_DIR = "Gallery72233/gallery_0/";
    /**
     * The permission the set-as-wallpaper flow requests and grants in these tests.
     */
    static final String WALLPAPER = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Application app;
    private Gallery72233 activity;
    private RecyclerView recycler;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setupActivity runs create, start and resume, so the grid exists before each test.
        activity = Robolectric.setupActivity(Gallery72233.class);
        recycler = (RecyclerView) activity.findViewById(R.id.recycler);
    }

    /**
     * Builds the context menu of the cell at position and returns its item at index: 0 is Set as
     * wallpaper, 1 is Share.
     */
    private MenuItem contextItem(int position, int index) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        recycler.getChildAt(position).createContextMenu(menu);
        return menu.getItem(index);
    }

    /**
     * Raw bytes of a gallery asset, used as the expected content of copies and shares.
     */
    static byte[] asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(ASSET_DIR + name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Reads what the content resolver serves at uri, so a provider's output can be compared with
     * asset().
     */
    static byte[] read(Uri uri) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /**
     * Destination of set-as copies: a Mermaid Wallpapers folder under the public Pictures
     * directory.
     */
    static File wallpaperFile(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mermaid Wallpapers/" + name);
    }

    /** The "set as" chooser of a photo copied to Pictures/Mermaid Wallpapers and put in the media store. */
    static void assertSetAsChooser(Intent chooser, String copyName, String photo) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // The copy must be registered in the media store, whose external image uris share this
        // prefix.
        assertTrue(setAs.getData().toString().startsWith("content://media/external/images/media/"));
        // The file under copyName must equal the source photo byte for byte.
        assertArrayEquals(asset(photo), Files.readAllBytes(wallpaperFile(copyName).toPath()));
    }

    /** The wallpaper is set through WallpaperManager where no app takes "set as"; its broadcast toasts once. */
    static void assertFallbackSetsWallpaper(Application app) {
        // Callers turn on checkActivities, under which starting an intent that no activity
        // resolves fails; a stored system bitmap shows the WallpaperManager path ran.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two wallpaper-changed broadcasts must still produce only one toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Broadcasts are delivered on the main looper; idling it runs the receiver before toasts
        // are counted.
        shadowOf(app.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsOneThumbnailPerPhotoInAGrid() throws Exception {
        assertTrue(recycler.getLayoutManager() instanceof GridLayoutManager);
        // Thumbnails decode on a background thread, so the test waits until three cells exist and
        // the first and last show drawables.
        TestSupport.waitFor(() -> recycler.getChildCount() == 3 && recycler.getChildAt(2)
                .findViewById(R.id.thumbnail) instanceof ImageView
                && ((ImageView) recycler.getChildAt(2).findViewById(R.id.thumbnail)).getDrawable() != null
                && ((ImageView) recycler.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable() != null);
        BitmapDrawable first = (BitmapDrawable) ((ImageView) recycler.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable();
        BitmapDrawable last = (BitmapDrawable) ((ImageView) recycler.getChildAt(2).findViewById(R.id.thumbnail)).getDrawable();
        // Distinct bitmap objects show that each cell got its own photo rather than one shared
        // image.
        assertNotSame(first.getBitmap(), last.getBitmap());
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() {
        recycler.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery72233_Content.class.getName(), started.getComponent().getClassName());
        // The viewer receives the tapped position in the index_position extra; 2 is the third
        // photo.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressOffersWallpaperAndShare() {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // The cell must be long-clickable for its context menu to be built.
        assertTrue(recycler.getChildAt(1).isLongClickable());
        recycler.getChildAt(1).createContextMenu(menu);
        assertEquals("Photo", menu.getHeaderTitle());
        assertEquals(2, menu.size());
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle());
        assertEquals("Share", menu.getItem(1).getTitle());
        // Share's item id is 1, matching its index used by contextItem.
        assertEquals(1, menu.getItem(1).getItemId());
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOpensSetAs() throws Exception {
        // With the permission already granted, no request is made and the chooser starts at once.
        shadowOf(app).grantPermissions(WALLPAPER);
        activity.onContextItemSelected(contextItem(0, 0));
        // Cell 0 is coral.jpg and cell 1 is kelp.jpg; the second copy is named wallpaper1.jpg
        // because wallpaper.jpg already exists.
        assertSetAsChooser(shadowOf(activity).getNextStartedActivity(), "wallpaper.jpg", "coral.jpg");
        activity.onContextItemSelected(contextItem(1, 0));
        assertSetAsChooser(shadowOf(activity).getNextStartedActivity(), "wallpaper1.jpg", "kelp.jpg");
    }

    @Test
    public void setAsWallpaperAsksForStoragePermissionThenContinues() throws Exception {
        activity.onContextItemSelected(contextItem(2, 0));
        // Request code 2 marks the wallpaper permission request when the result comes back.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Drops what setup started, so the next check sees only what the permission result
        // launches.
        shadowOf(activity).clearNextStartedActivities();

        // A denial starts nothing; the later grant resumes with the photo first chosen, lagoon.jpg
        // from cell 2.
        activity.onRequestPermissionsResult(2, new String[] {WALLPAPER}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(2, new String[] {WALLPAPER}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertSetAsChooser(shadowOf(activity).getNextStartedActivity(), "wallpaper.jpg", "lagoon.jpg");
    }

    @Test
    public void setAsWallpaperExplainsThePermissionWhenTheSystemWantsIt() {
        // When the system wants a rationale, a dialog comes first and no permission is requested
        // yet.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WALLPAPER, true);
        activity.onContextItemSelected(contextItem(0, 0));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Storage access is needed to save the photo before it can be set as wallpaper.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button leads to the same request code 2; idling runs the work the click
        // posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(app.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void setAsWallpaperFallsBackToWallpaperManager() {
        shadowOf(app).grantPermissions(WALLPAPER);
        // Rejects intents that no activity resolves, so no app takes set as here and the fallback
        // must set the wallpaper.
        shadowOf(app).checkActivities(true);
        activity.onContextItemSelected(contextItem(1, 0));
        assertFallbackSetsWallpaper(app);
    }

    @Test
    public void shareSendsAnAssetUriThatTheProviderServes() throws Exception {
        // Item 1 of cell 2 is Share for lagoon.jpg.
        activity.onContextItemSelected(contextItem(2, 1));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The uri is the FileAssetProvider authority followed directly by the asset path.
        assertEquals("content://com.mivorio.dev518376.app526586.provider.FileAssetProvider/Gallery72233/gallery_0/lagoon.jpg",
                uri.toString());
        assertArrayEquals(asset("lagoon.jpg"), read(uri));
        // The provider reports the JPEG type, and its query returns the file name and the asset's
        // byte size as OpenableColumns.
        assertEquals("image/jpeg", app.getContentResolver().getType(uri));
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("lagoon.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset("lagoon.jpg").length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void providerRefusesAMissingAsset() {
        // A path under the provider with no asset behind it.
        Uri missing = Uri.parse("content://com.mivorio.dev518376.app526586.provider.FileAssetProvider/Gallery72233/none.jpg");
        try {
            app.getContentResolver().openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The open fails with FileNotFoundException, whose message names the uri.
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
        try (Cursor cursor = app.getContentResolver().query(missing, null, null, null, null)) {
            // The query still answers for the missing asset: it returns a row with the name but no
            // SIZE column.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            assertTrue(cursor.moveToFirst());
            assertEquals("none.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }

    @Test
    public void gridDropsItsAdapterWhenDetached() {
        assertNotNull(recycler.getAdapter());
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        // Detaching the grid from its parent must clear its adapter.
        assertNull(recycler.getAdapter());
        assertFalse(recycler.isAttachedToWindow());
    }
}
