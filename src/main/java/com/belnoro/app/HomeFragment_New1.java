/*
 * Builds the home screen. After the view is created it requests the home page data, and on a
 * response it rewrites the stored category tables and fills the banner pager, the deals list, the
 * hot-selling and advertisement grids, the category list and grid, and two brand strips. Taps on
 * these open product, listing and category screens. Most filling runs in handler posts delayed by
 * OTHER_DELAY and CAT_DELAY, which are longer on a first run, while the banner pager advances on
 * its own repeating loop through the shared page counter. Alongside this the cart is fetched and
 * the activity's options menu is held back until it returns.
 */
package com.belnoro.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.CategoryData;
import com.belnoro.Data.HomePageData;
import com.belnoro.MainActivity;
import com.belnoro.R;
import com.belnoro.TMApplication;
import com.belnoro.adapter.AdvertisementGridAdapter;
import com.belnoro.adapter.BannerViewPagerAdapter;
import com.belnoro.adapter.CategoryGridAdapter;
import com.belnoro.adapter.HomeBrandsAdapter;
import com.belnoro.adapter.HomeBrandsRecyclerAdapter;
import com.belnoro.adapter.HomeCategoryAdapter;
import com.belnoro.adapter.HomeDealsOfDayAdpater;
import com.belnoro.adapter.HomeHotSellingGridAdapter;
import com.belnoro.cart.CartApplication;
import com.belnoro.cart.CartViewData;
import com.belnoro.constant.AppConstant;
import com.belnoro.constant.UrlConstants;
import com.belnoro.constant.Utils;
import com.belnoro.helper.ExpandableHeightGridView;
import com.belnoro.helper.FixedSpeedScroller;
import com.belnoro.helper.NotiHelper;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmRequestCreator;
import com.belnoro.service.TmService;
import com.belnoro.sql.TMDbHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Home screen fragment; it listens to its own arrow and test buttons, to global layout passes of
 * the brand RecyclerView, and to taps on banner pages built by BannerViewPagerAdapter.
 */
public class HomeFragment_New1
        extends BaseFragment
        implements View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener,
        BannerViewPagerAdapter.ViewPagerItemClickListener {

    BannerViewPagerAdapter adapter;
    /**
     * Next banner position, shared by the handler loop in BannerSlidePagerAdapter and by the Timer
     * in startTimer; each advance uses the current value and then increments it.
     */
    int page = 0;
    private CirclePageIndicator pager_indicator;
    private ViewPager bannerPager;
    private BannerSlidePagerAdapter bannerAdapter;
    /**
     * Filled only from a successful response; the pager adapter's getCount and getItem and the
     * banner click handler all index into this same list.
     */
    private ArrayList<HomePageData.Banner> bannerList = new ArrayList<>();
    private RecyclerView recyclerViewBrands;
    private LinearLayoutManager layoutManagerForBrands;
    private HomeBrandsRecyclerAdapter brandsRecyclerAdapter;
    TextView dealsOfDay_veiwAll, hotselling_viewall;
    private ExpandableHeightGridView hotsellingGridView;
    private ExpandableHeightGridView categoryGridView;
    private ExpandableHeightGridView advertisementGridView;
    private HomeHotSellingGridAdapter hotSellingGridAdapter;
    private AdvertisementGridAdapter advertisementGridAdapter;
    private CategoryGridAdapter categoryGridAdapter;

    private ListView dealsofdayListView;
    private HomeDealsOfDayAdpater dealsOfDayApater;
    ListView listView;
    private ProgressBar progressBar;

    /**
     * Copied from the response and handed to HomeCategoryAdapter when the delayed category
     * runnable runs.
     */
    private ArrayList<HomePageData.CategoryName> categoryNamesList = new ArrayList<>();
    private ArrayList<HomePageData.CategoryProduct> categoryProductsList = new ArrayList<>();
    private HomeCategoryAdapter categoryAdapter;
    private ServiceClient client;
    private HomePageData homePageData;
    private RelativeLayout home_dealsofday_lay;
    private RelativeLayout home_hotselling_lay;
    private HorizontalScrollView horizontalScrollView;
    LinearLayout dynamicButtonsLinearLayout;
    private ImageLoader imageLoader;

    private HomeBrandsAdapter brandsAdapter;
    private ShowcaseView.Builder showcaseview;
    RelativeLayout rootLayout;
    private Timer timer;
    private ImageView left_img,right_img_test,left_img_test;
    private ImageView right_img;
    private ServiceClient getcart_client;
    /**
     * Read from the local database in onCreate, before the response rewrites those tables, and
     * used by the category grid and its click handler.
     */
    ArrayList<CategoryData> categoryDatas;
    private Handler showcaseHandler;
    private Runnable showcaseRunnable;

    /**
     * Tag for the home page request, so onDestroy can cancel only that request through the service
     * manager.
     */
    private static final String sTAG = "tagOne";
    private long brandId;
    private String brandName;

    /**
     * Handlers for the delayed view filling in setData; onDestroyView removes their runnables so a
     * late post cannot touch a destroyed view.
     */
    private Handler advHandler,catHandler;
    private Runnable advrunnable;
    private Runnable catrunnable;
    /**
     * Static, so they are shared by every instance, and each customOnCreateView overwrites them
     * before setData reads them.
     */
    private static long OTHER_DELAY = 1000;
    private static long CAT_DELAY = 3000;
    TextView textView1;

    /**
     * Stores the brand name and id in the arguments bundle, which onCreate reads back; creating
     * the fragment any other way leaves getArguments null.
     */
    public static final HomeFragment_New1 newInstance(String brandName, long brandId) {
        HomeFragment_New1 fragment = new HomeFragment_New1();
        Bundle bundle = new Bundle();
        bundle.putString("brand_name", brandName);
        bundle.putLong("brand_id", brandId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads the saved category list and the shared image loader before any view exists, so setData
     * can use both once the response arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brandName = getArguments().getString("brand_name");
        brandId = getArguments().getLong("brand_id");
        categoryDatas= TMDbHelper.getCategoryData(getActivity());
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_home_new1;
    }


    /**
     * Order matters here: the delays must be set before the request, because setData reads them
     * when the response comes back. The views must also be bound before performRequest and
     * initCart hand the progress bar to their clients.
     */
    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        isFirstTime = Utils.checkIfFirstTime(getActivity());
        Log.i("isFirstTime", "" + isFirstTime);

        // On a first run the advertisement and related views appear 1000 ms after the response and
        // the category list 2500 ms after it; otherwise both are posted with no delay.
        if (isFirstTime) {
            OTHER_DELAY = 1000;
            CAT_DELAY   = 2500;
        } else {
            OTHER_DELAY = 0;
            CAT_DELAY   = 0;
        }

        initView(root);
        performRequest();

        Log.i("checkIfFirstTimeHome", "" + Utils.checkIfFirstTimeHome(getActivity()));
        // The suggestion screen is skipped when the hosting activity was opened from a
        // notification intent.
        if (!NotiHelper.isNotificationIntent(getActivity().getIntent())) {
            checkSuggestion();
        }

        initCart();
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.HOME;
    }

    /**
     * Binds every view the later steps use and wires the static click listeners. The brand
     * RecyclerView's left arrow starts hidden because the strip begins at its first item.
     */
    private void initView(View root) {

        pager_indicator = (CirclePageIndicator) root.findViewById(R.id.indicator);
        bannerPager = (ViewPager) root.findViewById(R.id.bannerPager);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        rootLayout = (RelativeLayout) root.findViewById(R.id.rootLayout);

        // The first adapter set on the pager is BannerSlidePagerAdapter over bannerList. Its
        // constructor starts the auto-advance loop even while the list is still empty.
        bannerAdapter = new BannerSlidePagerAdapter(getChildFragmentManager());
        bannerPager.setAdapter(bannerAdapter);

        pager_indicator.setViewPager(bannerPager);
        pager_indicator.setPageColor(getResources().getColor(R.color.windowBackground));
        pager_indicator.setFillColor(getResources().getColor(R.color.button_color));

        dealsOfDay_veiwAll = (TextView) root.findViewById(R.id.home_dealofday_viewall);
        dealsOfDay_veiwAll.setOnClickListener(onClick);
        hotselling_viewall = (TextView) root.findViewById(R.id.home_hotselling_viewall);
        hotselling_viewall.setOnClickListener(onClick);
        dealsofdayListView = (ListView) root.findViewById(R.id.home_dealofday_lv);
        hotsellingGridView = (ExpandableHeightGridView) root.findViewById(R.id.home_hotselling_gv);
        recyclerViewBrands = (RecyclerView) root.findViewById(R.id.home_recyclerViewBrand);
        listView = (ListView) root.findViewById(R.id.home_category_lv);
        categoryGridView = (ExpandableHeightGridView) root.findViewById(R.id.home_category_gv);
        advertisementGridView = (ExpandableHeightGridView) root.findViewById(R.id.home_advertisement_gv);
        right_img = (ImageView) root.findViewById(R.id.right_img);
        right_img.setOnClickListener(this);
        root.findViewById(R.id.button).setOnClickListener(this);
        left_img = (ImageView) root.findViewById(R.id.left_img);
        left_img.setOnClickListener(this);
        left_img.setVisibility(View.GONE);

        home_dealsofday_lay = (RelativeLayout) root.findViewById(R.id.home_dealsofday_lay);
        home_hotselling_lay = (RelativeLayout) root.findViewById(R.id.home_hotselling_lay);

        horizontalScrollView= (HorizontalScrollView) root.findViewById(R.id.horizontal_view);
        dynamicButtonsLinearLayout= (LinearLayout) root.findViewById(R.id.brand_layout);

        right_img_test= (ImageView) root.findViewById(R.id.right_img_test);
        left_img_test= (ImageView) root.findViewById(R.id.left_img_test);
        right_img_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves the brand image strip 100 px from its left edge; the y argument has no
                // effect on a horizontal scroll view.
                horizontalScrollView.scrollTo(100,horizontalScrollView.getBottom()   );
            }
        });

    }

    /**
     * Sends the store parameters built by TmRequestCreator to the home page URL. The reply is
     * parsed into HomePageData through the TypeToken and delivered to responseListener under the
     * tag sTAG.
     */
    private void performRequest() {
        String params = TmRequestCreator.getInstance(getActivity()).getStore().toString();

        TMApplication.serviceManager().setProgress(progressBar).addRequest(UrlConstants.getInstance(getActivity()).HOME_PAGE_URL, responseListener, null, new TypeToken<HomePageData>() {}, sTAG, params);
    }

    /**
     * A response without its all-data block only updates views as failed. Otherwise the category
     * and subcategory tables are replaced with the response's category tree, the activity is told
     * to reload categories, and the views are filled.
     */
    private void onApiResponse(HomePageData response) {
        progressBar.setVisibility(View.GONE);
        homePageData = response;
        if (homePageData.getAllData() == null) {
            updateViews(false);
            return;
        }
        TMDbHelper.deleteCategoryAndSubcategoryTable(getActivity());
        TMDbHelper.insertCategoryListIntoDb(getActivity(), homePageData.getAllData().getCategoryTree());
        ((MainActivity) getActivity()).refreshCategoriesData();
        parseHomePageSuccessResponse();

    }

    private void onApiError() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Builds the brand image strip immediately and posts the rest after OTHER_DELAY. Even at zero
     * delay, postDelayed queues the runnable, so it runs after parseHomePageSuccessResponse has
     * copied banners and category names into the lists.
     */
    private void setData() {
        advHandler = new Handler();
        advrunnable=new Runnable() {
            @Override
            public void run() {
                // One column per bottom banner; for example, three banners give a single row of
                // three cells.
                advertisementGridView.setNumColumns(homePageData.getAllData().getBottomBanner().size());
                advertisementGridAdapter = new AdvertisementGridAdapter(getActivity(), homePageData.getAllData().getBottomBanner());
                advertisementGridView.setExpanded(true);
                advertisementGridView.setAdapter(advertisementGridAdapter);

                // Each section is shown only when its list is present and holds at least one
                // entry, and hidden otherwise.
                if (homePageData.getAllData().getDealsOfDay() != null &&
                        homePageData.getAllData().getDealsOfDay().size() >= 1) {
                    home_dealsofday_lay.setVisibility(View.VISIBLE);
                    dealsOfDayApater = new HomeDealsOfDayAdpater(getActivity(), homePageData.getAllData().getDealsOfDay());
                    dealsofdayListView.setAdapter(dealsOfDayApater);
                } else {
                    home_dealsofday_lay.setVisibility(View.GONE);
                }

                dealsofdayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        Bundle args = new Bundle();
                        // The product id is passed as a string; the tapped position indexes the
                        // same deals list given to the adapter.
                        args.putString("ProductId", "" + homePageData.getAllData().getDealsOfDay().get(position).getProductId());
                        gotoActivity(ProductDetailActivity.class, args);

                    }
                });
                if (homePageData.getAllData().getHotSelling() != null &&
                        homePageData.getAllData().getHotSelling().size() >= 1) {
                    home_hotselling_lay.setVisibility(View.VISIBLE);
                    hotSellingGridAdapter = new HomeHotSellingGridAdapter(getActivity(), homePageData.getAllData().getHotSelling());
                    hotsellingGridView.setExpanded(true);
                    hotsellingGridView.setAdapter(hotSellingGridAdapter);
                } else {
                    home_hotselling_lay.setVisibility(View.GONE);
                }

                hotsellingGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle args = new Bundle();
                        args.putString("ProductId", "" + homePageData.getAllData().getHotSelling().get(position).getProductId());
                        gotoActivity(ProductDetailActivity.class, args);
                    }
                });

                recyclerViewBrands.setHasFixedSize(true);
                layoutManagerForBrands = new LinearLayoutManager(getActivity());
                layoutManagerForBrands.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerViewBrands.setLayoutManager(layoutManagerForBrands);

                brandsRecyclerAdapter = new HomeBrandsRecyclerAdapter(homePageData.getAllData().getBrand());
                recyclerViewBrands.setAdapter(brandsRecyclerAdapter);
                // Registers this fragment's onGlobalLayout, which then runs on every layout pass
                // of the brand RecyclerView.
                recyclerViewBrands.getViewTreeObserver().addOnGlobalLayoutListener(HomeFragment_New1.this);

                brandsRecyclerAdapter.setOnItemClickListener(new HomeBrandsRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {

                        HomePageData.Brand brand = homePageData.getAllData().getBrand().get(position);
                        // Keeps everything after the first "q=" as the search term, so
                        // ".../search?q=shoes" gives "shoes". When "q=" is absent, indexOf returns
                        // -1 and the substring starts at index 1.
                        String searchUrl = brand.getUrl().substring(brand.getUrl().indexOf("q=") + 2);

                        Log.i("searchUrl_Home", searchUrl);
                        Intent intent = new Intent(getActivity(), ProductListingActivity.class);
                        Bundle b = new Bundle();
                        b.putString("searchUrl", "" + searchUrl);
                        // ProductListingActivity receives the search term inside a nested bundle
                        // under the "DATA" extra, not as a direct extra.
                        intent.putExtra("DATA", b);
                        startActivity(intent);
                    }
                });

                Log.i("LastVisibleItemPos1", "" + layoutManagerForBrands.findLastVisibleItemPosition());
                Log.i("FirstVisibleItemPos1", "" + layoutManagerForBrands.findFirstVisibleItemPosition());

                catHandler = new Handler();
                catrunnable = new Runnable() {
                    @Override
                    public void run() {
                        Utils.setFirstTimeFalse(getActivity());
                        categoryAdapter = new HomeCategoryAdapter(getActivity(), categoryNamesList);
                        listView.setAdapter(categoryAdapter);
                    }
                };
                // Posted from inside the already delayed runnable, so on a first run the category
                // list appears 1000 + 2500 ms after the response.
                catHandler.postDelayed(catrunnable,CAT_DELAY);

                categoryGridAdapter = new CategoryGridAdapter(getActivity(),categoryDatas);
                categoryGridView.setExpanded(true);
                categoryGridView.setAdapter(categoryGridAdapter);
                categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle b = new Bundle();
                        b.putInt("position",position);
                        // The whole category list goes along with the tapped position, so
                        // AllCategoryActivity can open at that entry.
                        b.putSerializable("DATA",categoryDatas);
                        gotoActivity(AllCategoryActivity.class,b);
                    }
                });

            }
        };


        advHandler.postDelayed(advrunnable,OTHER_DELAY);


        // dynamic add the button in linearlayout
        int iNumberOfButtons = homePageData.getAllData().getBrand().size();


        // layout parameters of button
        LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Adds one image per brand to the horizontal strip. Each image gets its loop index as both
        // id and tag, and the click handler reads the tag back to find its brand.
        for (int i = 0; i < iNumberOfButtons; i++)
        {

            ImageView imageViews = new ImageView(getActivity());
            imageViews.setId(i);
            imageViews.setTag(i);
            imageViews.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageLoader.displayImage(homePageData.getAllData().getBrand().get(i).getImgUrl(), imageViews);

            imageViews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int pos = (int) view.getTag();

                    HomePageData.Brand brand = homePageData.getAllData().getBrand().get(pos);
                    String searchUrl = brand.getUrl().substring(brand.getUrl().indexOf("q=") + 2);

                    Log.i("searchUrl_Home", searchUrl);
                    Intent intent = new Intent(getActivity(), ProductListingActivity.class);
                    Bundle b = new Bundle();
                    b.putString("searchUrl", "" + searchUrl);
                    intent.putExtra("DATA", b);
                    startActivity(intent);

                }
            });

            // apply layout parameters to button
            imageViews.setLayoutParams(paramsButton);


            // add button to the layout
            dynamicButtonsLinearLayout.addView(imageViews);
        }


    }

    private void setBanner() {

        // Replaces the pager's adapter with BannerViewPagerAdapter and starts at getFake_size,
        // moving the indicator to this adapter as well.
        adapter = new BannerViewPagerAdapter(getActivity(), bannerList, this, true);
        bannerPager.setAdapter(adapter); // Set the Adapter
        bannerPager.setCurrentItem(adapter.getFake_size()); // Implies Infinite Scrolling for ViewPager
        pager_indicator.setViewPager(bannerPager); // Set the ViewPager
        pager_indicator.setPageColor(getResources().getColor(R.color.windowBackground));
        pager_indicator.setFillColor(getResources().getColor(R.color.button_color));
        page = adapter.getFake_size(); // Start from here
        startTimer();
        bannerPager.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the pager stops the timer for good. Returning false lets the pager
                // still handle the swipe.
                timer.cancel();
                return false;
            }
        });
    }

    /**
     * Advances the pager by one page from the shared counter, first after 500 ms and then every
     * AppConstant.SLIDER_DURATION. Any exception while scheduling is only printed.
     */
    private void startTimer() {
        try {
            timer = new Timer();
            if (getActivity() != null && timer != null) {
                timer.schedule(new TimerTask() { // Set AutoTimer to banner Pager
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's own thread, so the page change is posted
                        // to the main looper, where views may be changed.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // For example, with getFake_size of 5 the pager shows positions 5
                                // to 9. When page reaches 10 it resets to 5.
                                if (page == adapter.getFake_size() * 2) { // While viewing the last page which implies that the current page is greater than the original BannerList
                                    page = adapter.getFake_size(); // Move to the start of 0th page again
                                }
                                bannerPager.setCurrentItem(page++, true); // Set the page number and increment it

                            }
                        });
                    }
                }, 500, AppConstant.SLIDER_DURATION); // 500 ms initial delay, then a page change every 3000 ms
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the test button and the two brand arrows. Both arrow cases show the left arrow only
     * when the first visible brand is past index 0, and the right arrow only while a brand exists
     * after the last visible one.
     */
    @Override
    public void onClick(View v) {
        Log.i("LastVisibleItemPos2", "" + layoutManagerForBrands.findLastVisibleItemPosition());
        Log.i("FirstVisibleItemPos2", "" + layoutManagerForBrands.findFirstVisibleItemPosition());

        Log.i("item_count", "" + brandsRecyclerAdapter.getItemCount());
        switch (v.getId()) {

            case R.id.button:
                startActivity(new Intent(getActivity(), ThankyouActivity.class));
                break;

            case R.id.left_img:

                // Scrolls back by one item; the arrow checks in this case read the layout manager
                // at once, with no post.
                recyclerViewBrands.getLayoutManager().scrollToPosition(layoutManagerForBrands.findFirstVisibleItemPosition() - 1);

                if (layoutManagerForBrands.findFirstVisibleItemPosition() > 0) {
                    left_img.setVisibility(View.VISIBLE);
                } else {
                    left_img.setVisibility(View.GONE);
                }

                // For example, with 10 brands and positions 6 to 9 visible, 9 + 1 is not below 10,
                // so the right arrow is hidden.
                if ((layoutManagerForBrands.findLastVisibleItemPosition() + 1) < brandsRecyclerAdapter.getItemCount()) {
                    right_img.setVisibility(View.VISIBLE);

                } else {
                    right_img.setVisibility(View.GONE);
                }
                break;

            case R.id.right_img:

                // Scrolls until the brand just past the last visible one is on screen.
                recyclerViewBrands.getLayoutManager().scrollToPosition(layoutManagerForBrands.findLastVisibleItemPosition() + 1);
                // scrollToPosition only requests a layout, so the visible positions are read in a
                // post that runs after that layout has happened.
                recyclerViewBrands.post(new Runnable() {
                    @Override
                    public void run() {
                        if (layoutManagerForBrands.findFirstVisibleItemPosition() > 0) {
                            left_img.setVisibility(View.VISIBLE);
                        } else {
                            left_img.setVisibility(View.GONE);
                        }

                        if ((layoutManagerForBrands.findLastVisibleItemPosition() + 1) < brandsRecyclerAdapter.getItemCount()) {
                            right_img.setVisibility(View.VISIBLE);

                        } else {
                            right_img.setVisibility(View.GONE);
                        }
                    }
                });
                break;

        }
    }

    /**
     * Listener for the two "view all" labels, each opening its full listing screen with no
     * arguments.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.home_hotselling_viewall:
                    gotoActivity(HotSellingActivity.class, null);
                    break;
                case R.id.home_dealofday_viewall:
                    gotoActivity(DailyDealsActivity.class, null);
                    break;
            }
        }
    };

    /**
     * Receives the parsed home page data from the service manager and passes it to onApiResponse.
     */
    Response.Listener<HomePageData> responseListener = new Response.Listener<HomePageData>() {
        @Override
        public void onResponse(HomePageData response) {
            Log.i("stop_Time_Home", "" + System.currentTimeMillis());
            onApiResponse(response);
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            onApiError();
        }
    };

    /**
     * Parses a raw response string with Gson, but only when the reported message equals "true",
     * ignoring case.
     */
    ServiceClient.ServiceCallBack homePage_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            Log.i("End", "" + System.currentTimeMillis());

            if (message.equalsIgnoreCase("true")) {
                parseHomePageSuccessResponse("" + response);
            }
        }
    };
    /**
     * Set from Utils.checkIfFirstTime in customOnCreateView and used there to choose the display
     * delays.
     */
    boolean isFirstTime = false;

    /**
     * On any outcome the local cart is emptied first; items are added back only when the call
     * reported "true" and the cart data says success. Afterwards the menu is allowed again and
     * redrawn, which ends the pause started in initCart.
     */
    ServiceClient.ServiceCallBack getcart_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {

            if (message.equalsIgnoreCase("true")) {
                CartViewData cartViewData = (CartViewData) response;
                if (cartViewData.isSuccess()) {
                    CartApplication.getCart().setCartEmpty();
                    CartApplication.getCart().addToCartItems(cartViewData.getCartItems());
                } else {
                    CartApplication.getCart().setCartEmpty();
                }
            } else {
                CartApplication.getCart().setCartEmpty();
            }
            ((MainActivity) getActivity()).setMenuCreat(true);
            getActivity().invalidateOptionsMenu();
        }
    };

    private void getSampleNotification() {

    }

    /**
     * Opens the suggestion screen unless Utils reports the home first-time check as done, and
     * never while the activity is finishing.
     */
    public void checkSuggestion() {
        if (!Utils.checkIfFirstTimeHome(getActivity())) {
            if (!getActivity().isFinishing()) {
                startActivity(new Intent(getActivity(), SugestionHomeActivity.class));
            }
        }
    }

    /**
     * The tapped page index selects a banner from bannerList, and its product id, category id and
     * search URL decide where TmHelper navigates.
     */
    @Override
    public void onViewPagerClick(int pos, View view) {
        String productId = bannerList.get(pos).getProductId();
        String categoryId = bannerList.get(pos).getCategoryId();
        String searchUrl = bannerList.get(pos).getSearchUrl();
        TmHelper.gotoBannerActivity(getActivity(), productId, categoryId, searchUrl);
    }

    /**
     * Pager adapter over bannerList that also owns the handler loop moving the pager every
     * ANIM_VIEWPAGER_DELAY. onDestroyView stops that loop through the handler and runnable fields.
     */
    private class BannerSlidePagerAdapter extends FragmentStatePagerAdapter {

        boolean pagerMoved = false;
        final long ANIM_VIEWPAGER_DELAY = 4000; // View Pager Transition duration(Auto Animation)
        Handler bannerHandler = new Handler();
        final Runnable animateViewPager = new Runnable() {
            @Override
            public void run() {
                bannerPager.setAnimationCacheEnabled(true);
                // Wraps around at the end of the list: with 3 banners the pager shows 0, 1 and 2,
                // then page 3 resets to 0. While the list is empty, each tick resets page to 0 and
                // selects item 0.
                if (page >= bannerList.size()) {
                    page = 0;
                }
                // Swaps in a FixedSpeedScroller before every animated move, so the slide uses that
                // scroller's speed, not the pager's default.
                setViewPagerScrollSpeed();
                bannerPager.setCurrentItem(page++, true);
                bannerHandler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY); // Repeates the function //
            }
        };

        public BannerSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            // The loop starts as soon as the adapter exists and keeps rescheduling itself until
            // its callbacks are removed.
            animateViewPager.run(); // Initialisation of Banner Pager
        }

        @Override
        public Fragment getItem(int position) {
            return BannerFragment.newInstance(bannerList.get(position).getUrl(), bannerList.get(position).getCategoryId(), bannerList.get(position).getProductId(), bannerList.get(position).getSearchUrl()); // Passes the banner data to the banner Fragment
        }

        @Override
        public int getCount() {
            return bannerList.size(); // Return Total number of images
        }
    }

    /**
     * Cancels any running client for the home page and logs the start time; it sends no request
     * itself.
     */
    private void fetchHomePage() {
        Log.i("started", "" + System.currentTimeMillis());
        if (client != null) {
            client.cancelService();
        }
    }

    /**
     * Gson variant of the parser below. It parses the raw JSON, then fills views the same way as
     * the no-argument version.
     */
    private void parseHomePageSuccessResponse(String successResponse) {
        Gson gson = new Gson();
        homePageData = gson.fromJson(successResponse, HomePageData.class);
        setData();
        if (homePageData.isSuccess()) {
            if (homePageData.isStatus()) {
                if (homePageData.getAllData().getBanner().size() != 0) {
                    bannerList.clear();
                    bannerList.addAll(homePageData.getAllData().getBanner());
                }
                if (homePageData.getAllData().getCategoryName().size() != 0) {
                    categoryNamesList.clear();
                    categoryNamesList.addAll(homePageData.getAllData().getCategoryName());
                }
            }
            updateViews(true);
        } else {
            updateViews(false);
        }
    }

    /**
     * setData runs before the success checks, so its posted work reads homePageData whatever the
     * flags hold. Banners and category names are copied only when success and status are both set
     * and the incoming list is non-empty; otherwise the old lists are kept.
     */
    private void parseHomePageSuccessResponse() {
        setData();
        if (homePageData.isSuccess()) {
            if (homePageData.isStatus()) {
                if (homePageData.getAllData().getBanner().size() != 0) {
                    bannerList.clear();
                    bannerList.addAll(homePageData.getAllData().getBanner());
                }
                if (homePageData.getAllData().getCategoryName().size() != 0) {
                    categoryNamesList.clear();
                    categoryNamesList.addAll(homePageData.getAllData().getCategoryName());
                }
            }
            updateViews(true);
        } else {
            updateViews(false);
        }
    }

    /**
     * Hides the progress bar in every case but shows the root layout only on success. The banner
     * pager is refreshed only when banners were stored, so the first adapter then builds pages
     * from them.
     */
    private void updateViews(boolean success) {
        progressBar.setVisibility(View.GONE);

        if (success) {
            rootLayout.setVisibility(View.VISIBLE);
        }
        if (bannerList.size() != 0) {
            bannerAdapter.notifyDataSetChanged();
        }
        if (categoryProductsList.size() != 0) {

        }
    }

    @Override
    public void onGlobalLayout() {
    }

    /**
     * Blocks options menu creation and redraws the menu before starting the cart call;
     * getcart_callback allows it again. A cart call already running is cancelled first, so only
     * one is active at a time.
     */
    public void initCart() {
        ((MainActivity) getActivity()).setMenuCreat(false);
        getActivity().invalidateOptionsMenu();

        if (getcart_client != null) {
            getcart_client.cancelService();
        }
        getcart_client = TmService.getCart(getActivity(), progressBar, getcart_callback);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("onStop", "called");

    }

    /**
     * Cancels the home page request by tag and any running service clients, so their callbacks do
     * not reach a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("HomeFragment", "onDestroy Called");
        TMApplication.serviceManager().cancelAllRequest(sTAG);
        if (client != null) {
            client.cancelService();
        }
        if (getcart_client != null) {
            getcart_client.cancelService();
        }
    }

    /**
     * Removes the pending advertisement and category posts and the banner loop, which would
     * otherwise keep running against views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (advHandler != null) {
            advHandler.removeCallbacks(advrunnable);
        }
        if (catHandler != null) {
            catHandler.removeCallbacks(catrunnable);
        }
        if (bannerAdapter != null) {
            bannerAdapter.bannerHandler.removeCallbacks(bannerAdapter.animateViewPager);
        }
    }

    /**
     * Uses reflection to replace ViewPager's private mScroller field with a FixedSpeedScroller.
     * Each failure is only printed, and the pager keeps whatever scroller it had.
     */
    private void setViewPagerScrollSpeed() {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(bannerPager.getContext());
            mScroller.set(bannerPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a one-item guide pointing at the cart action view of the activity, with a 500 ms delay
     * set in its config.
     */
    private void showHomeShowCase() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "HOME_SHOWCASE");
        sequence.setConfig(config);
        sequence.addSequenceItem(getActivity().findViewById(R.id.action_addtocart), getString(R.string.showcase_home_cart), getString(R.string.gotit));
        sequence.start();
    }

    private void showBrandShowCase() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "HOME_BRANDSHOWCASE");
        sequence.setConfig(config);
        // Targets the first child of the brand RecyclerView, which exists only after the strip has
        // been laid out with at least one brand.
        sequence.addSequenceItem(recyclerViewBrands.getChildAt(0), getString(R.string.showcase_detail_imagepager), getString(R.string.gotit));
        sequence.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("HomeFragment", "onPause Called");
    }
}
