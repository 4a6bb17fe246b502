/*
 * Lists the user's product reviews, showing the product name, review title, detail text, formatted
 * date and star rating, each with a button that opens that review's detail screen. Rows are
 * recycled through a ViewHolder cached in the row tag. The button's tag holds the row position,
 * which onClick uses to fetch the review from the same list and pass it whole, as a Serializable
 * extra, to the next screen. The context must be a BaseActivity, because onClick casts it to
 * navigate.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.ProductReviewsData;
import com.belnoro.R;
import com.belnoro.app.BaseActivity;
import com.belnoro.app.MyReviewDetailActivity;
import com.belnoro.helper.TmHelper;

import java.util.List;

public class MyProductReviewsAdapter extends BaseAdapter implements View.OnClickListener {

    Context context;
    LayoutInflater inflater;
    List<ProductReviewsData.ReviewDetailData> data_list;
    private int reviewpos;
    ImageLoader imgLoader;

    public MyProductReviewsAdapter(Context context, List<ProductReviewsData.ReviewDetailData> data_list) {

        this.context = context;
        this.data_list = data_list;
        // The list must not be null, since its size is read here at construction.
        Log.i("list_size_myreview", "" + data_list.size());
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public Object getItem(int id) {
        // Returns the position itself, not the review.
        return id;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int pos, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        final ProductReviewsData.ReviewDetailData data = data_list.get(pos);

        if (convertview == null) {
            convertview = inflater.inflate(R.layout.myproduct_reviews_list_item, null);

            holder = new ViewHolder();
            holder.name = (TextView) convertview.findViewById(R.id.product_title);
            holder.reviewSummary = (TextView) convertview.findViewById(R.id.review_summary);
            holder.reviewDetail = (TextView) convertview.findViewById(R.id.review_detail);
            holder.reviewDate = (TextView) convertview.findViewById(R.id.review_date);
            holder.ratingBar = (RatingBar) convertview.findViewById(R.id.rating_bar);
            holder.viewDetail = (TextView) convertview.findViewById(R.id.view_detail_btn);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        holder.name.setText(data.getName());
        holder.reviewSummary.setText(data.getTitle());
        holder.reviewDetail.setText(data.getDetail());

        String date = data.getDate();
        // The raw review date is converted by TmHelper.getDate before display.
        String strdate = TmHelper.getDate(date);

        holder.reviewDate.setText(strdate);
        Log.i("position",""+pos);

        // Only the exact string "0" hides the stars. Any other value is parsed as a float, so
        // non-numeric text throws NumberFormatException.
        if (data.getFinalrating().equalsIgnoreCase("0")) {
            holder.ratingBar.setVisibility(View.GONE);
        } else {
            holder.ratingBar.setVisibility(View.VISIBLE);
            float rating = Float.parseFloat(data.getFinalrating());
            // rating arrives as a percentage; scale it to five stars
            rating = (rating * 5) / 100;
            Log.i("Rating",""+rating);
            // For example, 60 becomes 60 * 5 / 100 = 3.0 stars.
            holder.ratingBar.setRating(rating);
        }

        // The listener and tag are set on every bind, so a recycled row's button opens the review
        // at its current position.
        holder.viewDetail.setOnClickListener(this);
        holder.viewDetail.setTag(pos);

        return convertview;
    }

    @Override
    public void onClick(View v) {

        // reviewpos keeps the last tapped position; within this class it is read only in this
        // method.
        reviewpos = (int) v.getTag();
        Bundle bundle = new Bundle();
        // The detail screen receives the whole review object under the key "DATA".
        bundle.putSerializable("DATA", data_list.get(reviewpos));
        ((BaseActivity) context).goToActivity(MyReviewDetailActivity.class, bundle);
    }

    public List<ProductReviewsData.ReviewDetailData> getData_list() {
        return data_list;
    }

    /**
     * Caches each row's child views after the first inflation.
     */
    public class ViewHolder {

        TextView name, reviewSummary, reviewDetail, reviewDate, viewDetail;
        RatingBar ratingBar;
    }
}
