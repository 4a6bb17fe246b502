/*
 * Shows a product's header (image, title, points, prices and star rating) above tabs whose pages
 * come from AppConstant for that product. Everything is read from the launching intent's bundle in
 * setData: the product under "DATA", the starting tab under "SelectedTab" and the image URL under
 * "ImgUrl". initView must run first, because setData fills the views it looks up.
 */
package com.belnoro.app;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.ProductDetailData;
import com.belnoro.R;
import com.belnoro.adapter.BaseTabLayout;
import com.belnoro.adapter.PagerAdapter;
import com.belnoro.constant.AppConstant;

public class ProductSpecificationsPagerActivity extends BaseActivity {

    private String[] names;
    private BaseTabLayout tabLayout;
    private ViewPager viewPager;
    private int selectedTab;
    private TextView title, earnPoints, price, finalPrice;
    private ImageView productImage;
    private RatingBar ratingBar;
    private ImageLoader imgLoader;
    private String image_url;

    private ProductDetailData productDetailData;

    @Override
    int customSetContentView() {
        return R.layout.pager_layout_specification;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {

        imgLoader = ImageLoader.getInstance();

        initView();
        setData();
    }

    private void initView() {

        tabLayout = (BaseTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);

        productImage = (ImageView) findViewById(R.id.product_img);
        title = (TextView) findViewById(R.id.product_title);
        earnPoints = (TextView) findViewById(R.id.product_earnpoints);
        finalPrice = (TextView) findViewById(R.id.product_finalprice);
        price = (TextView) findViewById(R.id.product_price);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);

    }

    private void setData() {

        productDetailData = (ProductDetailData) getBundleFromIntent(this).getSerializable("DATA");
        selectedTab = getBundleFromIntent(this).getInt("SelectedTab");
        image_url = getBundleFromIntent(this).getString("ImgUrl");
        // The first tab name also becomes the action bar title.
        names = getResources().getStringArray(R.array.tab_fragment_names_resources);
        setActionBarTitle(names[0]);

        // The review count is appended to the second label before the tabs are built, so a label
        // with 12 reviews reads label(12).
        names[1] = names[1] + "(" + productDetailData.getReviewsCount() + ")";
        tabLayout.initTabLayout(this, names);

        // The pager's page count comes from the tab count, so the fragment list and the tab names
        // must have matching lengths.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), AppConstant.getFragmentListForProductSpecification(productDetailData));

        // selectedTab defaults to 0 when the bundle has no "SelectedTab" key. The tab is selected
        // only after the pager is attached, so the pager opens on that page.
        TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);

        tabLayout.setAdapter(viewPager, adapter);

        tab.select();

        imgLoader.displayImage(image_url, productImage);

        title.setText(productDetailData.getProductName());
        earnPoints.setText("Earn " + productDetailData.getEarnPoint() + " Points");

        finalPrice.setText(productDetailData.getFinalPrice());

        // Show the original price struck through when it differs from the final price
        if (!productDetailData.getFinalPrice().equalsIgnoreCase(productDetailData.getPrice())) {

            price.setVisibility(View.VISIBLE);
            price.setText(productDetailData.getPrice());
            price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Rating arrives as a percentage; scale it to five stars
        float rating = Float.parseFloat(productDetailData.getRating());
        rating = (rating * 5 / 100);
        Log.i("Rating", "" + rating);
        ratingBar.setRating(rating);
        ratingBar.setStepSize((float) 0.3);
    }
}
