/*
 * Binds a list of products to grid cells and lets the user toggle each product's wishlist heart.
 * getView fills a recycled cell from the ProductData at its position and tags the heart icon with
 * that position, and onClick, shared by every heart, reads that tag back. For a logged-in user the
 * toggle goes to the server through TmHelper, and the row's flag changes only in the matching
 * callback. Otherwise the change is written to the local wishlist table and to productIdList at
 * once. Both paths end in notifyDataSetChanged, so getView redraws the icon from the row's
 * inWishlist flag.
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
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.MyWishlistData;
import com.belnoro.Data.ProductData;
import com.belnoro.R;
import com.belnoro.constant.Utils;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.sql.TMDbHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ViewProductGridAdapter_Copy extends BaseAdapter implements View.OnClickListener {
    Context context;
    /**
     * Backing rows; the adapter changes their inWishlist flags in place, and getProductList hands
     * out this same list.
     */
    ArrayList<ProductData> ad_list;
    private int wishlistpos;
    /**
     * Row read by addToWishlist_callback; it is set just before an add request starts, so it
     * belongs to the latest add.
     */
    private int addWishlistPos;
    private int removeWishlistPos;
    /**
     * Product ids in the local wishlist table; only the logged-out paths read or change it.
     */
    private ArrayList<Integer> productIdList;

    // LayoutInflater
    LayoutInflater inflater;
    ImageLoader imgloader;

    /**
     * Handle of the latest add request, kept so the next add tap can cancel it before starting
     * another.
     */
    private ServiceClient addToWishlist_Client;
    private ServiceClient removeFromWishlist_Client;

    public ViewProductGridAdapter_Copy(Context context,ArrayList<ProductData> list){
        this.context=context;
        this.ad_list=list;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader=ImageLoader.getInstance();
        // Snapshot of the locally stored wishlist ids, read once here. Later inserts and deletes
        // in onClick keep this list up to date.
        productIdList = TMDbHelper.getProductIdListFromWishlist(context);
    }


    @Override
    public int getCount() {
        return ad_list.size();
    }

    /**
     * Returns the position itself, not the ProductData; callers that need the product should use
     * getProductList.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductData ad=ad_list.get(position);

        // ViewHolder pattern: views are looked up once per inflated cell and stored in its tag, so
        // recycled cells skip findViewById.
        final Holder holder;
        if(convertView==null){
            holder=new Holder();
            convertView=inflater.inflate(R.layout.view_product_grid_item, parent, false);
            holder.productName=(TextView)convertView.findViewById(R.id.product_name);
            holder.finalPrice=(TextView)convertView.findViewById(R.id.product_final_price);
            holder.price=(TextView)convertView.findViewById(R.id.product_price);
            holder.product_img=(ImageView)convertView.findViewById(R.id.product_img);
            holder.rating_point=(TextView)convertView.findViewById(R.id.rating_point);

            holder.wishlist_img=(ImageView)convertView.findViewById(R.id.wishlist_img);
            holder.outOfStock=(TextView)convertView.findViewById(R.id.out_of_stock);
            holder.earnpoints= (TextView) convertView.findViewById(R.id.productlistitem_earnpoints);

            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }

        // Both branches set visibility because a recycled cell may still show the previous row's
        // stock state.
        if (ad.isOutOfStock()){
            holder.outOfStock.setVisibility(View.VISIBLE);
        }else {
            holder.outOfStock.setVisibility(View.GONE);
        }

        holder.productName.setText(ad.getProductName());
        holder.finalPrice.setText(ad.getFinalPrice());
        // The original price is shown struck through only when it differs from the final price.
        // For example, final "90" and price "100" shows "100" crossed out, while equal strings
        // hide it.
        if(!ad.getFinalPrice().equalsIgnoreCase(ad.getPrice())){
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(ad.getPrice());
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.price.setVisibility(View.GONE);
        }
        imgloader.displayImage(ad.getImg_url(), holder.product_img);
        holder.earnpoints.setText("Earn "+ ad.getEarnPoints() +" Points");

        // The rating string is on a 0–100 scale. "0" hides the label; otherwise the value is
        // scaled to five stars, e.g. "80" → 80*5/100 = 4.0, shown as "4.0 *".
        if(ad.getRating().equalsIgnoreCase("0")){
            holder.rating_point.setVisibility(View.GONE);
        }else{
            holder.rating_point.setVisibility(View.VISIBLE);
            float rate=Float.parseFloat(ad.getRating());
            rate=rate*5/100;
            DecimalFormat df=new DecimalFormat("#.#");
            holder.rating_point.setText(String.format("%.1f", rate)+" *");
        }
        // The position tag is how the shared onClick finds the row of the tapped heart.
        holder.wishlist_img.setTag(position);
        //check for wishlist
        if(!Utils.isUserLoggedIn(context)){
            Log.i("not login","ss");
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

        // The adapter itself is the click listener for every heart.
        holder.wishlist_img.setOnClickListener(this);

        return convertView;
    }

    /**
     * Returns the live backing list, not a copy, so the caller sees the flag changes.
     */
    public List<ProductData> getProductList() {
        return ad_list;
    }

    private class Holder{
        private TextView productName;
        private TextView finalPrice;
        private TextView price;
        TextView outOfStock;
        ImageView wishlist_img;
        TextView rating_point;
        private ImageView product_img;
        TextView earnpoints;
    }


    @Override
    public void onClick(View v) {

        // Stored in a field; each service call keeps its own copy of the tapped row for its
        // callback.
        wishlistpos = (Integer)v.getTag();
        // Logged in: request the opposite of the current flag, and leave the flag untouched until
        // the server callback reports success.
        if (Utils.isUserLoggedIn(context)) {


            if(ad_list.get(wishlistpos).isInWishlist()){
                // Any pending remove is cancelled before a new one starts, and removeWishlistPos
                // is then overwritten for the new request.
                if(removeFromWishlist_Client!=null){
                    removeFromWishlist_Client.cancelService();
                }
                removeWishlistPos = wishlistpos;
                removeFromWishlist_Client = TmHelper.removeFromWishlist(context, null, removeFromWishlist_callback,""+ad_list.get(wishlistpos).getProductId());
            }else{
                if(addToWishlist_Client!=null){
                    addToWishlist_Client.cancelService();
                }
                ArrayList<String> productid_list = new ArrayList<String>();
                productid_list.add(""+ad_list.get(wishlistpos).getProductId());
                addWishlistPos = wishlistpos;
                addToWishlist_Client = TmHelper.addToWishlist(context,null, addToWishlist_callback, productid_list);
            }
        } else {


            // Logged out: the local table, productIdList and the row flag are all updated right
            // away, then the grid redraws.
            if (ad_list.get(wishlistpos).isInWishlist()) {

                Log.i("isInWishlist", "true");
                TMDbHelper.deleteWishlistItemById(context, "" + ad_list.get(wishlistpos).getProductId());
                productIdList.remove(Integer.valueOf(ad_list.get(wishlistpos).getProductId()));
                Toast.makeText(context, context.getString(R.string.remove_wishlist_msg), Toast.LENGTH_LONG).show();

                ad_list.get(wishlistpos).setInWishlist(false);


                notifyDataSetChanged();
            } else {
                ProductData product_data=ad_list.get(wishlistpos);
                // Builds a local wishlist record from the product, with the quantity fixed at "1"
                // and one field passed as an empty string.
                MyWishlistData wishlistdata = new MyWishlistData();
                MyWishlistData.WishlistData wishlist_data =
                        wishlistdata.new WishlistData(""+product_data.getProductId(), product_data.getProductName(),
                                "1",
                                product_data.getPrice(), product_data.getImg_url(), ""+product_data.getEarnPoints(),
                                product_data.getSpecialPrice(), product_data.getFinalPrice(), "", product_data.isOutOfStock());
                TMDbHelper.insertWishlistItem(wishlist_data, context);
                productIdList.add(Integer.valueOf(product_data.getProductId()));
                Toast.makeText(context, context.getString(R.string.add_wishlist_msg), Toast.LENGTH_LONG).show();

                ad_list.get(wishlistpos).setInWishlist(true);

                notifyDataSetChanged();
            }
        }
    }

    ServiceClient.ServiceCallBack addToWishlist_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String error_msg, Object data) {
            // Only a first argument equal to "true", ignoring case, counts as success; anything
            // else leaves the flag as it was.
            if(error_msg.equalsIgnoreCase("true")){
                ad_list.get(addWishlistPos).setInWishlist(true);
                notifyDataSetChanged();
            }
        }
    };

    ServiceClient.ServiceCallBack removeFromWishlist_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String error_msg, Object data) {
            // Same success test as the add callback; on success the heart at the recorded row
            // turns empty.
            if(error_msg.equalsIgnoreCase("true")){
                ad_list.get(removeWishlistPos).setInWishlist(false);
                notifyDataSetChanged();
            }
        }
    };

}
