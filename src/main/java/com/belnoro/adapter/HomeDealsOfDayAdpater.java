/*
 * Backs a ListView of deal-of-the-day products. getView inflates a row or reuses a recycled one
 * through its Holder, then fills the name, the final price and, only when it differs, the
 * struck-through original price. The product image goes into a Volley NetworkImageView through the
 * application's service manager, using the Volley image loader fetched once in the constructor.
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

public class HomeDealsOfDayAdpater extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    private ArrayList<HomePageData.DealsOfDay> dealsOfDayArrayList;
    ImageLoader imgloader;
    /**
     * Volley's image loader, taken from the application's service manager once and passed to each
     * loadImage call.
     */
    private final com.android.volley.toolbox.ImageLoader imgLoader1;

    public HomeDealsOfDayAdpater(Context context, ArrayList<HomePageData.DealsOfDay> dealsOfDayArrayList) {
        this.context = context;
        this.dealsOfDayArrayList = dealsOfDayArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
        imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
    }

    @Override
    public int getCount() {
        return dealsOfDayArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the deal object; getItemId returns the same
        // index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomePageData.DealsOfDay data = dealsOfDayArrayList.get(position);
        Holder holder =null;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.home_dealsofday_list_item, null);

            holder.productName = (TextView) convertView.findViewById(R.id.product_name);
            holder.finalPrice = (TextView) convertView.findViewById(R.id.product_final_price);
            holder.price = (TextView) convertView.findViewById(R.id.product_price);
            holder.product_img = (NetworkImageView) convertView.findViewById(R.id.product_img);
            convertView.setTag(holder);
        } else {
            // A recycled row already has its views found and stored in its tag, so only the data
            // below is rebound.
            holder = (Holder) convertView.getTag();
        }
        holder.productName.setText(data.getProductName());
        holder.finalPrice.setText(data.getFinalPrice());
        // Text comparison ignoring case: "299" against "399" shows 399 struck through, while equal
        // strings hide the price view.
        if (!data.getFinalPrice().equalsIgnoreCase(data.getPrice())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(data.getPrice());
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.price.setVisibility(View.GONE);
        }
        // Runs on every call, so a reused row's image view is pointed at this deal's URL instead
        // of the previous one's.
        TMApplication.serviceManager().loadImage(holder.product_img, imgLoader1, data.getImgUrl());
        return convertView;
    }

    private class Holder {
        private TextView productName, finalPrice, price;
        private NetworkImageView product_img;
    }
}
