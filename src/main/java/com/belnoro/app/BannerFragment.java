/*
 * Shows one banner image and, on tap, opens the banner's target through
 * TmHelper.gotoBannerActivity. newInstance stores the image URL, product id, category id and
 * search URL in the fragment arguments, and onCreate reads them back into fields. onCreateView
 * then loads the image with the Universal Image Loader singleton and attaches the click handler
 * that passes the three target values on.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.R;
import com.belnoro.helper.TmHelper;

public class BannerFragment extends Fragment
{
    public static final String IMAGE_URL_KEY = "imageUrl";
    public static final String PRODUCT_ID_KEY = "productId";
    public static final String CATEGORY_ID_KEY = "categoryId";
    public static final String BRAND_NAME_KEY = "brandName";

    /**
     * Unlike the other keys, this one is private, so the search URL can only be set through
     * newInstance.
     */
    private static final String SEARCH_URL = "searchUrl";


    private String imageUrl;
    private String productId;
    private String categoryId;
    private String brandName;
    private String searchUrl;

    /**
     * Note that the parameter order puts categoryId before productId. Keeping the values in the
     * arguments Bundle lets Android restore them when it recreates the fragment.
     */
    public static final BannerFragment newInstance(String imageUrl, String categoryId, String productId, String searchUrl)
    {
        BannerFragment fragment = new BannerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL_KEY, imageUrl);
        bundle.putString(PRODUCT_ID_KEY, productId);
        bundle.putString(CATEGORY_ID_KEY, categoryId);
        bundle.putString(SEARCH_URL, searchUrl);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getString with a default turns a missing key, or one explicitly mapped to null, into "",
        // so these fields are never null after onCreate.
        imageUrl = bundle.getString(IMAGE_URL_KEY, "");
        productId = bundle.getString(PRODUCT_ID_KEY, "");
        categoryId = bundle.getString(CATEGORY_ID_KEY, "");
        searchUrl = bundle.getString(SEARCH_URL, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_banner, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView)
    {

        ImageView bannerImage = (ImageView) rootView.findViewById(R.id.bannerImage);
        // The handler reads the fields when tapped, so it always uses the values loaded in
        // onCreate.
        bannerImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TmHelper.gotoBannerActivity(getActivity(), productId, categoryId, searchUrl);
            }
        });
        ImageLoader imageLoader = ImageLoader.getInstance();
        // displayImage loads the URL asynchronously, so the view may show no image until the
        // download finishes.
        imageLoader.displayImage(imageUrl, bannerImage);
    }
}
