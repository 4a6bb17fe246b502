/*
 * Shows up to two bottom banners from the home page as image tiles. Each tile loads its URL
 * through the app's Volley image loader. When a tile is tapped, the banner's product id, category
 * id and search URL go to TmHelper.gotoBannerActivity.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.HomePageData;
import com.belnoro.R;
import com.belnoro.TMApplication;
import com.belnoro.helper.TmHelper;

import java.util.ArrayList;

public class AdvertisementGridAdapter extends BaseAdapter implements View.OnClickListener {

    Context context;
    ImageLoader imgloader;
    LayoutInflater inflater;
    private ArrayList<HomePageData.BottomBanner> bottomBanners;
    /**
     * Volley image loader from the application's service manager, used for every tile image.
     */
    private final com.android.volley.toolbox.ImageLoader imgLoader1;

    public AdvertisementGridAdapter(Context context, ArrayList<HomePageData.BottomBanner> bottomBanners) {
        this.context = context;
        this.bottomBanners = bottomBanners;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
        imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();

    }

    @Override
    public int getCount() {
        // Caps the grid at two cells: five banners give 2, one gives 1 and none gives 0, so later
        // banners are never shown.
        return bottomBanners.size() <= 2 ? bottomBanners.size() : 2;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        View empty_view;
        empty_view = convertView;
        // The banner is looked up before the view is checked, so i must be below the list size,
        // which getCount ensures.
        final HomePageData.BottomBanner data = bottomBanners.get(i);
        // Image, tag and click listener are bound on every call, for new and recycled views.
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            empty_view = new View(context);
            empty_view = inflater.inflate(R.layout.home_advertisement_grid_item, null);

            holder.product_img = (NetworkImageView) empty_view.findViewById(R.id.image_advertisement_new);
            empty_view.setTag(holder);
        } else {
            holder = (Holder) empty_view.getTag();
        }
        TMApplication.serviceManager().loadImage(holder.product_img, imgLoader1, data.getUrl());
        // The tag is the banner index, which onClick reads back to find the banner.
        holder.product_img.setTag(i);
        holder.product_img.setOnClickListener(this);

        return empty_view;
    }

    @Override
    public void onClick(View view) {
        int pos = (Integer) view.getTag();
        HomePageData.BottomBanner data = bottomBanners.get(pos);
        String productId = data.getProductId();
        // The category id is turned into text by concatenation before it is passed on with the
        // product id and search URL.
        String categoryId = data.getCategoryId() + "";
        String searchUrl = data.getSearchUrl();
        TmHelper.gotoBannerActivity(context, productId, categoryId, searchUrl);
    }

    private class Holder {
        private NetworkImageView product_img;
    }
}
