/*
 * Binds gift search results to list rows. Each row shows an image, name, final price,
 * struck-through original price, points to earn, a star rating and an offer badge. Images load
 * through the Volley image loader taken from TMApplication's service manager. A ViewHolder stored
 * on each row's tag lets recycled rows skip the view lookups. getProductList returns the same list
 * the adapter reads, so callers that change it must call notifyDataSetChanged.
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

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.GiftSearchData;
import com.belnoro.R;
import com.belnoro.TMApplication;

import java.util.List;

public class GiftSearchListAdapter extends BaseAdapter {

	/**
	 * context is used to get Layout inflater which is set here and used at getView
	 */

	Context context;

	/**
	 * Layout inflater is used to inflate one particular row of listview
	 */

	LayoutInflater inflater;
	ImageLoader imgLoader;
	List<GiftSearchData.SearchProduct> ad_list;
	private final com.android.volley.toolbox.ImageLoader imgLoader1;

	public GiftSearchListAdapter(Context context, List<GiftSearchData.SearchProduct> ad_list) {
		this.context = context;
		this.ad_list = ad_list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		imgLoader = ImageLoader.getInstance();
		imgLoader1=TMApplication.serviceManager().getVolleyImageLoader();
		
		
		
	}

	@Override
	public int getCount() {
		return ad_list.size();
	}
	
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
		
		GiftSearchData.SearchProduct data = ad_list.get(pos);
		ViewHolder holder ;

		// Rows are inflated only when the list offers no recycled view; otherwise the cached
		// ViewHolder is taken from the tag.
		if (convertview == null) {
			convertview = inflater.inflate(R.layout.gift_search_list_item, null);
			holder = new ViewHolder ();
			
			holder.imgview = (NetworkImageView) convertview.findViewById(R.id.adlistitem_img);
			holder.title = (TextView) convertview.findViewById(R.id.productlistitem_title);
			holder.finalPrice = (TextView) convertview
					.findViewById(R.id.productlistitem_finalprice);
			holder.price = (TextView) convertview
					.findViewById(R.id.productlistitem_price);
			holder.earnpoints = (TextView) convertview
					.findViewById(R.id.productlistitem_earnpoints);
			holder.ratingBar = (RatingBar) convertview
					.findViewById(R.id.rating_bar);
			holder.outOfStock = (TextView) convertview.findViewById(R.id.out_of_stock);
			holder.discount_txt1 = (TextView) convertview.findViewById(R.id.discount_txt1);
			holder.discount_img1 = (ImageView) convertview.findViewById(R.id.discount_img1);
			convertview.setTag(holder);
		}else {
			holder = (ViewHolder)convertview.getTag();
		}
       
		  // Runs on every bind, including recycled rows, so each row requests the image of the
		  // product now at its position.
		  TMApplication.serviceManager().loadImage(holder.imgview,imgLoader1,data.getImgUrl());

		holder.title.setText(data.getProductName());
		holder.finalPrice.setText(data.getFinalPrice());
		
		// The prices are compared as text, ignoring case, so "100" and "100.00" count as different
		// and the original price is shown.
		if (!data.getFinalPrice().equalsIgnoreCase(data.getPrice())) {
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(data.getPrice());
			// The strike-through flag is OR-ed onto the existing paint flags, so other flags on
			// the view are kept.
			holder.price.setPaintFlags(holder.price.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
		} else
			holder.price.setVisibility(View.GONE);
		// The label is built in code; for example, 25 points gives "Earn 25 Points".
		holder.earnpoints.setText("Earn " + data.getEarnPoints() + " Points");
		// Rating arrives as a percentage; scale it to five stars
		if(data.getRating().equalsIgnoreCase("0"))
			holder.ratingBar.setVisibility(View.GONE);
		else {
			holder.ratingBar.setVisibility(View.VISIBLE);
			// Only the exact string "0" hides the bar. Any other value must parse as a float, or
			// parseFloat throws NumberFormatException; for example, "80" becomes 5 * 80 / 100 =
			// 4.0 stars.
			float rating = Float.parseFloat(data.getRating());
			rating = 5 * rating/100;
			holder.ratingBar.setRating(rating);
		}
		// An offer that is empty or only whitespace hides both the badge image and its text; any
		// other offer text is shown as it is.
		if(data.getOffer().trim().equals("") && data.getOffer().trim().length()<1) {
			holder.discount_img1.setVisibility(View.GONE);
			holder.discount_txt1.setVisibility(View.GONE);
		} else {
			holder.discount_img1.setVisibility(View.VISIBLE);
			holder.discount_txt1.setVisibility(View.VISIBLE);
			holder.discount_txt1.setText(data.getOffer());
		}
		

		return convertview;
	}
	public List<GiftSearchData.SearchProduct> getProductList () {
		return ad_list;
	}
	

	/**
	 * Caches a row's child views on the row tag so rebinding a recycled row needs no findViewById
	 * calls.
	 */
	public class ViewHolder{
		NetworkImageView imgview;
		TextView title;
		TextView finalPrice ;
		TextView price ;
		TextView earnpoints ;
		RatingBar ratingBar;
		TextView outOfStock;
		
		TextView discount_txt1;
		
		ImageView discount_img1;
	}
	
}
