/*
 * Builds the home screen. It has a banner pager that advances on its own with a circle indicator,
 * a category carousel filled from the local database, and sections filled from a home-page JSON
 * response: an advertisement carousel, a deals-of-the-day list, a hot-selling grid, a brand
 * carousel and a category-name list. onCreate reads the brand arguments and the local category
 * data; initView binds the views and, when a connection exists, calls fetchHomePage.
 * parseHomePageSuccessResponse parses the JSON with Gson, appends banners and category names,
 * builds the sections, then requests the cart, whose callback replaces the local cart. The banner
 * auto-advance runs on a Handler that onPause stops and onResume restarts.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belnoro.Data.CategoryData;
import com.belnoro.Data.HomePageData;
import com.belnoro.DividerItemDecoration;
import com.belnoro.R;
import com.belnoro.adapter.HomeAdvertisementRecyclerAdapter;
import com.belnoro.adapter.HomeBrandsAdapter;
import com.belnoro.adapter.HomeBrandsRecyclerAdapter;
import com.belnoro.adapter.HomeCategoryAdapter;
import com.belnoro.adapter.HomeCategoryRecyclerAdapter;
import com.belnoro.adapter.HomeDealsOfDayAdpater;
import com.belnoro.adapter.HomeHotSellingGridAdapter;
import com.belnoro.cart.CartApplication;
import com.belnoro.cart.CartViewData;
import com.belnoro.constant.Utils;
import com.belnoro.helper.CustomGridLayoutManager;
import com.belnoro.helper.ExpandableHeightGridView;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;
import com.belnoro.sql.TMDbHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {


    private ViewPager bannerPager;
    private BannerSlidePagerAdapter bannerAdapter;
    private CirclePageIndicator pager_indicator;
    private ProgressBar progressBar;
    RelativeLayout rootLayout;

    /**
     * Index of the next banner page to show. animateViewPager increments it after each advance and
     * resets it to 0 once it reaches bannerList.size().
     */
    int page = 0;
    /**
     * getcart_client is kept so the previous cart request can be cancelled before a new one
     * starts; fetchHomePage cancels client the same way.
     */
    private ServiceClient getcart_client, client;

    /**
     * Backs the pager adapter's getCount and getItem directly, so adding to it changes the pages
     * once the adapter is notified.
     */
    private ArrayList<HomePageData.Banner> bannerList = new ArrayList<>();


    private HomeCategoryAdapter categoryAdapter;
    private ArrayList<HomePageData.CategoryName> categoryNamesList = new ArrayList<>();


    private HomeDealsOfDayAdpater dealsOfDayApater;

    private HomeHotSellingGridAdapter hotSellingGridAdapter;

    private HomeBrandsRecyclerAdapter brandsRecyclerAdapter;
    private LinearLayoutManager layoutManagerForBrands;
    private RecyclerView recyclerViewBrands;

    private String brandName;
    private long brandId;

    private HomeCategoryRecyclerAdapter categoryRecyclerAdapter;
    private LinearLayoutManager layoutManagerForCategory;
    private RecyclerView recyclerViewCategory;
    private ArrayList<HomePageData.CategoryProduct> categoryProductsList = new ArrayList<>();
    /**
     * Read in onCreate, before the view exists, because initView passes it to the category
     * carousel adapter.
     */
    ArrayList<CategoryData> categoryDatas;


    private HomeAdvertisementRecyclerAdapter advertisementRecyclerAdapter;
    private LinearLayoutManager layoutManagerForAdvertisement;
    private RecyclerView recyclerViewAdvertisement;

    private HomeBrandsAdapter brandsAdapter;


    /**
     * Clears the local cart before adding the server's items, so a repeat fetch replaces the
     * contents instead of duplicating them. A failed request leaves the cart as it is. The
     * options menu is rebuilt so it reflects the new cart.
     */
    ServiceClient.ServiceCallBack getcart_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String status, Object apiResponse) {
            if (!status.equalsIgnoreCase("true")) {
                return;
            }
            CartApplication.getCart().setCartEmpty();
            CartApplication.getCart().addToCartItems(((CartViewData) apiResponse).getCartItems());
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        }
    };

    private HomePageData homePageData;
    ListView listView;
    private ListView dealsofdayListView;
    private ExpandableHeightGridView hotsellingGridView;
    TextView textView1;


    /**
     * onCreate reads both values back with getArguments(). A HomeFragment created without this
     * factory has no arguments, and onCreate then throws a NullPointerException.
     */
    public final static HomeFragment newInstance(String brandName, long brandId) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("brand_name", brandName);
        bundle.putLong("brand_id", brandId);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys must match the ones used in newInstance; a missing brand_id reads as 0.
        brandName = this.getArguments().getString("brand_name");
        brandId = getArguments().getLong("brand_id");

        categoryDatas = TMDbHelper.getCategoryData(getActivity());
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_home;
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdapter != null) {
            // Removing before posting keeps a resume from starting a second chain of the runnable.
            // Advancing restarts after ANIM_VIEWPAGER_DELAY, which is 4000 ms.
            bannerAdapter.h.removeCallbacks(bannerAdapter.animateViewPager);
            bannerAdapter.h.postDelayed(bannerAdapter.animateViewPager, bannerAdapter.ANIM_VIEWPAGER_DELAY);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerAdapter != null) {
            // Stops the self-rescheduling banner runnable while the fragment is paused.
            bannerAdapter.h.removeCallbacks(bannerAdapter.animateViewPager);
        }
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(root);
    }

    private void initView(View root) {
        pager_indicator = (CirclePageIndicator) root.findViewById(R.id.indicator);
        bannerPager = (ViewPager) root.findViewById(R.id.bannerPager);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        rootLayout = (RelativeLayout) root.findViewById(R.id.rootLayout);

        // The adapter constructor runs animateViewPager once at once, which calls setCurrentItem
        // and schedules the next run. bannerPager must therefore be assigned before this line.
        bannerAdapter = new BannerSlidePagerAdapter(getChildFragmentManager());
        bannerPager.setAdapter(bannerAdapter);
        pager_indicator.setViewPager(bannerPager);

        pager_indicator.setPageColor(getResources().getColor(R.color.windowBackground));
        pager_indicator.setFillColor(getResources().getColor(R.color.button_color));

        // Without a connection no request is made, and the sections built in setData stay unset.
        if (Utils.isConnectingToInternet(getActivity())) {
            fetchHomePage();
        }

        recyclerViewCategory = (RecyclerView) root.findViewById(R.id.home_recyclerViewCategory);
        recyclerViewCategory.setHasFixedSize(true);
        // CustomGridLayoutManager is used here as a LinearLayoutManager turned horizontal.
        layoutManagerForCategory = new CustomGridLayoutManager(getActivity());
        layoutManagerForCategory.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewCategory.setLayoutManager(layoutManagerForCategory);
        // The category carousel comes from local data, so it is filled whether or not the network
        // request succeeds.
        categoryRecyclerAdapter = new HomeCategoryRecyclerAdapter(categoryDatas);
        recyclerViewCategory.setAdapter(categoryRecyclerAdapter);


        recyclerViewAdvertisement = (RecyclerView) root.findViewById(R.id.home_recyclerViewAdvertisement);
        dealsofdayListView = (ListView) root.findViewById(R.id.home_dealofday_lv);
        hotsellingGridView = (ExpandableHeightGridView) root.findViewById(R.id.home_hotselling_gv);

        recyclerViewBrands = (RecyclerView) root.findViewById(R.id.home_recyclerViewBrand);
        listView = (ListView) root.findViewById(R.id.home_category_lv);

    }

    /**
     * Needs homePageData and getAllData() to be non-null. Each section adapter wraps the list from
     * the response directly. categoryNamesList is passed by reference and is filled before
     * this call.
     */
    private void setData() {


        // Runs after each successful parse and needs homePageData.getAllData() to be non-null,
        // because every section reads its list from it.
        recyclerViewAdvertisement.setHasFixedSize(true);
        layoutManagerForAdvertisement = new CustomGridLayoutManager(getActivity());
        layoutManagerForAdvertisement.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewAdvertisement.setLayoutManager(layoutManagerForAdvertisement);
        // Draws the thumbnail divider drawable between advertisement items.
        recyclerViewAdvertisement.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.advertisement_thumbnail_divider)));
        advertisementRecyclerAdapter = new HomeAdvertisementRecyclerAdapter(homePageData.getAllData().getBottomBanner());
        recyclerViewAdvertisement.setAdapter(advertisementRecyclerAdapter);

        dealsOfDayApater = new HomeDealsOfDayAdpater(getActivity(), homePageData.getAllData().getDealsOfDay());
        dealsofdayListView.setAdapter(dealsOfDayApater);

        hotSellingGridAdapter = new HomeHotSellingGridAdapter(getActivity(), homePageData.getAllData().getHotSelling());
        hotsellingGridView.setExpanded(true);
        hotsellingGridView.setAdapter(hotSellingGridAdapter);

        recyclerViewBrands.setHasFixedSize(true);
        layoutManagerForBrands = new LinearLayoutManager(getActivity());
        layoutManagerForBrands.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewBrands.setLayoutManager(layoutManagerForBrands);
        brandsRecyclerAdapter = new HomeBrandsRecyclerAdapter(homePageData.getAllData().getBrand());
        recyclerViewBrands.setAdapter(brandsRecyclerAdapter);


        // categoryNamesList is the same list that parseHomePageSuccessResponse appends to before
        // calling this method.
        categoryAdapter = new HomeCategoryAdapter(getActivity(), categoryNamesList);
        listView.setAdapter(categoryAdapter);
    }

    private void fetchHomePage() {
        // Cancels any request held in client, if one is set.
        if (this.client != null) {
            client.cancelService();
        }
    }

    /**
     * setData runs only for a response flagged successful. Banners and category names are
     * appended, not replaced.
     */
    private void parseHomePageSuccessResponse(String content) {

        // Gson maps the JSON onto HomePageData. isSuccess decides whether the sections are built;
        // isStatus decides whether banners and category names are appended.
        Gson gson = new Gson();
        homePageData = gson.fromJson(content, HomePageData.class);

        if (homePageData.isSuccess()) {

            // getBanner() must be non-null here, since size() is called on it before any check.
            Log.i("homePageData", "" + homePageData.getAllData().getBanner().size());

            if (homePageData.isStatus()) {
                // Only non-empty lists are appended, and the lists are never cleared. For example,
                // two successful responses of 3 banners each give 6 pager pages.
                if (homePageData.getAllData().getBanner().size() != 0) {
                    bannerList.addAll(homePageData.getAllData().getBanner());
                }
                if (homePageData.getAllData().getCategoryName().size() != 0) {
                    categoryNamesList.addAll(homePageData.getAllData().getCategoryName());
                }

            }
            setData();
            this.updateViews(true);
        } else {
            this.updateViews(false);
        }

        // The cart is requested after every parse, whether it succeeded or not. Any earlier cart
        // request is cancelled first.
        if (getcart_client != null) {
            getcart_client.cancelService();
        }
        getcart_client = TmService.getCart(getActivity(), this.progressBar, getcart_callback);
    }


    /**
     * Passes on only responses whose status is "true", ignoring case. The response object is
     * turned into a string with + "" before it is parsed.
     */
    ServiceClient.ServiceCallBack homePage_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String status, Object apiResponse) {
            if (status.equalsIgnoreCase("true")) {
                parseHomePageSuccessResponse(apiResponse + "");
            }
        }
    };

    private void updateViews(boolean success) {

        // The progress bar is hidden in both cases; the content layout is shown only on success.
        progressBar.setVisibility(View.GONE);
        if (success) {
            rootLayout.setVisibility(View.VISIBLE);
        }

        // Notifying the adapter lets the pager read the new bannerList size from getCount.
        if (bannerList.size() != 0) {
            bannerAdapter.notifyDataSetChanged();
        }

        if (categoryProductsList.size() != 0) {
        }

    }


    /**
     * Pages are created on demand by getItem as BannerFragment instances built from bannerList,
     * which the adapter reads without copying.
     */
    private class BannerSlidePagerAdapter extends FragmentStatePagerAdapter {
        boolean pagerMoved = false;

        public BannerSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            animateViewPager.run();
        }

        /**
         * Delay in milliseconds between automatic page advances.
         */
        final long ANIM_VIEWPAGER_DELAY = 4000;
        final Handler h = new Handler();

        // Advances the banner pager every few seconds, wrapping back to the first page.
        final Runnable animateViewPager = new Runnable() {

            @Override
            public void run() {
                bannerPager.setAnimationCacheEnabled(true);
                // Wraps around: with 3 banners, page goes 0, 1, 2 and then resets to 0. With no
                // banners it resets to 0 each time.
                if (page >= bannerList.size()) {
                    page = 0;
                }
                bannerPager.setCurrentItem(page++, true);
                // Reschedules itself, so it keeps running until removeCallbacks is called in
                // onPause or onResume.
                h.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);

            }
        };

        @Override
        public Fragment getItem(int position) {
            // Passes the URL, category id, product id and search URL of the banner at this
            // position.
            return BannerFragment.newInstance(bannerList.get(position).getUrl(), bannerList.get(position).getCategoryId(), bannerList.get(position).getProductId(), bannerList.get(position).getSearchUrl());
        }

        @Override
        public int getCount() {
            return bannerList.size();
        }
    }

}
