/*
 * Shows an empty-state error screen with an emoticon image, a message, an optional shop text line
 * and a grid of banners. Two newInstance overloads pack these values into arguments. The shorter
 * one leaves out the flag, which onCreate then reads as false, so the shop text is hidden. Tapping
 * a banner opens that banner's destination through TmHelper, using its product id, category id and
 * search URL. The button returns to MainActivity.
 */
package com.belnoro.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnoro.Data.ErrorBannerData;
import com.belnoro.MainActivity;
import com.belnoro.R;
import com.belnoro.adapter.ErrorBannerGridAdapter;
import com.belnoro.helper.ExpandableHeightGridView;
import com.belnoro.helper.TmHelper;

public class ErrorFragmentEmpty extends BaseFragment implements View.OnClickListener {

    private TextView error_text, shop_text;
    private ImageView emoticon_img;
    private Button home_btn;
    private ErrorBannerData errorBannerData;
    private String tag, msg;
    private int emoticon;
    private ErrorBannerGridAdapter gridAdapter;
    private ExpandableHeightGridView gridView;
    private boolean txtflag;

    public static Fragment newInstance(String tag, ErrorBannerData data, String msg, int emoticon) {
        ErrorFragmentEmpty fragment = new ErrorFragmentEmpty();
        Bundle args = new Bundle();
        args.putSerializable("DATA", data);
        args.putString("Tag", tag);
        args.putString("MSG", msg);
        // The emoticon is a drawable resource id, later shown with setImageResource.
        args.putInt("emoticon_img", emoticon);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This overload also sets "flag", which controls whether the shop text line is visible.
     */
    public static Fragment newInstance(String tag, ErrorBannerData data, String msg, int emoticon, boolean txtflag) {
        ErrorFragmentEmpty fragment = new ErrorFragmentEmpty();
        Bundle args = new Bundle();
        args.putSerializable("DATA", data);
        args.putString("Tag", tag);
        args.putString("MSG", msg);
        args.putInt("emoticon_img", emoticon);
        args.putBoolean("flag",txtflag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorBannerData = (ErrorBannerData) getArguments().getSerializable("DATA");
        tag = getArguments().getString("Tag", "");
        msg = getArguments().getString("MSG", "");
        // A missing emoticon id reads as 0 and a missing flag as false; missing strings read as
        // "".
        emoticon = getArguments().getInt("emoticon_img", 0);
        txtflag=getArguments().getBoolean("flag",false);
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_error_cart;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emoticon_img = (ImageView) root.findViewById(R.id.error_emoticon_img);
        error_text = (TextView) root.findViewById(R.id.error_text);
        shop_text = (TextView) root.findViewById(R.id.shop_text);
        home_btn = (Button) root.findViewById(R.id.error_now_btn);
        gridView = (ExpandableHeightGridView) root.findViewById(R.id.empty_error_gv);

        home_btn.setOnClickListener(this);

        setData();

    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    private void setData() {
        emoticon_img.setImageResource(emoticon);
        error_text.setText(msg);
        // Visibility is set in both branches, so the result depends only on the flag and not on
        // the layout's default.
        if(txtflag)
            shop_text.setVisibility(View.VISIBLE);
        else
            shop_text.setVisibility(View.GONE);
        // getErrorbanner is called on the data read from the arguments, so newInstance must have
        // been given non-null data.
        gridAdapter = new ErrorBannerGridAdapter(getActivity(), errorBannerData.getErrorbanner());
        gridView.setExpanded(true);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the same list handed to the adapter, so the banner read
                // here is the one in the tapped cell.
                ErrorBannerData.ErrorBanner data = errorBannerData.getErrorbanner().get(position);
                String productId = data.getProductId();
                // Prefixing "" turns the category id into a String for the helper, whatever type
                // the getter returns.
                String categoryId = "" + data.getCategoryId();

                String searchUrl = data.getSearchUrl();
                TmHelper.gotoBannerActivity(getActivity(), productId, categoryId, searchUrl);

            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // As in ErrorFragment, CLEAR_TOP brings an existing MainActivity to the front and finishes
        // the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
