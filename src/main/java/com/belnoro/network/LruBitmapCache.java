/*
 * Caches decoded bitmaps in memory for Volley's ImageLoader, keyed by URL. Its limit is measured
 * in bytes, and the least recently used bitmaps are evicted once it is exceeded.
 */
package com.belnoro.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache for Volley's ImageLoader, sized to hold three screens of ARGB pixels.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public LruBitmapCache(Context context) {
        super(getCacheSize(context));
    }

    private static int getCacheSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Four bytes per pixel times three screens. Example: 1080 × 1920 × 4 × 3 gives 24,883,200
        // bytes, about 24 MB.
        return displayMetrics.widthPixels * displayMetrics.heightPixels * 4 * 3;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Counts each entry in bytes, so the limit above is a byte budget and not an entry count.
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
