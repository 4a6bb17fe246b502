/*
 * Supplies grid cells for a list of error banners. Each cell shows the banner title and an image
 * fetched by URL through the shared Universal Image Loader instance. The adapter holds the
 * caller's list by reference, so a caller that changes it must call notifyDataSetChanged before
 * the grid shows the change. getView inflates a cell once and caches its two child views in a
 * Holder stored as the view tag, so a recycled cell only has its text and image rebound.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.ErrorBannerData;
import com.belnoro.R;

import java.util.ArrayList;

public class ErrorBannerGridAdapter extends BaseAdapter {
    ArrayList<ErrorBannerData.ErrorBanner> bannerDataArrayList;
    Context context;
    LayoutInflater inflater;
    ImageLoader imgloader;

    public ErrorBannerGridAdapter(Context context,
                                  ArrayList<ErrorBannerData.ErrorBanner> bannerDataArrayList) {
        this.context = context;
        this.bannerDataArrayList = bannerDataArrayList;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return bannerDataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the banner, so anything calling getItem gets an
        // Integer back.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ErrorBannerData.ErrorBanner data = bannerDataArrayList
                .get(position);
        Holder holder;
        // A null convertView means the grid has no recycled cell to offer; otherwise the tag set
        // below already holds this cell's Holder.
        if (convertView == null) {
            holder = new Holder();
            convertView = new View(context);

            convertView = inflater.inflate(R.layout.error_banner_grid_item,
                    null);

            holder.product_img = (ImageView) convertView
                    .findViewById(R.id.error_banner_img);
            holder.cat_name = (TextView) convertView.findViewById(R.id.cat_name);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.cat_name.setText(data.getTitle());
        // Runs on every bind, including recycled cells, so a reused cell requests the image of the
        // banner now at this position.
        imgloader.displayImage(data.getUrl(), holder.product_img);

        return convertView;

    }

    /**
     * Caches the cell's image and title views on the cell tag so rebinding skips findViewById.
     */
    private class Holder {
        private ImageView product_img;
        private TextView cat_name;

    }

}
