/*
 * Shows the reviews of a product passed in through the fragment arguments, with an underlined link
 * that opens the add-review screen. newInstance serializes the product into the arguments,
 * onCreate reads it back, and customOnCreateView builds the list adapter over its review data.
 */
package com.belnoro.app;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnoro.Data.ProductDetailData;
import com.belnoro.R;
import com.belnoro.adapter.ReviewsAdapter;

public class ProductReviewsFragment extends BaseFragment implements View.OnClickListener {

    private ListView listView;
    private TextView error, write_review_txt;
    private ProductDetailData productDetailDatas;
    private ReviewsAdapter adapter;

    /**
     * The product is stored as Serializable under "DATA", which is the same key onCreate reads.
     */
    public static Fragment newInstance(ProductDetailData productDetailData) {

        Fragment fragment = new ProductReviewsFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", productDetailData);
        fragment.setArguments(bundle);

        return fragment;

    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This fragment must be created through newInstance, since getArguments() is used without
        // a null check.
        productDetailDatas = (ProductDetailData) getArguments().getSerializable("DATA");
    }

    @Override
    public int inflateView() {

        return R.layout.fragment_review;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        listView = (ListView) root.findViewById(R.id.review_lv);
        error = (TextView) root.findViewById(R.id.error_textview);
        write_review_txt = (TextView) root.findViewById(R.id.write_review_txt);
        // The underline flag is OR-ed onto the existing paint flags, so the other flags are kept.
        write_review_txt.setPaintFlags(write_review_txt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        write_review_txt.setOnClickListener(this);

        adapter = new ReviewsAdapter(getActivity(), productDetailDatas.getReviewDatas());
        listView.setAdapter(adapter);
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.write_review_txt:
                Bundle bundle = new Bundle();
                // The product id is sent as a string under "ProductId" to the add-review screen.
                bundle.putString("ProductId", "" + productDetailDatas.getProductId());
                gotoActivity(AddReviewActivity.class, bundle);
                break;

            default:
                break;
        }
    }
}
