/*
 * Backs a grid of hot-selling products. getView inflates a cell or reuses a recycled one through
 * its Holder, then fills the name, the final price and, only when the two differ, the
 * struck-through original price. The image goes into a Volley NetworkImageView through the
 * application's service manager, using the Volley image loader fetched in the constructor.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.HomePageData;
import com.belnoro.R;
import com.belnoro.TMApplication;

import java.util.ArrayList;

public class HomeHotSellingGridAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<HomePageData.HotSelling> hotSellingArrayList;
    ImageLoader imgloader;
    /**
     * Volley's image loader, fetched once from the application's service manager and passed to
     * loadImage for every cell.
     */
    private final com.android.volley.toolbox.ImageLoader imgLoader1;

    public HomeHotSellingGridAdapter(Context context, ArrayList<HomePageData.HotSelling> hotSellingArrayList) {
        this.context = context;
        this.hotSellingArrayList = hotSellingArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
        imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
    }

    @Override
    public int getCount() {
        return hotSellingArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the product; getItemId uses the same index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomePageData.HotSelling data = hotSellingArrayList.get(position);
        // Ends up as either a freshly inflated grid item or the recycled convertView, and is what
        // getView returns.
        View grid;

        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            grid = new View(context);
            grid = inflater.inflate(R.layout.home_hotselling_grid_item, null);
            holder.productName = (TextView) grid.findViewById(R.id.hotselling_product_name);
            holder.finalPrice = (TextView) grid.findViewById(R.id.hotselling_product_final_price);
            holder.price = (TextView) grid.findViewById(R.id.hotselling_product_price);
            holder.product_img = (NetworkImageView) grid.findViewById(R.id.hotselling_product_img);
            grid.setTag(holder);
        } else {
            grid = convertView;
            // A recycled cell keeps its Holder in its tag, so the view lookups are done only once
            // per cell.
            holder = (Holder) grid.getTag();
        }

        holder.productName.setText(data.getProductName());
        holder.finalPrice.setText(data.getFinalPrice());
        // Prices are compared as text ignoring case: final "150" against price "200" shows 200
        // struck through, while equal values hide the price.
        if (!data.getFinalPrice().equalsIgnoreCase(data.getPrice())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(data.getPrice());
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.price.setVisibility(View.GONE);
        }
        // Rebinding the image on every call stops a recycled cell from keeping the previous
        // product's picture.
        TMApplication.serviceManager().loadImage(holder.product_img, imgLoader1, data.getImgUrl());
        return grid;
    }

    private class Holder {
        private TextView productName, finalPrice, price;
        private NetworkImageView product_img;
    }
}
