/*
 * Shows a grid of photo thumbnails listed in a string-array resource and loaded from the app's
 * assets, and lets the user open one, set it as wallpaper or share it. onCreate sizes square
 * columns from the display, builds the adapter and registers a receiver for wallpaper-change
 * broadcasts. A tap goes back through onPositionSelected, while the long-press menu goes through
 * onContextItemSelected. The wallpaper route first checks the external-storage write permission,
 * keeping the chosen position in selectedPosition so onRequestPermissionsResult can resume it.
 * setAsWallpaper either streams the asset straight to WallpaperManager or, through setPictureAs,
 * copies it to public picture storage and offers a set-as chooser, with wallpaperPending linking
 * each set call to the success toast.
 */
package com.mivorio.dev518376.app526586;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery72233 extends MivorioActivity implements OnPositionSelectedListener {
    
    /**
     * Set to 2 before a permission request; the rationale dialog passes it as the request code and
     * onRequestPermissionsResult only acts on 2.
     */
    int pendingRequestCode;
    /**
     * Adapter position picked from the context menu, kept across the asynchronous permission
     * request so the result handler knows which photo to use.
     */
    private int selectedPosition;
    /**
     * Computed once when the class loads; static so the static view holder can read it, and it
     * gates both the wallpaper menu entry and the wallpaper code paths.
     */
    private static boolean canSetWallpaper = !DeviceFlags.isWallpaperRestricted();
    
    /**
     * Gates the share menu entry and getShareIntent; nothing in this class changes it.
     */
    private static boolean canShare = true;

    /**
     * Used to check whether the parent activity can be reached.
     */
    private static MivorioActivity.ParentReachability parentReachability = new MivorioActivity.ParentReachability();
    
    /**
     * Chosen in onCreate from layoutMode and then attached to recyclerView.
     */
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    Gallery72233.PhotoAdapter adapter;

    /**
     * -1 means not yet looked up; onCreate fills it from ActivityHelper only in that case.
     */
    int themeId = -1;
    
    private int lastPosition = -1;
    
    /**
     * Set true just before a wallpaper is set from here and cleared on failure or by the receiver,
     * so only changes this screen made produce the success toast.
     */
    private boolean wallpaperPending = false;
    
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    
    /**
     * Thumbnail side length in pixels, derived from the display in onCreate and handed to the
     * adapter.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing; 0 or any other value selects a plain vertical list.
     */
    private int layoutMode = 1;

    /**
     * Broadcast receiver that notifies us of a wallpaper change event. If we set the
     * wallpaper, show a toast to let the user know it was successful.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, final Intent intent) {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared so a later wallpaper change made elsewhere does not show the toast
                // again.
                wallpaperPending = false;
            }
        }
    }

    /**
     * Adapter that shows the photo thumbnails.
     */
    public final static class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Filled in the constructor from ImageCache.getInstance and used by process for every
         * bind.
         */
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        /**
         * Thumbnail list; getPhotoPath reads a different array for the full photo, and the same
         * position indexes both.
         */
        int fileArrayResId = R.array.Gallery72233_photo_index_files;
        /**
         * Read once in the constructor; its length is the item count and each entry is prefixed
         * with the gallery asset folder in process.
         */
        String[] photoFiles;
        Resources resources;
        /**
         * Column width from the activity, used as both width and height of each thumbnail.
         */
        private int thumbnailSize;
        private OnPositionSelectedListener itemClickListener;
        
        public PhotoAdapter(final Context context, final int thumbnailSize,
        		OnPositionSelectedListener itemClickListener) {
            this.inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            
            this.resources = context.getResources();
            photoFiles = resources.getStringArray(fileArrayResId);
            this.thumbnailSize = thumbnailSize;
            this.itemClickListener = itemClickListener;
        }
        
        /**
         * Builds the asset path for one file, tags the view with it and asks the cache; a cache
         * hit is shown at once, otherwise the view stays tagged with the path for the
         * ImageLoadCallback created with it.
         */
        protected void process(final String file, final ImageView view) {
            
            // on list views, this view is often recycled while we're loading an image, so check the
            // tag to make sure that it is the right time to set the image
            final String path = "Gallery72233/gallery_0/" + file;
            final ImageLoadCallback callback = new ImageLoadCallback(view, path);
            
            // Tagging happens before the lookup so the view always carries the path of its latest
            // request.
            view.setTag(path);
            
            final BitmapDrawable drawable = imageCache.get(path, callback);
            if (drawable != null) {
                view.setImageDrawable(drawable);
                // The tag is cleared on a hit so the view no longer marks an outstanding load.
                view.setTag(null);
            }
        }
        
        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }
        
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
           
        	// Every holder comes from onCreateViewHolder, so the cast holds; the thumbnail check
        	// covers a layout without the thumbnail view.
        	PhotoViewHolder viewHolder = (PhotoViewHolder)holder;
        	if (viewHolder != null && viewHolder.thumbnail != null)
        	{
        		process(photoFiles[position], viewHolder.thumbnail);
        	}
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(
        		final ViewGroup parent, final int viewType) {
        	// Inflated against the parent for correct layout params but not attached, since
        	// RecyclerView attaches item views itself.
        	View view = LayoutInflater.from(parent.getContext()).inflate(
                     R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, itemClickListener);
        
        }
        
        
        public final static class PhotoViewHolder extends RecyclerView.ViewHolder
    	implements View.OnClickListener, View.OnCreateContextMenuListener  {
            
            private OnPositionSelectedListener clickListener;
            
            public PhotoViewHolder(View view, int size, OnPositionSelectedListener clickListener) {
                super(view);
                // keep click listener
                this.clickListener = clickListener;
                // click listener for the holder
                view.setOnClickListener(this);
                
                // The menu listener is only set when at least one entry would be offered, so a
                // long press on a device with neither option shows nothing.
                if (canSetWallpaper || canShare)
                {
                	// Context menu for the holder
                	view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    // Both sides get the same size, so a 360 px column gives a 360 x 360
                    // thumbnail.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
                
                
            }
            
            ImageView thumbnail = null;
            
            
            @Override
            public final void onClick(final View view) {
            	
            	if (this.clickListener != null)
            	{
            		// getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
            		// changing; the value is passed on unchanged.
            		int position = getAdapterPosition();
            		this.clickListener.onPositionSelected(position);
            	}
            }
            
            
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                    ContextMenu.ContextMenuInfo menuInfo) {
            	// The position becomes the menu item ID, and onContextItemSelected skips the -1
            	// NO_POSITION value.
            	int position = getAdapterPosition();
                        
                menu.setHeaderTitle(R.string.photo_context_menu_title);
            
                if (canSetWallpaper)
                {
                	// Group 1 means wallpaper and group 3 means share; onContextItemSelected
                	// dispatches on the group and reads the position back from the item ID.
                	menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare)
                {
                	menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
        
        
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
    	return getString(R.string.Gallery72233_activity_title);
    }
    
    @Override
    protected String getActivityTypeForAnalytics()
    {
        // Fixed label reported to the base activity's analytics.
        return "Photo Index";
    }
    
    /**
     * Copies a photo asset into the public pictures folder, notifies the media
     * scanner and returns the file URI of the copy.
     */
    private Uri copyAssetToPictures(int position, boolean setAsNeeded) {

        // An empty path means the array holds no file for this position, and the method returns
        // null before touching storage.
        final String path = getPhotoPath(position);
        if (path == "") return null;
        
        String finalFileName;
        Uri uriPicture = null;
        
        // we need to know what the original image extension is
        final Uri photoUri = Uri.parse(path);
        if (photoUri != null) {
            // The file name is the last URI segment and the extension runs from its last dot, so
            // "photo_3.jpg" gives ".jpg".
            String imageFile = photoUri.getLastPathSegment();
            int extensionIndex = imageFile.lastIndexOf(".");
            String extension = imageFile.substring(extensionIndex);
            // With setAsNeeded the copy is named "wallpaper" plus the source extension, for
            // example "wallpaper.jpg"; otherwise it keeps the asset's own file name.
            if (setAsNeeded) {
                if (imageFile != null && !"".equals(imageFile)) {
                    extensionIndex = imageFile.lastIndexOf(".");
                    extension = imageFile.substring(extensionIndex);
                    finalFileName = "wallpaper";
                } else {
                    finalFileName = "wallpaper";
                    extension = ".jpg";
                }
            } else {
                if (imageFile != null && !"".equals(imageFile)) {
                    finalFileName = imageFile;
                } else {
                    finalFileName = "image";
                    extension = ".jpg";
                }
            }
            
            // get the directory structure, and make sure those directories exist
            // before we copy.
            final File externalDir;
            // From API 8 the standard public Pictures directory is used; earlier releases build
            // the same Pictures path under the external storage root, both with one fixed
            // subfolder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                externalDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "Mermaid Wallpapers");
            } else {
                externalDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                        + File.separator + "Mermaid Wallpapers");
            }
            
            if (!externalDir.exists()) {
                // The whole directory chain is created before the copy, because FileOutputStream
                // cannot create missing parent folders.
                externalDir.mkdirs();
            }
            
            File copyFileTo = null;
            
            String externalPath = externalDir.getAbsolutePath();
            if (externalPath != null) {
                externalPath = uniqueFileName(externalPath, finalFileName, extension);
            }
            
            if (externalPath != null) {
                uriPicture = Uri.parse(externalPath);
                if (uriPicture != null) {
                    copyFileTo = new File(uriPicture.getPath());
                }
            }

            // copy the asset to the destination file.
            if (copyFileTo != null) {
                try {
                    // openFd only works on assets stored uncompressed in the package. A compressed
                    // asset throws IOException here, which is logged, and null is returned.
                    AssetFileDescriptor assetFile = getResources().getAssets().openFd(path);
                    copyStream(assetFile, copyFileTo);
                    
                    // notify the media scanner that this item has been added.
                    Intent broadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriPicture);
                    // Asks the media scanner to index the new file so other apps can list it.
                    sendBroadcast(broadcast);
                    
                } catch (IOException ioex) {
                    ioex.printStackTrace();
                    return null;
                }
            }
        }
        
        // This is non-null whenever a destination name was built and the copy did not fail.
        return uriPicture;
    }
    
    /**
     * Copies the given asset to the given file.
     */
    private static void copyStream(AssetFileDescriptor assetFile, File toFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        
        try {
            byte[] buffer = new byte[8 * 1024]; // 8kb buffer
            
            // createInputStream reads only this asset's region as described by the descriptor.
            inputStream = new BufferedInputStream(assetFile.createInputStream());
            
            int amountRead = -1;
            
            outputStream = new BufferedOutputStream(new FileOutputStream(toFile));
            // Only the bytes actually read are written, so a 20000-byte asset goes out as 8192,
            // 8192 and 3616 bytes.
            while ((amountRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, amountRead);
            }
        } catch (IOException iox) {
            iox.printStackTrace();
            // Rethrown after logging so copyAssetToPictures returns null and its caller reports
            // failure.
            throw iox;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                
                if (outputStream != null) {
                    // Closing the buffered output flushes its last buffered bytes to the file, so
                    // the copy is complete only after this.
                    outputStream.close();
                }
            } catch (IOException iox) {
                iox.printStackTrace();
                throw iox;
            }
        }
    }

    /**
     * Constructs a unique file name using the root and extension passed in.
     * For example, if you give "image.jpg" and it exists, it will give you "image1.jpg."
     * If the result exists, it will give you "image2.jpg", etc.
     * @param path The directory the file goes into.
     * @param root The root of the filename. e.g. "image"
     * @param extension The extension of the filename. e.g. ".jpg"
     * @return A file:// URI string for the unique file name.
     */
    private static String uniqueFileName(String path, String root, String extension) {
        int count = 0;
        String filename = root + extension;
        
        File file = new File(path, filename);
        while (file.exists()) {
            // The pre-increment makes the first retry "root1", then "root2", until a free name is
            // found.
            filename = root + ++count + extension;
            file = new File(path, filename);
        }
        
        return "file://" + path + File.separator + filename;
    }
    
    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * its content URI; if there is none but the file exists it inserts a row holding only that
     * path and returns the new URI; otherwise it returns null. The cursor is closed on every path
     * by the finally block.
     */
    private static Uri getMediaUri(Context context, File file) {
        String mediaDataPath = file.getAbsolutePath();
        
        ContentResolver resolver = context.getContentResolver();
        
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {
                    MediaStore.Images.Media._ID
                },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {mediaDataPath}, null);
        
        try {
            if ((cursor != null) && (cursor.moveToFirst())) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // An _ID of 42 gives the external images content URI with "/42" appended.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, mediaDataPath);
                // ContentResolver.insert can return null, which setPictureAs treats as no URI and
                // skips the chooser.
                return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Gets the asset path for a photo, or an empty string if there is none.
     */
    private String getPhotoPath(int photoIndex) {
        
        final String path;
        
        final Resources resources = getResources();
        final int fileArrayId = R.array.Gallery72233_photo_files;
        final String[] photoFiles = resources.getStringArray(fileArrayId);
        
        // photoIndex must lie within the array; an empty entry yields "" and each caller in this
        // class tests for that and stops.
        if (photoFiles[photoIndex] != "")
        {
        	// The same folder prefix is used by the adapter, so thumbnails and full photos come
        	// from one asset folder.
        	path = "Gallery72233/gallery_0/" + photoFiles[photoIndex];
        }
        else
        {
        	path = "";
        }		
        return path;
    }

    private void setAsWallpaper(final int position) {
        if (canSetWallpaper) {
            // On older SDKs without fallback support, hand the wallpaper manager
            // the asset stream directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.useSetAs()) {

                final String path = getPhotoPath(position);
                if (path == "") return;
                
                // try-with-resources closes the asset stream once setStream has read it or failed.
                try (final InputStream stream = getResources().getAssets().open(path)) {
                    // Set before setStream so the resulting wallpaper-changed broadcast finds it
                    // true and shows the success toast.
                    wallpaperPending = true;
                    
                    WallpaperManager.getInstance(Gallery72233.this).setStream(stream);
                    
                    Analytics.logEvent("Photo", "Set as wallpaper", path);
    	    	    Analytics.logEvent("Photo", "Set as wallpaper");
                } catch (IOException ioex) {
                    // Cleared on failure so no success toast follows the error toast.
                    wallpaperPending = false;
                    Toast.makeText(Gallery72233.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            } else {
            	// On GINGERBREAD and later, or when WallpaperFallback.useSetAs() is true, the
            	// photo is offered through a set-as chooser instead.
            	setPictureAs(position);
            }
        }
        
    }
    
    private void setPictureAs(int position)
    {
    	// This opens a dialog where the user can pick to set the image as a wallpaper.
        if (canSetWallpaper) {
        	
        	final String path = getPhotoPath(position);
            if (path == "") return;
            
            // canSetWallpaper is already true here, so the copy is always named after "wallpaper"
            // with the source extension.
            Uri uriPicture = copyAssetToPictures(position, canSetWallpaper);
            if (uriPicture == null) {
                Toast.makeText(Gallery72233.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                return;
            }
            
            // Pull a media URi for MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            File file = new File(uriPicture.getPath());
            Uri mediaUri = getMediaUri(this, file);
            
            if (mediaUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                
                // The MediaStore content URI is handed out instead of the file path, together with
                // read and write grants.
                intent.setDataAndType(mediaUri, "image/*"); // use the media URI here.
                // The type is also put under a "mimeType" extra alongside the intent's own type.
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                
                Intent wrappedIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK is added to the chooser intent before it is started from this activity.
                wrappedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                
                Analytics.logEvent("Photo", "Set picture as", path);
    	        Analytics.logEvent("Photo", "Set picture as");
                try {
                    startActivity(wrappedIntent);
                } catch (ActivityNotFoundException e) {
                    // WallpaperFallback is shown when available; otherwise the asset is streamed
                    // straight to WallpaperManager as in setAsWallpaper.
                    if (WallpaperFallback.isAvailable()) {
                        WallpaperFallback.show(Gallery72233.this);
                    } else {
                    	try {
                    		if (path != "") {
                    			try (final InputStream stream = getResources().getAssets().open(path)) {
                    				wallpaperPending = true;
                    				
                    				WallpaperManager.getInstance(Gallery72233.this).setStream(stream);
                    				
                    				Analytics.logEvent("Photo", "Set as wallpaper", path);
                    				Analytics.logEvent("Photo", "Set as wallpaper");
                    			} catch (IOException ioex) {
                    				wallpaperPending = false;
                    				Toast.makeText(Gallery72233.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    			}
                    		}
                    	} catch (NullPointerException npr)
                    	{}
                    }
                }
            }
            
        }
    }
    
    /**
     * Builds a chooser for sharing the photo, or null if it cannot be shared.
     */
    private Intent getShareIntent(int position) {
        if (canShare) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The type is fixed as JPEG whatever the file's extension.
            intent.setType("image/jpeg");
            String path = getPhotoPath(position);
            if (path != "") {
                // The stream URI is the provider base string followed by the same relative asset
                // path getPhotoPath built, so no copy to storage is needed for sharing.
                intent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("content://com.mivorio.dev518376.app526586.provider.FileAssetProvider/"
                        .concat(path)));
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Class names read from a resource array are returned to the base class as this screen's
        // parents.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        
        // onCreate also calls AdLoader.load for the same layout, so both routes fill the same ad
        // container.
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before the rest of setup, matching the unregister in onDestroy.
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        
        if (themeId == -1) {
            themeId = ActivityHelper.getThemeId(this);
        }
        
        setToolbarTitle(R.string.Gallery72233_activity_title);
        
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) // see if it exists
		{
			// use the smaller dimension so our thumbnails are square
			WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// set a temporary width to get the span count
			columnWidth = Math.min(display.getWidth()/3, display.getHeight()/3);
			spanCount = display.getWidth() / columnWidth;
			
			// 1920 / 360.0 is about 5.33, more than 5, so the count rises to 6 and the width below
			// becomes 1920 / 6 = 320; on a 1080 x 1920 display the division is exact, so 3 spans
			// of 360 are kept.
			if (spanCount < ((double) display.getWidth() / columnWidth)) // add extra span
			{
				spanCount++;
			}
			
			// now recalculate the column width to keep it square
			columnWidth = display.getWidth()/spanCount;
			
			
			// use this setting to improve performance if you know that changes
			// in content do not change the layout size of the view
			recyclerView.setHasFixedSize(true);
			
			// set layout manager
			switch (layoutMode) {
				case 0: layoutManager = new LinearLayoutManager(this); break;
				// layoutMode is 1 unless changed, so the grid with spanCount columns is used.
				case 1: layoutManager = new GridLayoutManager(this, spanCount); break;
				default: layoutManager = new LinearLayoutManager(this); break;
			}
			
			recyclerView.setLayoutManager(layoutManager);
			
			
			// The activity itself is the click listener, so taps arrive in onPositionSelected.
			adapter = new PhotoAdapter(this, columnWidth, this);
			if (layoutMode == 1) {
				// Only the grid layout gets the spacing decoration.
				recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}
		
        // Runs whether or not the recycler view exists.
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here because onCreate registered it; leaving it registered would keep the
        // destroyed activity referenced.
        unregisterReceiver(wallpaperReceiver);
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item ID is the adapter position set in the holder; -1 is the NO_POSITION value and
        // is passed to the base class.
        int index = item.getItemId();
        if (index != -1) {
            // Group 1 sets the wallpaper, group 3 shares, group 2 is consumed with no action, and
            // any other group goes to the base class.
            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                    	// Both values are stored before the permission check so the dialog
                    	// listener and onRequestPermissionsResult can use them later.
                    	pendingRequestCode = 2;
                    	selectedPosition = index;
                    	
                    	if (ContextCompat.checkSelfPermission(this,
                    			Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    			== PackageManager.PERMISSION_GRANTED)
                    	{
                            // With permission already granted, the wallpaper is set at once.
                            setAsWallpaper(selectedPosition);
                    	}
                    	else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    			Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    	{
                    		String message = getString(R.string.file_save_permission_request);
                    		// Only the OK button requests the permission; Cancel closes the dialog
                    		// and nothing further happens.
                    		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    			@Override
                    			public void onClick(DialogInterface dialog, int which) {
                    				if (which == DialogInterface.BUTTON_POSITIVE)
                    				{
                            			ActivityCompat.requestPermissions(Gallery72233.this,
                            					new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            					pendingRequestCode);
                    				}
                    			}
                    		};
                    		 AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    		 dialogBuilder.setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
                    		 AlertDialog dialog = dialogBuilder.create();
                    		 dialog.show();
                    	}
                    	else
                    	{
                    		// The literal 2 equals pendingRequestCode, so the result handler
                    		// treats both request routes alike.
                    		ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    	}
                    }
                    // The wallpaper item is reported as handled even when wallpaper setting is
                    // disabled.
                    return true;
                case 2:
                    return true;
                case 3:
        	    	if (canShare)
        	    	{
        	    		// getShareIntent returns null for an empty path or when sharing is off,
        	    		// and then nothing starts.
        	    		Intent intentShare = getShareIntent(index);
        	    		if (intentShare != null)
        	    		{
        	    			startActivity(intentShare);
        	    		}
        	    	}
                return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
    	if (requestCode == 2)
    	{
    		// An empty result array, as when the request is interrupted, is treated like a denial
    		// and nothing happens.
    		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
    		{
    			setAsWallpaper(selectedPosition);
    		}
    	}
    	else
    	{
    		// Other request codes belong to the base activity.
    		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	}
    }
    
    @Override
    protected boolean isDetailActivity() {
        // Fixed answers to base-class queries: this is not a detail screen and it uses no custom
        // window color.
        return false;
    }

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

	@Override
	protected boolean isParentReachable() {
       // Delegates to the shared static checker, passing this activity and a fixed key.
       return parentReachability.isReachable(this, "material");
	}

	@Override
	public final void onPositionSelected(int position) {
		
		try {
			
		    Class<?> start;
			// The detail activity is looked up by name at run time; if the class is not found the
			// exception is swallowed and the tap does nothing.
			start = Class.forName("com.mivorio.dev518376.app526586.Gallery72233_Content");
			Intent intent = new Intent(this, start);
			// CLEAR_TOP closes activities above an existing instance of the target in the task
			// rather than stacking another.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The grid position goes under "index_position", and the intent is started through
			// Navigator.open.
			intent.putExtra("index_position", position);
	        Navigator.open(this, intent);
		} catch (ClassNotFoundException e) {
		}
		
		
	}
}
