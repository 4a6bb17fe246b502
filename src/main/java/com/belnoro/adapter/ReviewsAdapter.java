/*
 * Renders one list row per review, showing a coloured title with the author, the body text with
 * its posting date, and three star bars. getView recycles rows through a Holder kept in the view's
 * tag and builds the text from the ReviewData getters. It converts each of the three score strings
 * to a float and scales it by 5/100 before setting the matching rating bar.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belnoro.Data.ReviewData;
import com.belnoro.R;

import java.util.ArrayList;

public class ReviewsAdapter extends BaseAdapter {

	LayoutInflater inflater;

	private ArrayList<ReviewData> reviewDataArrayList;

	private Context context;

	public ReviewsAdapter(Context context,
			ArrayList<ReviewData> reviewDataArrayList) {
		this.context = context;
		this.reviewDataArrayList = reviewDataArrayList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return reviewDataArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int pos, View convertview, ViewGroup viewGroup) {

		final ReviewData reviewData = reviewDataArrayList.get(pos);
		Holder holder;
		if (convertview == null) {
			holder = new Holder();
			convertview = inflater.inflate(R.layout.review_list_item, null);
			holder.title = (TextView) convertview
					.findViewById(R.id.review_tilte);
			holder.detail = (TextView) convertview
					.findViewById(R.id.review_detail);
			holder.qualityRating = (RatingBar) convertview
					.findViewById(R.id.quality_rating_bar);
			holder.priceRating = (RatingBar) convertview
					.findViewById(R.id.price_rating_bar);
			holder.valueRating = (RatingBar) convertview
					.findViewById(R.id.value_rating_bar);
			convertview.setTag(holder);
		} else {
			holder = (Holder) convertview.getTag();
		}

		// Only the title gets the colour, because the span covers 0 to title.length(); the "
		// Review by" text appended next keeps the view's default colour.
		Spannable title = new SpannableString(reviewData.getTilte());
		title.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.title_text)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.title.setText(title);
		
		// append adds to the styled text already set, so setText must run first; in the reverse
		// order setText would replace the author text.
		holder.title.append(" Review by "+reviewData.getCustomerName());
		
		holder.detail.setText(reviewData.getDetails()+" (Posted on "+ reviewData.getCreatedAt()+" )."); 
		
		// Each score string must parse as a float, otherwise Float.parseFloat throws
		// NumberFormatException while binding the row. The value is scaled by 5/100, so 60 becomes
		// 3.0 stars and 100 becomes 5.0.
		float quality_rating = Float.parseFloat(reviewData.getQuantity());
		quality_rating  = (5*quality_rating)/100;
		Log.i("Quantity_Rating", "" + quality_rating);
		holder.qualityRating.setRating(quality_rating);
				
		float price_rating = Float.parseFloat(reviewData.getPrice());
		price_rating  = (5*price_rating)/100;
		Log.i("Price_Rating", "" + price_rating);
		holder.priceRating.setRating(price_rating);
				
		float value_rating = Float.parseFloat(reviewData.getValue());
		value_rating  = (5*value_rating)/100;
		Log.i("Value_Rating", "" + value_rating);
		holder.valueRating.setRating(value_rating);
		
		return convertview;
	}

	private class Holder {
		private TextView title;
		private TextView detail;
		private RatingBar qualityRating;
		private RatingBar priceRating;
		private RatingBar valueRating;
	}

}
