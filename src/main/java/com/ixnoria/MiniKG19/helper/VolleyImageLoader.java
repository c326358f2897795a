package com.ixnoria.MiniKG19.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One image loader for the whole app, with its own request queue and an in-memory cache, so a
 * picture seen once is not fetched again while the app runs.
 */
public class VolleyImageLoader {

    private static VolleyImageLoader mInstance;
    private final ImageLoader mImageLoader;

    private VolleyImageLoader(Context context) {
        // The application context keeps this app-wide object from holding a screen; this queue is
        // separate from AppController's.
        mImageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()),
                new ImageLoader.ImageCache() {
                    // LruCache counts entries here, not bytes, so it keeps up to 50 bitmaps
                    // whatever their size.
                    private final LruCache<String, Bitmap> cache = new LruCache<>(50);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    public static synchronized VolleyImageLoader getInstance(Context context) {
        // Only the first caller's context is used; later calls get the same loader.
        if (mInstance == null) {
            mInstance = new VolleyImageLoader(context);
        }
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
