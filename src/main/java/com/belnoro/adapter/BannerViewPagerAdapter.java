/*
 * Feeds a ViewPager with banner images as an endless-looking strip: it reports many more pages
 * than banners and maps each page position onto a banner by remainder. Each page inflates the
 * normal or transparent item layout and loads the banner URL through the app's service manager
 * with its Volley image loader. The image is tagged with the real banner index, so clicks report
 * that index to the optional listener. getRealCount exposes the true banner count for the looping
 * pager interface.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.HomePageData;
import com.belnoro.R;
import com.belnoro.TMApplication;
import com.viewpagerindicator.LoopingPagerAdapter;

import java.util.ArrayList;

public class BannerViewPagerAdapter extends android.support.v4.view.PagerAdapter implements View.OnClickListener, LoopingPagerAdapter {

    boolean transparent_background = false;
    /**
     * Base of the virtual page count. The four-argument constructor multiplies it by the banner
     * count, so 3 banners give 300 and a getCount of 600; the two-argument constructor leaves it
     * at 100.
     */
    int fake_size = 100;
    Context context;
    ArrayList<HomePageData.Banner> image_list;
    LayoutInflater inflater;
    ImageLoader imgloader;
    ViewPagerItemClickListener listener;
    private final com.android.volley.toolbox.ImageLoader imgLoader1;

    public BannerViewPagerAdapter(Context context, ArrayList<HomePageData.Banner> image_list) {
        this.context = context;
        this.image_list = image_list;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
        imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
    }

    public BannerViewPagerAdapter(Context context, ArrayList<HomePageData.Banner> image_list, ViewPagerItemClickListener listener, boolean transparent_background) {
        this.context = context;
        this.image_list = image_list;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
        imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
        this.transparent_background = transparent_background;
        fake_size = fake_size * image_list.size();
    }

    @Override
    public int getCount() {
        // Twice fake_size, so the pager sees far more pages than there are banners;
        // instantiateItem folds each position back onto a real banner.
        return fake_size*2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is the inflated view that instantiateItem returns.
        return view == (View) o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps a virtual position to a banner, e.g. position 7 with 3 banners shows banner 1. This
        // needs a non-empty banner list.
        int i = position % image_list.size();
        String url = image_list.get(i).getUrl();
        View convertview;
        if (transparent_background)
            convertview = inflater.inflate(R.layout.viewpager_item_trans, null);
        else
            convertview = inflater.inflate(R.layout.viewpager_item, null);
        NetworkImageView img = convertview.findViewById(R.id.viewpager_image_item);
        TMApplication.serviceManager().loadImage(img, imgLoader1, url);
        // The real banner index is tagged so onClick can pass it to the listener.
        img.setTag(i);
        img.setOnClickListener(this);
        container.addView(convertview);
        return convertview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewpager_image_item:
                // Clicks are ignored when no listener was given, as with the two-argument
                // constructor.
                if (listener != null) {
                    listener.onViewPagerClick((Integer) view.getTag(), view);
                }
                break;
        }
    }

    @Override
    public int getRealCount() {
        return image_list.size();
    }
    public int getFake_size() {
        return fake_size;
    }

    public interface ViewPagerItemClickListener {

        void onViewPagerClick(int pos, View view);
    }
}
