/*
 * Shows one of the user's product reviews, received as a serialized ReviewDetailData under the
 * "DATA" key of the bundle from getBundleFromIntent. customOnCreate reads it, takes the shared
 * ImageLoader and looks up the views. It then fills them in setData, which loads the product image
 * and sets the four rating bars, the review count, the title, the submission date, the subject and
 * the text.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.ProductReviewsData;
import com.belnoro.R;
import com.belnoro.helper.TmHelper;

public class MyReviewDetailActivity extends BaseActivity {

	private TextView productTitle;
	private TextView reviewCount;
	private ImageView productImage;
	private RatingBar ratingBar;
	private RatingBar qualityRating;
	private RatingBar priceRating;
	private RatingBar valueRating;
	private TextView reviewDate;
	private TextView reviewSubject;
	private TextView reviewDetail;
	private ProductReviewsData.ReviewDetailData reviewDetailData;

	private ImageLoader imageLoader;
	private ProgressBar progressBar;

	@Override
	int customSetContentView() {
		return R.layout.fragment_review_detail;
	}

	@Override
	void customOnCreate(Bundle savedInstanceState) {
		Bundle bundle = getBundleFromIntent(this);
		if (bundle != null)
			reviewDetailData = (ProductReviewsData.ReviewDetailData) bundle
					.getSerializable("DATA");
		imageLoader = ImageLoader.getInstance();
		initView();
		// initView must run before setData, which writes into the views that initView looks up.
		setData();
	}

	private void initView() {

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		productImage = (ImageView) findViewById(R.id.product_img);
		ratingBar = (RatingBar) findViewById(R.id.rating_bar);
		qualityRating = (RatingBar) findViewById(R.id.quality_bar);
		priceRating = (RatingBar) findViewById(R.id.price_bar);
		valueRating = (RatingBar) findViewById(R.id.value_bar);
		reviewCount = (TextView) findViewById(R.id.review_count);
		productTitle = (TextView) findViewById(R.id.product_title);
		reviewDate = (TextView) findViewById(R.id.review_date);
		reviewDetail = (TextView) findViewById(R.id.review_detail);
		reviewSubject = (TextView) findViewById(R.id.review_subject);
	}

	// Ratings arrive as percentages and are scaled to the 5-star bars
	private void setData() {
		imageLoader.displayImage(reviewDetailData.getImage(), productImage);

		// Each bar is hidden when its value is the text "0". The check compares strings, so only
		// that exact text hides the bar, and the value is parsed as a float only when the bar is
		// shown.
		if (reviewDetailData.getFinalrating().equalsIgnoreCase("0")) {
			ratingBar.setVisibility(View.GONE);
		} else {
			ratingBar.setVisibility(View.VISIBLE);
			float rating = Float.parseFloat(reviewDetailData.getFinalrating());
			// For example, 70 becomes 70 * 5 / 100 = 3.5 stars, and 100 gives 5.
			rating = (rating * 5) / 100;
			Log.i("FinalRating", "" + rating);
			ratingBar.setRating(rating);
		}
		// The count is shown with a fixed suffix; for example, 3 becomes "3 Review(s)".
		reviewCount.setText(reviewDetailData.getReview_count()+" Review(s)");
		productTitle.setText(reviewDetailData.getName());

		// The quality bar is driven by getQuantity, with the same zero test and scaling as the
		// overall rating.
		if (reviewDetailData.getQuantity().equalsIgnoreCase("0")) {
			qualityRating.setVisibility(View.GONE);
		} else {
			qualityRating.setVisibility(View.VISIBLE);
			float rating = Float.parseFloat(reviewDetailData.getQuantity());
			rating = (rating * 5) / 100;
			Log.i("QualityRating", "" + rating);
			qualityRating.setRating(rating);
		}

		if (reviewDetailData.getPrice().equalsIgnoreCase("0")) {
			priceRating.setVisibility(View.GONE);
		} else {
			priceRating.setVisibility(View.VISIBLE);
			float rating = Float.parseFloat(reviewDetailData.getPrice());
			rating = (rating * 5) / 100;
			Log.i("PriceRating", "" + rating);
			priceRating.setRating(rating);
		}
		
		if (reviewDetailData.getValue().equalsIgnoreCase("0")) {
			valueRating.setVisibility(View.GONE);
		} else {
			valueRating.setVisibility(View.VISIBLE);
			float rating = Float.parseFloat(reviewDetailData.getValue());
			rating = (rating * 5) / 100;
			Log.i("ValueRating", "" + rating);
			valueRating.setRating(rating);
		}
		
		// TmHelper.getDateForOrderDetail reformats the raw date before it is placed in the
		// submission line.
		String strDate = TmHelper.getDateForOrderDetail(reviewDetailData
				.getDate());
		reviewDate.setText("Your Review (submitted on " + strDate+"):");
		reviewSubject.setText(reviewDetailData.getTitle());
		reviewDetail.setText(reviewDetailData.getDetail());

	}

}
