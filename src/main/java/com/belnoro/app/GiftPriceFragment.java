/*
 * Second step of the gift finder: shows the price options from the activity's shared
 * GiftFinderData in a grid and records the one tapped. Selecting an option stores its position and
 * value in that shared object, rebuilds the grid and reveals the bottom image. Tapping the image
 * writes the data back to GiftFinderActivity and navigates to GiftSearchFragment. The hosting
 * activity must be a GiftFinderActivity, since getActivity() is cast to it.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.GiftFinderData;
import com.belnoro.R;
import com.belnoro.adapter.GiftPriceGridAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.helper.ExpandableHeightGridView;

public class GiftPriceFragment extends BaseFragment implements View.OnClickListener {

    private GiftFinderData giftFinderData;
    private GiftPriceGridAdapter gridAdapter;
    private ExpandableHeightGridView gridView;
    private ImageLoader imageLoader;
    private ImageView bottom_img;


    public static GiftPriceFragment newInstance() {
        GiftPriceFragment fragment = new GiftPriceFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the activity's own object, so selections made here are visible to the activity and
        // to later fragments.
        giftFinderData = ((GiftFinderActivity) getActivity()).getGiftFinderData();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_gift_price;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((GiftFinderActivity) getActivity()).clickingOnTab(1);
        initView(root);
        setData(giftFinderData);
    }

    private void initView(View root) {
        gridView = (ExpandableHeightGridView) root.findViewById(R.id.price_gv);
        bottom_img = (ImageView) root.findViewById(R.id.price_bottom_image);
        bottom_img.setOnClickListener(this);

        imageLoader.displayImage(giftFinderData.getBottomimage(), bottom_img);
        // A position above -1 means a price was already chosen, for example when returning to this
        // step, so the image that leads on to results is shown and clickable. Otherwise it stays
        // hidden until a grid tap.
        if (giftFinderData.getSelected_price_pos() > -1) {
            bottom_img.setClickable(true);
            bottom_img.setVisibility(View.VISIBLE);
        } else {
            bottom_img.setClickable(false);
            bottom_img.setVisibility(View.GONE);
        }
    }

    private void setData(GiftFinderData giftFinderData) {
        gridAdapter = new GiftPriceGridAdapter(getActivity(), giftFinderData);
        gridView.setExpanded(true);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("ItemOnClick_Price", "" + position);
                // Tapping the third cell, for example, stores position 2 and the value of
                // labelprice entry 2; the adapter is then rebuilt from the updated data.
                GiftPriceFragment.this.giftFinderData.setSelected_price_pos(position);
                GiftPriceFragment.this.giftFinderData.setSelected_price_value(GiftPriceFragment.this.giftFinderData.getLabelprice().get(position).getValue());
                setData(GiftPriceFragment.this.giftFinderData);

                bottom_img.setClickable(true);
                bottom_img.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.GIFT_FINDER_PRICE;
    }

    @Override
    public void onClick(View view) {
        ((GiftFinderActivity) getActivity()).setGiftFinderData(giftFinderData);
        ((BaseActivity) getActivity()).navigateToFragment(getActivity(), GiftSearchFragment.newInstance());
    }


}
