/*
 * Binds products to either a one-column list layout or a two-column grid layout, chosen by
 * noOfColumns, and handles the wishlist heart in each row. getView inflates a new row on every
 * call and picks the layout and the rating widget by column count. It then fills price, offer,
 * points, stock and wishlist state from the ProductData at that position, loading images through
 * the application's Volley image loader. Heart taps reach onClick through a position tag.
 * Logged-in users get a server add or remove, with progressBar passed along and the row flag
 * changed in the callback, while logged-out users are updated in the local wishlist table at once.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.MyWishlistData;
import com.belnoro.Data.ProductData;
import com.belnoro.R;
import com.belnoro.TMApplication;
import com.belnoro.constant.Utils;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.sql.TMDbHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ViewProductGridAdapter_New extends BaseAdapter implements View.OnClickListener {
    Context context;
    /**
     * Backing rows, shared with getProductList; wishlist flags are changed on these objects in
     * place.
     */
    ArrayList<ProductData> ad_list;
    private int wishlistpos;
    /**
     * Row read by addToWishlist_callback, set just before each add request, so it matches the
     * latest add.
     */
    private int addWishlistPos;
    private int removeWishlistPos;
    /**
     * Product ids from the local wishlist table, read once in the constructor and used only for
     * logged-out users. getView raises row flags from it, and the remove path in onClick drops ids
     * from it.
     */
    private ArrayList<Integer> productIdList;
    /**
     * 1 selects the list layout with a RatingBar, 2 the grid layout with a text rating; other
     * values match neither branch in getView.
     */
    private int noOfColumns;

    // LayoutInflater
    LayoutInflater inflater;
    ImageLoader imgloader;

    /**
     * Handed to TmHelper with each server request; this class does nothing else with it.
     */
    private ProgressBar progressBar;
    private ServiceClient addToWishlist_Client;
    private ServiceClient removeFromWishlist_Client;
    /**
     * Volley image loader shared through TMApplication's service manager; loadImage uses it to
     * fill each row's NetworkImageView.
     */
    private final com.android.volley.toolbox.ImageLoader imgLoader1;


    public ViewProductGridAdapter_New(Context context, ArrayList<ProductData> list, ProgressBar progressBar, int noOfColumns) {
        this.context = context;
        this.ad_list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
        productIdList = TMDbHelper.getProductIdListFromWishlist(context);
        this.noOfColumns = noOfColumns;
        this.progressBar = progressBar;

        imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
    }

    @Override
    public int getCount() {
        return ad_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ProductData; use getProductList to reach the
        // product.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductData ad = ad_list.get(position);

        // A fresh holder and a freshly inflated row on every call: convertView is never reused and
        // no tag is stored. Because of this, a change of noOfColumns never meets a row built for
        // the other layout.
        Holder holder = new Holder();

        // The list layout shares view ids with the grid, except that it has a RatingBar where the
        // grid has the rating_point text.
        if (noOfColumns == 1) {
            convertView = inflater.inflate(R.layout.view_product_list_item, parent,
                    false);
            holder.imgview = (NetworkImageView) convertView
                    .findViewById(R.id.adlistitem_img);
            holder.title = (TextView) convertView
                    .findViewById(R.id.productlistitem_title);
            holder.finalPrice = (TextView) convertView
                    .findViewById(R.id.productlistitem_finalprice);
            holder.price = (TextView) convertView
                    .findViewById(R.id.productlistitem_price);
            holder.earnpoints = (TextView) convertView
                    .findViewById(R.id.productlistitem_earnpoints);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
            holder.wishlist_img = (ImageView) convertView.findViewById(R.id.wishlist_img);
            holder.outOfStock = (TextView) convertView.findViewById(R.id.out_of_stock);
            holder.discount_txt1 = (TextView) convertView.findViewById(R.id.discount_txt1);
            holder.discount_img1 = (ImageView) convertView.findViewById(R.id.discount_img1);



        } else if (noOfColumns == 2) {
            convertView = inflater.inflate(R.layout.view_product_grid_item, parent, false);

            holder.imgview = (NetworkImageView) convertView
                    .findViewById(R.id.adlistitem_img);
            holder.title = (TextView) convertView
                    .findViewById(R.id.productlistitem_title);
            holder.finalPrice = (TextView) convertView
                    .findViewById(R.id.productlistitem_finalprice);
            holder.price = (TextView) convertView
                    .findViewById(R.id.productlistitem_price);
            holder.earnpoints = (TextView) convertView
                    .findViewById(R.id.productlistitem_earnpoints);
            holder.rating_point= (TextView) convertView.findViewById(R.id.rating_point);
            holder.wishlist_img = (ImageView) convertView.findViewById(R.id.wishlist_img);
            holder.outOfStock = (TextView) convertView.findViewById(R.id.out_of_stock);
            holder.discount_txt1 = (TextView) convertView.findViewById(R.id.discount_txt1);
            holder.discount_img1 = (ImageView) convertView.findViewById(R.id.discount_img1);
        }

        // Binding is repeated per layout because each holder fills a different rating view.
        if (noOfColumns == 1) {
            // Visibility is set both ways so the view always matches the current row.
            if (ad.isOutOfStock()){
                holder.outOfStock.setVisibility(View.VISIBLE);
            }else {
                holder.outOfStock.setVisibility(View.GONE);
            }

            TMApplication.serviceManager().loadImage(holder.imgview,imgLoader1, ad.getImg_url());
            holder.title.setText(ad.getProductName());
            holder.finalPrice.setText(ad.getFinalPrice());
            // The struck-through original price appears only when it differs from the final price,
            // e.g. final "450" and price "500" shows "500" crossed out.
            if (!ad.getFinalPrice().equalsIgnoreCase(ad.getPrice())) {
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(ad.getPrice());
                holder.price.setPaintFlags(holder.price.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.price.setVisibility(View.GONE);
            }

            holder.earnpoints.setText("Earn "+ ad.getEarnPoints() +" Points");

            // The rating string is on a 0–100 scale. "0" hides the bar; otherwise it is scaled to
            // stars, e.g. "70" → 70*5/100 = 3.5 on the RatingBar.
            if(ad.getRating().equalsIgnoreCase("0")){
                holder.ratingBar.setVisibility(View.GONE);
            }else{
                holder.ratingBar.setVisibility(View.VISIBLE);
                float rate=Float.parseFloat(ad.getRating());
                rate=rate*5/100;
                holder.ratingBar.setRating(rate);
            }

            //----------------offer show ----------------------------
            if (ad.getOffer().trim().equals("") && ad.getOffer().trim().length() < 1) {
                holder.discount_img1.setVisibility(View.GONE);
                holder.discount_txt1.setVisibility(View.GONE);
            } else {
                holder.discount_img1.setVisibility(View.VISIBLE);
                holder.discount_txt1.setVisibility(View.VISIBLE);
                holder.discount_txt1.setText(ad.getOffer());
            }

            // The shared onClick reads this position tag to find the tapped row.
            holder.wishlist_img.setTag(position);
            //check for wishlist
            if(!Utils.isUserLoggedIn(context)){
                if(productIdList.contains(ad.getProductId())){
                    ad.setInWishlist(true);
                    ad_list.get(position).setInWishlist(true);
                }
            }

            if(ad.isInWishlist())
            {
                holder.wishlist_img.setImageResource(R.mipmap.wishlist);
            }
            else
            {
                holder.wishlist_img.setImageResource(R.mipmap.wishlist1);
            }

            // The adapter itself listens for every heart tap.
            holder.wishlist_img.setOnClickListener(this);

   } else if (noOfColumns == 2) {

            if (ad.isOutOfStock()){
                holder.outOfStock.setVisibility(View.VISIBLE);
            }else {
                holder.outOfStock.setVisibility(View.GONE);
            }

            TMApplication.serviceManager().loadImage(holder.imgview,imgLoader1, ad.getImg_url());
            holder.title.setText(ad.getProductName());
            holder.finalPrice.setText(ad.getFinalPrice());
            if (!ad.getFinalPrice().equalsIgnoreCase(ad.getPrice())) {
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(ad.getPrice());
                holder.price.setPaintFlags(holder.price.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // The grid uses INVISIBLE rather than GONE, so the cell keeps the struck price's
                // space when there is no discount.
                holder.price.setVisibility(View.INVISIBLE);
            }

            holder.earnpoints.setText("Earn "+ ad.getEarnPoints() +" Points");

            // Same 0–100 scale as the list branch, shown as text, e.g. "90" → 4.5, displayed as
            // "4.5 *".
            if(ad.getRating().equalsIgnoreCase("0")){
                holder.rating_point.setVisibility(View.GONE);
            }else{
                holder.rating_point.setVisibility(View.VISIBLE);
                float rate=Float.parseFloat(ad.getRating());
                rate=rate*5/100;
                DecimalFormat df=new DecimalFormat("#.#");
                holder.rating_point.setText(String.format("%.1f", rate)+" *");
            }


            //----------------offer show ----------------------------
            if (ad.getOffer().trim().equals("") && ad.getOffer().trim().length() < 1) {
                holder.discount_img1.setVisibility(View.GONE);
                holder.discount_txt1.setVisibility(View.GONE);
            } else {
                holder.discount_img1.setVisibility(View.VISIBLE);
                holder.discount_txt1.setVisibility(View.VISIBLE);
                holder.discount_txt1.setText(ad.getOffer());
            }

            // Position tag for onClick, as in the list branch.
            holder.wishlist_img.setTag(position);
            //check for wishlist
            if(!Utils.isUserLoggedIn(context)){
                if(productIdList.contains(ad.getProductId())){
                    ad.setInWishlist(true);
                    ad_list.get(position).setInWishlist(true);
                }
            }

            if(ad.isInWishlist())
            {
                holder.wishlist_img.setImageResource(R.mipmap.wishlist);
            }
            else
            {
                holder.wishlist_img.setImageResource(R.mipmap.wishlist1);
            }

            // Same shared listener as in the list layout.
            holder.wishlist_img.setOnClickListener(this);

        }

        return convertView;
    }

    private class Holder {
        private NetworkImageView imgview;
        private TextView title;
        private TextView finalPrice;
        private TextView price;
        private ImageView wishlist_img;
        private RatingBar ratingBar;
        TextView rating_point;
        TextView outOfStock;
        TextView earnpoints;
        private TextView discount_txt1;
        private ImageView discount_img1;


    }

    @Override
    public void onClick(View v) {

        // Kept in a field; each server request also records its own row for its callback.
        wishlistpos = (Integer)v.getTag();
        // Logged in: send the opposite of the current flag to the server; the row flag changes
        // only in the matching callback.
        if (Utils.isUserLoggedIn(context)) {


            if(ad_list.get(wishlistpos).isInWishlist()){
                // Any pending remove is cancelled before the new one starts, and removeWishlistPos
                // is then overwritten for it.
                if(removeFromWishlist_Client!=null){
                    removeFromWishlist_Client.cancelService();
                }
                removeWishlistPos = wishlistpos;
                removeFromWishlist_Client = TmHelper.removeFromWishlist(context, progressBar, removeFromWishlist_callback,""+ad_list.get(wishlistpos).getProductId());
            }else{
                // Same for adds: the pending add is cancelled and addWishlistPos is then set for
                // the new request.
                if(addToWishlist_Client!=null){
                    addToWishlist_Client.cancelService();
                }
                ArrayList<String> productid_list = new ArrayList<String>();
                productid_list.add(""+ad_list.get(wishlistpos).getProductId());
                addWishlistPos = wishlistpos;
                // The single product id goes in a one-element list, and progressBar goes along
                // with the request.
                addToWishlist_Client = TmHelper.addToWishlist(context,progressBar, addToWishlist_callback, productid_list);
            }
        } else {


          // Logged out and already wished: delete from the local table, drop the id from
          // productIdList, clear the flag and redraw.
          if (ad_list.get(wishlistpos).isInWishlist()) {

              Log.i("isInWishlist", "true");
              TMDbHelper.deleteWishlistItemById(context, "" + ad_list.get(wishlistpos).getProductId());
              productIdList.remove(Integer.valueOf(ad_list.get(wishlistpos).getProductId()));
              Toast.makeText(context, context.getString(R.string.remove_wishlist_msg), Toast.LENGTH_LONG).show();

              ad_list.get(wishlistpos).setInWishlist(false);


              notifyDataSetChanged();
          } else {
              // Logged out and not wished: store a local wishlist record with the quantity fixed
              // at "1", set the flag and redraw.
              ProductData product_data=ad_list.get(wishlistpos);
              MyWishlistData wishlistdata = new MyWishlistData();
              MyWishlistData.WishlistData wishlist_data =
                      wishlistdata.new WishlistData(""+product_data.getProductId(), product_data.getProductName(),
                              "1",
                              product_data.getPrice(), product_data.getImg_url(), ""+product_data.getEarnPoints(),
                              product_data.getSpecialPrice(), product_data.getFinalPrice(), "", product_data.isOutOfStock());

              TMDbHelper.insertWishlistItem(wishlist_data, context);
              Toast.makeText(context, context.getString(R.string.add_wishlist_msg), Toast.LENGTH_LONG).show();

              ad_list.get(wishlistpos).setInWishlist(true);

            notifyDataSetChanged();
          }
        }
    }

    ServiceClient.ServiceCallBack addToWishlist_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String error_msg, Object data) {
            // Only a first argument equal to "true", ignoring case, marks the recorded row as
            // wished; other values change nothing.
            if(error_msg.equalsIgnoreCase("true")){
                ad_list.get(addWishlistPos).setInWishlist(true);
                notifyDataSetChanged();
            }
        }
    };

    ServiceClient.ServiceCallBack removeFromWishlist_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String error_msg, Object data) {
            // Same success test; on success the recorded row's heart is cleared.
            if(error_msg.equalsIgnoreCase("true")){
                ad_list.get(removeWishlistPos).setInWishlist(false);
                notifyDataSetChanged();
            }
        }
    };



    public int getNoOfColumns() {
        return noOfColumns;
    }

    /**
     * Only stores the value; rows drawn afterwards use the matching layout.
     */
    public void setNoOfColumns(int noOfColumns) {
        this.noOfColumns = noOfColumns;
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<ProductData> getProductList() {
        return ad_list;
    }
}
