/*
 * Builds one list row per product and toggles each product's wishlist state from the row's heart
 * icon. Each row shows the name, the final price, the original price struck through when it
 * differs, earn points, a star rating, an offer badge and an out-of-stock label. When the user is
 * logged in, a tap starts a server request, and a callback updates the row once the server answers
 * "true". When not logged in, a tap writes straight to the local wishlist table and then re-reads
 * the cached id list, which getView uses to mark rows.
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
import com.belnoro.Data.WishlistAddData;
import com.belnoro.R;
import com.belnoro.TMApplication;
import com.belnoro.constant.Utils;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;
import com.belnoro.sql.TMDbHelper;

import java.util.ArrayList;
import java.util.List;

public class ViewProductListAdapter extends BaseAdapter implements View.OnClickListener{
	LayoutInflater inflater;
	List<ProductData> ad_list;
	Context context;
	ImageLoader imgLoader;
	
	private ProgressBar progressBar;
	private ServiceClient addToWishlist_Client, removeFromWishlist_Client;
	/**
	 * Ids of products in the local wishlist table, read in the constructor and again after each
	 * guest insert or delete. getView consults it only for users who are not logged in.
	 */
	private ArrayList<Integer> productIdList;
	private int wishlistpos;
	/**
	 * Only one add and one remove request are held at a time, because a new tap calls
	 * cancelService on the previous client of that kind, so one stored position per kind is
	 * enough.
	 */
	private int addWishlistPos, removeWishlistPos;

	/**
	 * Volley loader passed to the service manager to fill the NetworkImageView of each row.
	 */
	private final com.android.volley.toolbox.ImageLoader imgLoader1;
	
	
	public ViewProductListAdapter(Context context, List<ProductData> ad_list, ProgressBar bar)
	{
		this.context = context;
		this.ad_list = ad_list;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgLoader = ImageLoader.getInstance();
		imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
		
		productIdList = TMDbHelper.getProductIdListFromWishlist(context);
		
		progressBar = bar;
		
	}
	
	@Override
	public int getCount() {
		return ad_list.size();
	}

	@Override
	public Object getItem(int id) {
		// Returns the boxed position, not the ProductData, so callers needing the product read it
		// through getProductList.
		return id ;
	}

	@Override
	public long getItemId(int id) {
		return id ;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		ProductData d = ad_list.get(pos);
		// A new row is inflated only when no recycled view is offered; otherwise the holder saved
		// in its tag is reused, skipping the findViewById lookups.
		if(convertView ==null)
		{
			convertView = inflater.inflate(R.layout.view_product_list_item, null);
			holder = new ViewHolder();
			
			 holder.imgview=(NetworkImageView)convertView.findViewById(R.id.adlistitem_img);
				holder.title = (TextView) convertView.findViewById(R.id.productlistitem_title);				
				holder.finalPrice = (TextView) convertView.findViewById(R.id.productlistitem_finalprice);
				holder.price = (TextView) convertView.findViewById(R.id.productlistitem_price);
				holder.earnpoints = (TextView) convertView.findViewById(R.id.productlistitem_earnpoints);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
				holder.wishlist_img = (ImageView) convertView.findViewById(R.id.wishlist_img);
				holder.outOfStock = (TextView) convertView.findViewById(R.id.out_of_stock);
				
				holder.discount_txt1 = (TextView) convertView.findViewById(R.id.discount_txt1);
				holder.discount_img1 = (ImageView) convertView.findViewById(R.id.discount_img1);
				
			convertView.setTag(holder);
			
		}else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each optional view gets its visibility set in both branches, because a recycled row
		// still carries the state of the product it showed before.
		if(d.isOutOfStock()){
			holder.outOfStock.setVisibility(View.VISIBLE);
		}else{
			holder.outOfStock.setVisibility(View.GONE);
		}
		
		TMApplication.serviceManager().loadImage(holder.imgview,imgLoader1,d.getImg_url());
		
		holder.title.setText(d.getProductName());
		holder.finalPrice.setText(d.getFinalPrice());
		
		
		//Checking Price and FinalPrice and set the display
		if((!d.getFinalPrice().equalsIgnoreCase(d.getPrice()))){
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(d.getPrice());
			holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}else{
			holder.price.setVisibility(View.GONE);
		}
		holder.earnpoints.setText("Earn "+d.getEarnPoints()+" Points");
		
		
		// Only the exact text "0" hides the bar. Any other value is read as a percentage and
		// scaled to five stars, so "80" becomes 80 * 5 / 100 = 4.0 stars.
		if(d.getRating().equalsIgnoreCase("0")){
			holder.ratingBar.setVisibility(View.GONE);
		}else{
			holder.ratingBar.setVisibility(View.VISIBLE);
			float rating = Float.parseFloat(d.getRating());
			rating = (rating * 5)/100 ;
			holder.ratingBar.setRating(rating);
		}
		
		// A blank or whitespace-only offer, such as "  ", hides both badge views.
		if(d.getOffer().trim().equals("")&&(d.getOffer().trim().length())<1){
			holder.discount_img1.setVisibility(View.GONE);
			holder.discount_txt1.setVisibility(View.GONE);
		}else{
			holder.discount_img1.setVisibility(View.VISIBLE);
			holder.discount_txt1.setVisibility(View.VISIBLE);
			holder.discount_txt1.setText(d.getOffer());
		}
		
		// The row position is stored on the icon so onClick can find the product that was tapped.
		holder.wishlist_img.setTag(pos);
		
		// For a logged-in user the wishlist flag comes only from the product data. For a guest, a
		// product found in the local id list is marked, and this branch only ever sets the flag to
		// true.
		if(Utils.isUserLoggedIn(context)){
			
		}else{
			if(productIdList.contains(d.getProductId())){
				d.setInWishlist(true);
				ad_list.get(pos).setInWishlist(true);
			}
		}
		if(d.isInWishlist()){
			holder.wishlist_img.setImageResource(R.mipmap.wishlist);
		}else{
			holder.wishlist_img.setImageResource(R.mipmap.wishlist1);
		}
		holder.wishlist_img.setOnClickListener(this);
		return convertView;
	}
	
	public class ViewHolder
	{
		NetworkImageView imgview;		
		TextView title;
		TextView finalPrice, price, earnpoints;
		RatingBar ratingBar;
		ImageView wishlist_img;
		TextView outOfStock;
		TextView discount_txt1;
		ImageView discount_img1;
	}
	
	public List<ProductData> getProductList(){	 
	 
	 return this.ad_list;
	}

	@Override
	public void onClick(View v) {
		// The clicked position is copied for each kind of request, so each service callback
		// updates the row its request was started for.
		wishlistpos = (Integer) v.getTag();
			
		// Logged-in users go through the server. Guests go through the local database, with no
		// network call.
		if(Utils.isUserLoggedIn(context)){			
			if(ad_list.get(wishlistpos).isInWishlist()){
				if(removeFromWishlist_Client != null){
					removeFromWishlist_Client.cancelService();
				}
				removeWishlistPos = wishlistpos;
				removeFromWishlist_Client = TmService.removeFromWishlistListingService(context, progressBar, removeFromWishlist_callback, ""+ad_list.get(wishlistpos).getProductId());
			}else{
				if(addToWishlist_Client != null){
					addToWishlist_Client.cancelService();
				}
				addWishlistPos = wishlistpos;
				
				// This local list of string ids shadows the field of the same name. It only builds
				// the request payload.
				ArrayList<String> productIdList = new ArrayList<String>();
				productIdList.add(""+ad_list.get(wishlistpos).getProductId());
				
				ArrayList<WishlistAddData> wadlist = new ArrayList<WishlistAddData>();
				final WishlistAddData wad;
				String productId = ""+ad_list.get(wishlistpos).getProductId();
				String simpleProductId = "";
				String optionId = "";
				String configAttrId = "";
				boolean isconfig  = ad_list.get(wishlistpos).isconfigurable();
				// Configurable products are added using the ids of the first entry in their
				// configurable list, when that list exists and is not empty.
				if(ad_list.get(wishlistpos).isconfigurable() && ad_list.get(wishlistpos).getConfigurableProductList() != null && ad_list.get(wishlistpos).getConfigurableProductList().size() > 0){
					simpleProductId = ad_list.get(wishlistpos).getConfigurableProductList().get(0).getSimpleProductId();
					optionId = ad_list.get(wishlistpos).getConfigurableProductList().get(0).getOptionId();
					configAttrId = ad_list.get(wishlistpos).getConfigurableProductList().get(0).getConfigAttributeId();
					wad = new WishlistAddData(productId, simpleProductId, optionId, configAttrId, isconfig);
				}else{
					// Non-configurable products, and configurable ones with an empty or missing
					// list, send empty strings for the three variant ids.
					wad = new WishlistAddData(productId, simpleProductId, optionId, configAttrId, isconfig);
				}
				wadlist.add(wad);
				
				// The outcome arrives in addToWishlist_callback, which reads addWishlistPos rather
				// than wishlistpos, since a later tap may change wishlistpos first.
				addToWishlist_Client = TmHelper.addToWishlistNew(context, progressBar,
						addToWishlist_callback, wadlist);
			}
		}else{
			// The guest path changes the row at once, without waiting for any callback.
			if(ad_list.get(wishlistpos).isInWishlist()){
				Log.i("isInWishlist", "true");
				TMDbHelper.deleteWishlistItemById(context, ""+ad_list.get(wishlistpos).getProductId());
				
				Toast.makeText(context, context.getString(R.string.remove_wishlist_msg), Toast.LENGTH_LONG).show();
				ad_list.get(wishlistpos).setInWishlist(false);
				Log.i("isInWishlist", ""+ad_list.get(wishlistpos).isInWishlist());
				// The id list is reloaded so the next getView pass matches the table.
				productIdList = TMDbHelper.getProductIdListFromWishlist(context);
				
				notifyDataSetChanged();
			}else{
				boolean isconfig = false;
				String simpleProductId = "";
				String optionId = "";
				String configAttrId = "";
				final ProductData pd =ad_list.get(wishlistpos);	
				if(pd.isconfigurable() && pd.getConfigurableProductList() != null && pd.getConfigurableProductList().size() > 0){
					isconfig = pd.isconfigurable();
					simpleProductId = 
							pd.getConfigurableProductList().get(0).getSimpleProductId();
					optionId =
							pd.getConfigurableProductList().get(0).getOptionId();
					configAttrId =
							pd.getConfigurableProductList().get(0).getConfigAttributeId();
				}
				
				final MyWishlistData p = new MyWishlistData();			
				// A guest entry is stored with quantity "1" and an empty string in the slot after
				// the final price.
				final MyWishlistData.WishlistData wd = p.new WishlistData(""+pd.getProductId(),
						pd.getProductName(), "1", pd.getPrice(), pd.getImg_url(), ""+pd.getEarnPoints(),
						pd.getSpecialPrice(), pd.getFinalPrice(), "", pd.isOutOfStock(),
						isconfig, simpleProductId, optionId, configAttrId);
				TMDbHelper.insertWishlistItem(wd, context);
				
				Toast.makeText(context, context.getString(R.string.add_wishlist_msg), Toast.LENGTH_LONG).show();
				ad_list.get(wishlistpos).setInWishlist(true);
				productIdList = TMDbHelper.getProductIdListFromWishlist(context);
				
				notifyDataSetChanged();
			}
		}
	}
	
	
	
	/**
	 * Only a response equal to "true", in any letter case, marks the product. Any other response
	 * leaves the row as it was.
	 */
	ServiceClient.ServiceCallBack addToWishlist_callback = new ServiceClient.ServiceCallBack() {
		
		@Override
		public void performThisWhenServiceEnds(String res, Object c) {
			if(res.equalsIgnoreCase("true")){
				ad_list.get(addWishlistPos).setInWishlist(true);
				notifyDataSetChanged();
			}
		}
	};

	/**
	 * Same rule as the add callback: only "true" clears the flag, on the row stored in
	 * removeWishlistPos.
	 */
	ServiceClient.ServiceCallBack removeFromWishlist_callback = new ServiceClient.ServiceCallBack() {
		
		@Override
		public void performThisWhenServiceEnds(String res, Object c) {
			if(res.equalsIgnoreCase("true")){
				ad_list.get(removeWishlistPos).setInWishlist(false);
				notifyDataSetChanged();
			}
		}
	};
}
