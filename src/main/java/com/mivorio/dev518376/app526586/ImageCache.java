/*
 * Keeps decoded asset bitmaps in one process-wide memory cache keyed by asset path. get answers a
 * hit at once. On a miss it queues a decode on a single background thread and returns null; a
 * main-thread post then stores the drawable and calls the callback, so the cache is only written
 * on the main thread. A failed open or decode is neither cached nor reported, so that callback
 * never fires and a later get tries again.
 */
package com.mivorio.dev518376.app526586;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's cache of decoded asset images. An image that is not cached yet is decoded off the main
 * thread and then handed to the caller's callback on the main thread.
 */
public final class ImageCache {

    /**
     * Created lazily by getInstance under the class lock, then kept for the life of the process.
     */
    private static ImageCache instance;

    private final Context context;
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Budget is an eighth of the heap limit in bytes, and sizeOf weighs each entry by its bitmap's
     * byte count; for example, a 100x100 ARGB_8888 bitmap counts 40000.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    /**
     * Receives the application context from getInstance, so the singleton holds no activity.
     */
    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset at path, or null while it is loaded for callback.
     */
    public BitmapDrawable get(final String path, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(path);
        if (cached != null) {
            return cached;
        }
        // Two gets for the same uncached path before the first load ends each queue a decode; the
        // later put replaces the earlier entry.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = load(path);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (drawable != null) {
                            cache.put(path, drawable);
                            callback.onImageLoaded(drawable);
                        }
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable load(String path) {
        try (InputStream stream = context.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
        } catch (IOException e) {
            Log.w("ImageCache", "Unable to load " + path, e);
            return null;
        }
    }
}
