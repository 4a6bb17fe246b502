/*
 * Feeds a ViewPager with one page per image URL: it inflates a page layout, loads the image
 * through the application's Volley image loader and reports taps to an optional listener. Pages
 * are not recycled. instantiateItem builds a fresh view, adds it to the container and returns that
 * view as the page key, isViewFromObject matches by identity, and destroyItem removes the view
 * again. The page index is stored in the image view's tag so that one shared click handler can
 * tell which page was tapped.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.R;
import com.belnoro.TMApplication;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

    Context context;
    LayoutInflater inflater;
    List<String> image_list;
    ImageLoader imgloader;
    ViewPagerItemClickListener listener;
    boolean transparent_background = false;
    private final com.android.volley.toolbox.ImageLoader imgLoader1;

    /**
     * This constructor sets no listener, so taps are ignored, and every page uses the opaque
     * layout.
     */
    public ImageViewPagerAdapter(Context context, List<String> image_list) {

        this.context = context;
        this.image_list = image_list;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
        imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
    }

    /**
     * transparent_background picks the transparent page layout for every page this adapter
     * creates.
     */
    public ImageViewPagerAdapter(Context context, List<String> image_list, ViewPagerItemClickListener listener, boolean transparent_background) {

        this.context = context;
        this.image_list = image_list;
        this.listener = listener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
        imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
        this.transparent_background = transparent_background;
    }

    @Override
    public int getCount() {
        return image_list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == ((View) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        String url = image_list.get(position);
        View convertview;

        if (transparent_background) {
            convertview = inflater.inflate(R.layout.viewpager_item_trans, null);
        } else {
            convertview = inflater.inflate(R.layout.viewpager_item, null);
        }

        // Loading goes through the application service manager with the Volley loader taken in the
        // constructor.
        NetworkImageView img = (NetworkImageView) convertview.findViewById(R.id.viewpager_image_item);
        TMApplication.serviceManager().loadImage(img, imgLoader1, url);
        // The tag carries the page index, which onClick casts back to an int.
        img.setTag(position);
        img.setOnClickListener(this);

        // The page must be attached to the container here. The returned view is the key the pager
        // later hands to destroyItem and isViewFromObject.
        container.addView(convertview);

        return convertview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View view) {
        // Only clicks from the pager image id are dispatched, and only when a listener was
        // supplied.
        switch (view.getId()) {
            case R.id.viewpager_image_item:
                if (listener != null) {
                    listener.onViewPagerClick((int) view.getTag(), view);
                }
                break;
        }
    }

    /**
     * Receives the tapped page's index and the image view that was tapped.
     */
    public interface ViewPagerItemClickListener {
        void onViewPagerClick(int position, View view);
    }
}
