/*
 * Binds a list of hot-selling products to list rows, showing each product's image, name, prices,
 * reward points, stock state, offer badge and star rating. The adapter keeps the caller's list as
 * given, so getCount and getView read its current contents, and getAd_list returns that same list.
 * Each row's child views are looked up once, when the row is first inflated, and cached in a
 * ViewHolder on the row's tag. Every bind then sets the text and visibility of each view, because
 * a recycled row still carries the previous product's state.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.HotSellingData;
import com.belnoro.R;

import java.util.List;

public class HotSellingAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<HotSellingData> ad_list;
    ImageLoader imgLoader;

    public HotSellingAdapter(Context context, List<HotSellingData> ad_list) {
        this.context = context;
        this.ad_list = ad_list;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {

        return ad_list.size();
    }

    /**
     * Returns the position itself rather than the product; callers that need the product can read
     * it from the list returned by getAd_list.
     */
    @Override
    public Object getItem(int id) {
        return id;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int pos, View convertview, ViewGroup viewGroup) {

        ViewHolder holder;
        final HotSellingData data = ad_list.get(pos);

        // A null convertview means no recycled row is available, so a new row is inflated and its
        // views are cached; otherwise the holder stored on the recycled row's tag is reused.
        if (convertview == null) {
            convertview = inflater.inflate(R.layout.hotselling_product_list_item, null);

            holder = new ViewHolder();
            holder.imgview = (ImageView) convertview.findViewById(R.id.hotsellingitem_img);
            holder.title = (TextView) convertview.findViewById(R.id.hotsellingitem_title);
            holder.finalPrice = (TextView) convertview.findViewById(R.id.hotselling_finalprice);
            holder.price = (TextView) convertview.findViewById(R.id.hotselling_price);
            holder.earnpoints = (TextView) convertview.findViewById(R.id.hotselling_earnpoints);
            holder.outOfStock = (TextView) convertview.findViewById(R.id.out_of_stock);
            holder.discount_txt1 = (TextView) convertview.findViewById(R.id.discount_txt1);
            holder.discount_img1 = (ImageView) convertview.findViewById(R.id.discount_img1);
            holder.ratingBar = (RatingBar) convertview.findViewById(R.id.rating_bar);
            convertview.setTag(holder);
        } else
            holder = (ViewHolder) convertview.getTag();

        // The image is loaded through the shared Universal Image Loader singleton into this row's
        // image view, replacing whatever a recycled row showed.
        imgLoader.displayImage(data.getImage_url(), holder.imgview);
        holder.title.setText(data.getProductName());
        holder.finalPrice.setText(data.getFinalPrice());

        // The original price is shown struck through only when its text differs from the final
        // price, ignoring case. For example, final "90" with price "100" shows both prices, while
        // equal strings hide the original price.
        if (!data.getFinalPrice().equalsIgnoreCase(data.getPrice())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(data.getPrice());
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.price.setVisibility(View.GONE);
        }

        holder.earnpoints.setText("Earn " + data.getEarnPoints() + " Points");

        if (data.isOutOfStock())
            holder.outOfStock.setVisibility(View.VISIBLE);
        else
            holder.outOfStock.setVisibility(View.GONE);

        // An offer that is blank after trimming hides both the discount badge and its text; any
        // other offer is shown as received, untrimmed.
        if (data.getOffer().trim().equals("") && data.getOffer().trim().length() < 1) {
            holder.discount_img1.setVisibility(View.GONE);
            holder.discount_txt1.setVisibility(View.GONE);
        } else {
            holder.discount_img1.setVisibility(View.VISIBLE);
            holder.discount_txt1.setVisibility(View.VISIBLE);
            holder.discount_txt1.setText(data.getOffer());
        }

        // Only the exact string "0" hides the stars. Any other value is parsed as a float, so a
        // non-numeric rating throws NumberFormatException here.
        if (data.getRating().equalsIgnoreCase("0")) {
            holder.ratingBar.setVisibility(View.GONE);
        } else {
            holder.ratingBar.setVisibility(View.VISIBLE);
            float rating = Float.parseFloat(data.getRating());
            // rating arrives as a percentage; scale it to five stars
            rating = (rating * 5) / 100;
            // For example, 80 becomes 80 * 5 / 100 = 4.0 stars.
            holder.ratingBar.setRating(rating);
        }

        return convertview;
    }

    public List<HotSellingData> getAd_list() {
        return ad_list;
    }

    /**
     * Holds the views looked up once per inflated row, so later binds skip findViewById.
     */
    public class ViewHolder {

        TextView title, finalPrice, price, earnpoints,outOfStock,discount_txt1;
        ImageView imgview, discount_img1;
        RatingBar ratingBar;

    }
}
