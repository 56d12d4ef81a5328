/*
 * Serves files from the app's assets through a content provider. onCreate caches the AssetManager
 * that the open and query methods later use, so they rely on it having run first. Each of them
 * turns the uri path into an asset name by dropping its first character. Opens return the asset's
 * descriptor or throw FileNotFoundException, while query answers with a one-row cursor of name,
 * optional size and a fixed jpeg type.
 */
package com.mivorio.dev518376.app526586;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Read-only content provider that serves files from the app's assets
 * directory; the uri path, without its leading slash, names the asset.
 */
public class FileAssetProvider extends ContentProvider {

    private static String getOpenFailureMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    private AssetManager assets;

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Returns no descriptor; reads go through openAssetFile, which is overridden below.
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath();
        // Drops the leading slash: path "/img/a.jpg" gives asset name "img/a.jpg"; a null or empty
        // path yields no name and the open fails.
        String assetName = path == null || path.isEmpty() ? null : path.substring(1);
        if (assetName == null) {
            throw new FileNotFoundException(getOpenFailureMessage(uri));
        }
        try {
            // openFd succeeds only for assets stored uncompressed in the package; its IOException
            // is rethrown as FileNotFoundException, the only checked exception this override may
            // throw.
            return assets.openFd(assetName);
        } catch (IOException e) {
            throw new FileNotFoundException(getOpenFailureMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
        String path = uri.getPath();
        String assetName = path == null || path.isEmpty() ? null : path.substring(1);
        if (assetName == null) {
            throw new FileNotFoundException(getOpenFailureMessage(uri));
        }
        try {
            return assets.openFd(assetName);
        } catch (IOException e) {
            throw new FileNotFoundException(getOpenFailureMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        String assetName = path == null || path.isEmpty() ? null : path.substring(1);
        // Zero marks an unknown size: it stays zero when the path is empty, the asset can't be
        // opened or the asset has zero length.
        long size = 0;
        try {
            if (assetName != null) {
                AssetFileDescriptor descriptor = assets.openFd(assetName);
                if (descriptor!=null) {
                    size = descriptor.getLength();
                    // Only the length is needed, so the descriptor is closed at once.
                    descriptor.close();
                }
            }
        } catch (IOException ignored) {}
        // The size column is only reported when the asset length is known.
        String[] columns;
        if (size==0) {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        MatrixCursor metaCursor = new MatrixCursor(columns);
        if (size==0) {
            // For a uri ending in "a.jpg" the row is ("a.jpg", "image/jpeg", "a.jpg"); the data
            // column carries the last path segment, not a file path, and the type is fixed
            // whatever the asset holds.
            metaCursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            metaCursor.addRow(new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
        }
        return metaCursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes change nothing: insert returns null, and delete and update report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
