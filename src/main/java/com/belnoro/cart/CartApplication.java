package com.belnoro.cart;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.belnoro.network.LruBitmapCache;
import com.belnoro.network.OkHttpStack;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class CartApplication extends Application {
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private LruBitmapCache mLruBitmapCache;

    private static CartApplication sInstance;

    /**
     * A single cart is shared through static methods, and setCart replaces it for every caller.
     */
    private static Cart cart = new Cart();
    private static ArrayList<ProCartBean> cartItems = new ArrayList<>();

    /**
     * Reassigns the static list to the current cart's own list, so the two stay aliased.
     */
    public static ArrayList<ProCartBean> getCartItems() {
        cartItems = getCart().getCartItems();
        return cartItems;
    }

    public static void setCart(Cart cart) {
        CartApplication.cart = cart;
    }

    public static Cart getCart() {
        return cart;
    }

    static void updateCart() {
        if (getCart().getLength() > 0) {
            Log.e("hi", "" + getCart().getLength());
        }
    }

    /**
     * Matches on product id alone and returns false for an empty cart.
     */
    public static boolean isInCart(int productCurrentId) {
        for (ProCartBean i : getCart().getCartItems()) {
            Log.i("Log", "cart product: " + i.getName() + " current Product: " + productCurrentId);
            if (i.getProductId() == productCurrentId) {
                return true;
            }
        }
        return false;
    }

    /**
     * For configurable products, a match needs the same product id plus the same simple product,
     * option and attribute ids, compared ignoring case. Otherwise the product id alone decides. An
     * empty cart gives false.
     */
    public static boolean isInCartAdd(int productCurrentId, String simpleProductId, String optionId, String configAttributeId, boolean isConfigurable) {
        for (ProCartBean i : getCart().getCartItems()) {
            String sPId = i.getSimpleProductId();
            String oId = i.getOptionId();
            String cId = i.getCongattributeId();
            Log.i("Log", "cart product: " + i.getName() + " current Product: " + productCurrentId);
            if (isConfigurable && i.getProductId() == productCurrentId && sPId.equalsIgnoreCase(simpleProductId) && oId.equalsIgnoreCase(optionId) && cId.equalsIgnoreCase(configAttributeId)) {
                return true;
            } else if (!isConfigurable && i.getProductId() == productCurrentId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs, and the static request helpers rely on it.
        sInstance = this;
    }

    /**
     * @return CartApplication singleton instance
     */
    public static CartApplication getInstance() {
        return sInstance;
    }

    /**
     * @return The Volley Request queue, the queue will be created if it is null
     */
    @NonNull
    public RequestQueue getVolleyRequestQueue() {
        // lazy initialize the request queue, the queue instance will be
        // created when it is accessed for the first time
        if (mRequestQueue == null) {
            // Volley sends its requests through OkHttpStack over a new OkHttpClient.
            mRequestQueue = Volley.newRequestQueue(this, new OkHttpStack(new OkHttpClient()));
        }

        return mRequestQueue;
    }

    /**
     * Adds the specified request to the global queue using the given tag.
     */
    public static void addRequest(@NonNull Request<?> req, @NonNull String tag) {
        req.setTag(tag);
        addRequest(req);
    }

    /**
     * Adds the specified request to the global queue.
     */
    private static void addRequest(@NonNull Request<?> req) {
        // Add the target request to the RequestQueue.
        CartApplication.getInstance().getVolleyRequestQueue().add(req);
    }

    /**
     * Cancels all pending requests by the specified TAG, it is important
     * to specify a TAG so that the pending/ongoing requests can be cancelled.
     */
    public static void cancelAllRequests(@NonNull String tag) {
        CartApplication.getInstance().getVolleyRequestQueue().cancelAll(tag);
    }

    /**
     * @return The Volley Image Loader, the loader will be created if it is null
     */
    @NonNull
    public ImageLoader getVolleyImageLoader() {
        // lazy initialize the image loader
        if (mImageLoader == null) {
            // The image loader uses the same request queue as other requests and a bitmap cache
            // created on first use.
            mImageLoader = new ImageLoader(getVolleyRequestQueue(), getInstance().getVolleyImageCache());
        }
        return mImageLoader;
    }

    /**
     * @return The Volley LRU Cache, the cache will be created if it is null
     */
    @NonNull
    private LruBitmapCache getVolleyImageCache() {
        if (mLruBitmapCache == null) {
            // The cache is built from the application instance, not from an activity.
            mLruBitmapCache = new LruBitmapCache(sInstance);
        }

        return mLruBitmapCache;
    }
}
