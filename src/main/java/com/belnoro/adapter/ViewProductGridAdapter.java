/*
 * Shows products in a grid with price, rating, stock and reward labels, and a wishlist icon that
 * the adapter toggles itself as its own click listener. When the user is logged in, a tap sends an
 * add or remove request through TmHelper and the row's flag flips only when the callback reports
 * "true". When the user is logged out, the tap writes to the local database through TMDbHelper and
 * flips the flag at once. getView picks the icon from each product's flag, and
 * notifyDataSetChanged redraws the rows after every change.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.MyWishlistData;
import com.belnoro.Data.MyWishlistData.WishlistData;
import com.belnoro.Data.ProductData;
import com.belnoro.R;
import com.belnoro.constant.Utils;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.ServiceClient.ServiceCallBack;
import com.belnoro.sql.TMDbHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ViewProductGridAdapter extends BaseAdapter implements
		OnClickListener {

	/**
	 * Index of the last tapped wishlist icon. Each service callback updates the row that was
	 * tapped for its own request.
	 */
	private int wishlistpos;
	/**
	 * Each holds the position captured when its kind of request was sent. A newer request of the
	 * same kind overwrites it, but only after the previous client has been told to cancel.
	 */
	private int addWishlistPos, removeWishlistPos;
	Context context;
	ArrayList<ProductData> ad_list;
	ImageLoader imgloader;
	LayoutInflater inflater;
	private ArrayList<Integer> productIdList;
	private ServiceClient addToWishlist_Client;
	private ServiceClient removeFromWishlist_Client;

	public ViewProductGridAdapter(Context context,
			ArrayList<ProductData> ad_list) {
		this.context = context;
		this.ad_list = ad_list;
		inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		imgloader = ImageLoader.getInstance();
		// Wishlist product ids from the local database, loaded once and updated on local removal.
		// They are used only to mark items while the user is logged out.
		productIdList = TMDbHelper.getProductIdListFromWishlist(context);
	}

	@Override
	public int getCount() {
		return ad_list.size();
	}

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
		final ProductData data = ad_list.get(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.view_product_grid_item,
					parent, false);
			holder.productName = (TextView) convertView
					.findViewById(R.id.product_name);
			holder.finalPrice = (TextView) convertView
					.findViewById(R.id.product_final_price);
			holder.price = (TextView) convertView
					.findViewById(R.id.product_price);
			holder.product_img = (ImageView) convertView
					.findViewById(R.id.product_img);
			holder.rating_point = (TextView) convertView
					.findViewById(R.id.rating_point);
			holder.wishlist_img = (ImageView) convertView
					.findViewById(R.id.wishlist_img);
			holder.outOfStock = (TextView) convertView
					.findViewById(R.id.out_of_stock);

			holder.earnpoints = (TextView) convertView
					.findViewById(R.id.productlistitem_earnpoints);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		if (data.isOutOfStock()) {
			holder.outOfStock.setVisibility(View.VISIBLE);
		} else {
			holder.outOfStock.setVisibility(View.GONE);
		}

		holder.productName.setText(data.getProductName());
		holder.finalPrice.setText(data.getFinalPrice());
		if (!data.getFinalPrice().equalsIgnoreCase(data.getPrice())) {
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(data.getPrice());
			holder.price.setPaintFlags(holder.price.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			holder.price.setVisibility(View.GONE);
		}

		imgloader.displayImage(data.getImg_url(), holder.product_img);
		holder.earnpoints.setText("Earn " + data.getEarnPoints() + " Points");

		if (data.getRating().equalsIgnoreCase("0")) {
			holder.rating_point.setVisibility(View.GONE);
		} else {
			holder.rating_point.setVisibility(View.VISIBLE);
			float rating = Float.parseFloat(data.getRating());
			// The rating is scaled by 5/100 and shown with one decimal through String.format in
			// the default locale. For example, "90" gives 4.5 and the text "4.5 *".
			rating = (5 * rating) / 100;
			DecimalFormat newFormat = new DecimalFormat("#.#");
			holder.rating_point.setText(String.format("%.1f", rating) + " *");

		}
		// onClick finds the row through this position tag; it is set on every bind because the
		// icon view may be recycled from another row.
		holder.wishlist_img.setTag(position);
		if (!Utils.isUserLoggedIn(context)) {
			Log.i("not login", "ss");
			// When logged out, a product whose id is in the local list is marked as in the
			// wishlist. This branch only ever sets the flag to true, so unmarking depends on
			// onClick clearing it. data is the same object as ad_list.get(position), so both calls
			// set one flag.
			if (productIdList.contains(data.getProductId())) {
				data.setInWishlist(true);
				ad_list.get(position).setInWishlist(true);
			}
		}
		if (data.isInWishlist()) {
			holder.wishlist_img.setImageResource(R.mipmap.wishlist);
		} else {
			holder.wishlist_img.setImageResource(R.mipmap.wishlist1);
		}

		holder.wishlist_img.setOnClickListener(this);

		return convertView;
	}

	ServiceCallBack addToWishlist_callback = new ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String responseMsg, Object Data) {

			// The flag changes only on a "true" response, and any other message leaves the row as
			// it was. The list is read by index when the reply arrives, so addWishlistPos must
			// still be a valid index in ad_list at that point.
			if (responseMsg.equalsIgnoreCase("true")) {
				ad_list.get(addWishlistPos).setInWishlist(true);
				notifyDataSetChanged();

			}
		}

	};

	ServiceCallBack removeFromWishlist_callback = new ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String responseMsg, Object Data) {

			// Mirrors the add callback using removeWishlistPos, clearing the flag only on "true".
			if (responseMsg.equalsIgnoreCase("true")) {

				ad_list.get(removeWishlistPos).setInWishlist(false);
				notifyDataSetChanged();

			}
		}

	};

	private class Holder {
		private TextView price;
		private TextView productName;
		private ImageView product_img;
		private TextView finalPrice;
		TextView rating_point;
		ImageView wishlist_img;
		TextView outOfStock;
		TextView earnpoints;

	}

	public List<ProductData> getProductList() {
		return ad_list;
	}

	@Override
	public void onClick(View v) {
		wishlistpos = (Integer) v.getTag();
		if (Utils.isUserLoggedIn(context)) {
			if (ad_list.get(wishlistpos).isInWishlist()) {
				if (removeFromWishlist_Client != null) {
					removeFromWishlist_Client.cancelService();
				}
				removeWishlistPos = wishlistpos;
				removeFromWishlist_Client = TmHelper
						.removeFromWishlist(
								context,
								null,
								removeFromWishlist_callback,
								"" + ad_list.get(wishlistpos).getProductId());

			} else {
				if (addToWishlist_Client != null) {
					addToWishlist_Client.cancelService();
				}

				// addToWishlist takes a list of id strings, so the single product id is wrapped in
				// a one-element list.
				ArrayList<String> wishlistIds = new ArrayList<String>();
				wishlistIds.add("" + ad_list.get(wishlistpos).getProductId());
				addWishlistPos = wishlistpos;
				addToWishlist_Client = TmHelper.addToWishlist(context, null,
						addToWishlist_callback, wishlistIds);
			}
		} else {
			if (ad_list.get(wishlistpos).isInWishlist()) {
				Log.i("isInWishlist", "true");
				TMDbHelper.deleteWishlistItemById(context, ""
						+ ad_list.get(wishlistpos).getProductId());
				// Integer.valueOf makes this remove(Object), which deletes the id value; a plain
				// int would call remove(int index) and drop whichever element sits at that index.
				productIdList.remove(Integer.valueOf(ad_list.get(wishlistpos).getProductId()));
				Toast.makeText(context,
						context.getString(R.string.remove_wishlist_msg),
						Toast.LENGTH_LONG).show();
				ad_list.get(wishlistpos).setInWishlist(false);
				notifyDataSetChanged();
			} else {
				ProductData productData = ad_list.get(wishlistpos);
				MyWishlistData myWishlistData = new MyWishlistData();
				// WishlistData is an inner class, so it is created through a MyWishlistData
				// instance; the product id and earn points are passed as strings.
				WishlistData wishlistData = myWishlistData.new WishlistData(""
						+ productData.getProductId(),
						productData.getProductName(), "1",
						productData.getPrice(), productData.getImg_url(),
						"" + productData.getEarnPoints(),
						productData.getSpecialPrice(),
						productData.getFinalPrice(), "",
						productData.isOutOfStock());

				TMDbHelper.insertWishlistItem(wishlistData, context);
				Toast.makeText(context,
						context.getString(R.string.add_wishlist_msg),
						Toast.LENGTH_LONG).show();
				ad_list.get(wishlistpos).setInWishlist(true);
				notifyDataSetChanged();

			}

		}
	}

	/**
	 * Inflates a separate item layout as GridViewItemLayout and measures it once for each product
	 * position, using the exact column width and an unspecified height so the content sets the
	 * height. setPosition is called before each pass, and requestLayout marks the view for a new
	 * layout before it is measured.
	 */
	public void measureItems(int columnWidth) {

		GridViewItemLayout phv = (GridViewItemLayout) ((LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_product_grid_item, null);

		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(columnWidth,
				MeasureSpec.EXACTLY);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);

		for (int i = 0; i < ad_list.size(); i++) {
			phv.setPosition(i);
			phv.requestLayout();
			phv.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
