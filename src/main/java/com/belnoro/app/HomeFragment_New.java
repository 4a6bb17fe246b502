/*
 * Shows the shop's home screen. It fetches one home-page response, stores its category tree in the
 * local database, and fills banner, advertisement, deals, hot-selling, brand and category sections
 * from it. Creating the view picks the section delays, finds the views, starts the home request,
 * may open the suggestion screen and reloads the cart. The response is parsed into homePageData,
 * and bannerList and categoryNamesList are refilled in place. Handler runnables then reveal each
 * section, while a self-reposting runnable in the banner adapter slides the banner pager until the
 * view is destroyed.
 */
package com.belnoro.app;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
 * Serves as the click listener for the brand arrows and the view with id button, as the
 * global-layout listener of the brand list, and as the banner click target.
 */
public class HomeFragment_New extends BaseFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, BannerViewPagerAdapter.ViewPagerItemClickListener {

    private static final String sTAG = "tagOne";
    BannerViewPagerAdapter adapter;
    private ExpandableHeightGridView categoryGridView, hotsellingGridView, advertisementGridView;
    private ServiceClient client;
    private ServiceClient getcart_client;
    private ViewPager bannerPager;
    private CirclePageIndicator pager_indicator;
    private HomePageData homePageData;
    private RelativeLayout home_category_lay, home_dealsofday_lay, home_hotselling_lay,
            home_advertisement_lay, home_brand_lay;
    private HomeBrandsAdapter brandsAdapter;
    private HomeDealsOfDayAdpater dealsOfDayApater;
    private CategoryGridAdapter categoryGridAdapter;
    private HomeCategoryAdapter categoryAdapter;
    private HomeHotSellingGridAdapter hotSellingGridAdapter;
    private HomeBrandsRecyclerAdapter brandsRecyclerAdapter;
    private AdvertisementGridAdapter advertisementGridAdapter;
    ArrayList<CategoryData> categoryDatas;
    private ImageView left_img, right_img;
    private RecyclerView recyclerViewBrands;
    private LinearLayoutManager layoutManagerForBrands;
    private long brandId;
    private String brandName;
    private ProgressBar progressBar;
    private Context context;
    private Timer timer;
    /**
     * Delay in milliseconds before advrunnable fills the sections. It is static, so the value
     * chosen by the latest customOnCreateView applies to every instance.
     */
    private static long OTHER_DELAY = 1000;
    /**
     * Delay in milliseconds, counted from when advrunnable runs, before the category name list
     * gets its adapter. It is static and reassigned in customOnCreateView, like OTHER_DELAY.
     */
    private static long CAT_DELAY = 3000;
    private Handler advHandler, catHandler;
    private Runnable advrunnable, catrunnable;
    private ListView listView, dealsofdayListView;

    /**
     * Backs the banner adapter. It is refilled with clear and addAll rather than replaced, so the
     * adapter built in initView keeps reading the same list.
     */
    private ArrayList<HomePageData.Banner> bannerList = new ArrayList<>();
    private BannerSlidePagerAdapter bannerAdapter;
    RelativeLayout rootLayout;
    /**
     * Index of the next page the auto-slide runnable moves the banner pager to. Each tick advances
     * it by one.
     */
    int page = 0;
    /**
     * Filled from the response after setData has posted its runnable, and read later by
     * catrunnable when it builds the category list adapter.
     */
    private ArrayList<HomePageData.CategoryName> categoryNamesList = new ArrayList<>();
    private ArrayList<HomePageData.CategoryProduct> categoryProductsList = new ArrayList<>();
    TextView dealsOfDay_veiwAll, hotselling_viewall, textView1;

    boolean isFirstTime = false;
    /**
     * Called by Volley on the main thread, so onApiResponse can touch views directly.
     */
    Response.Listener responseListener = new Response.Listener<HomePageData>() {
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
                default:
                    break;
            }
        }
    };

    private ShowcaseView.Builder showcaseview;
    private Handler showcaseHandler;
    private Runnable showcaseRunnable;


    /**
     * Stores the brand name and id under brand_name and brand_id, the keys onCreate reads back. A
     * fragment made without this method has no arguments, and onCreate would then fail.
     */
    public static final HomeFragment_New newInstance(String brandName, long brandid) {

        HomeFragment_New f = new HomeFragment_New();

        Bundle bundle = new Bundle();
        bundle.putString("brand_name", brandName);
        bundle.putLong("brand_id", brandid);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because the handler runnables and the cart callback run after onCreate
        // and need a context.
        context = getActivity();
        brandName = getArguments().getString("brand_name");
        brandId = getArguments().getLong("brand_id");
        // Loaded once from the local database. When onApiResponse later rewrites the category
        // tables, the grid shows the new data only after the fragment is created again.
        categoryDatas = TMDbHelper.getCategoryData(context);

    }

    @Override
    public int inflateView() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The delays must be set before performRequest, because setData reads them when the
        // response arrives. On a first run sections appear after 1000 ms and the category list
        // 2500 ms after that. On later runs both delays are 0.
        isFirstTime = Utils.checkIfFirstTime(context);
        Log.i("isFirstTime", "" + isFirstTime);
        if (isFirstTime) {
            OTHER_DELAY = 1000;
            CAT_DELAY = 2500;
        } else {
            OTHER_DELAY = 0;
            CAT_DELAY = 0;
        }

        // Must come before performRequest, because the request is handed progressBar, which
        // initView assigns.
        initView(root);
        performRequest();
        Log.i("checkIfFirstTimeHome", "" + Utils.checkIfFirstTimeHome(context));

        // The suggestion screen is not opened when the activity was started from a notification.
        if (!NotiHelper.isNotificationIntent(getActivity().getIntent()))
            checkSuggestion();
        initCart();

    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.HOME;
    }

    /**
     * Finds the views and wires their listeners. bannerPager is looked up before
     * BannerSlidePagerAdapter is built, because that constructor runs the auto-slide step at once
     * and calls bannerPager.setCurrentItem.
     */
    private void initView(View root) {
        pager_indicator = (CirclePageIndicator) root.findViewById(R.id.indicator);
        bannerPager = (ViewPager) root.findViewById(R.id.bannerPager);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        rootLayout = (RelativeLayout) root.findViewById(R.id.rootLayout);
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
        // Starts hidden because the brand list begins at its first item, so there is nothing to
        // scroll back to.
        left_img.setVisibility(View.GONE);
        home_dealsofday_lay = (RelativeLayout) root.findViewById(R.id.home_dealsofday_lay);
        home_hotselling_lay = (RelativeLayout) root.findViewById(R.id.home_hotselling_lay);
        home_advertisement_lay = (RelativeLayout) root.findViewById(R.id.home_advertisement_lay);
        home_brand_lay = (RelativeLayout) root.findViewById(R.id.home_brand_lay);
        home_category_lay = (RelativeLayout) root.findViewById(R.id.home_category_lay);

    }

    private void performRequest() {
        // The request body is the store JSON from TmRequestCreator.
        String postJson = TmRequestCreator.getInstance(context).getStore().toString();
        // Tagged with sTAG so that onDestroy can cancel it. The service manager is given
        // progressBar to show while the request runs.
        TMApplication.serviceManager().setProgress(progressBar).addRequest(UrlConstants.getInstance(context).HOME_PAGE_URL, responseListener, null, new TypeToken<HomePageData>() {
        }, sTAG, postJson);
    }

    /**
     * Saves the version code before anything else, so onResume's validateVersion can use it. With
     * no allData it stops after updateViews(false), which leaves the database and the sections
     * untouched.
     */
    private void onApiResponse(HomePageData response) {
        progressBar.setVisibility(View.GONE);
        homePageData = response;
        Utils.saveVersionCode(context, homePageData.getVersonCode());
        if (homePageData.getAllData() == null) {
            updateViews(false);
            return;
        }
        // Clears the old category tables before inserting the new tree, so categories replace the
        // old ones instead of being added twice. MainActivity is then told to reload its category
        // data.
        TMDbHelper.deleteCategoryAndSubcategoryTable(context);
        TMDbHelper.insertCategoryListIntoDb(context, homePageData.getAllData().getCategoryTree());
        ((MainActivity) getActivity()).refreshCategoriesData();
        parseHomePageSuccessResponse();

    }

    /**
     * Only hides the progress bar. The content layout keeps whatever visibility it had.
     */
    private void onApiError() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Builds advrunnable, which shows or hides each section depending on whether its list in
     * homePageData is non-null and non-empty. It posts that runnable after OTHER_DELAY. Even at 0
     * ms the runnable runs after the current main-thread task, so by then the caller has already
     * refilled bannerList and categoryNamesList.
     */
    private void setData() {


        advHandler = new Handler();

        advrunnable = new Runnable() {

            @Override
            public void run() {

                if (homePageData.getAllData().getBottomBanner() != null && homePageData.getAllData().getBottomBanner().size() > 0) {
                    home_advertisement_lay.setVisibility(View.VISIBLE);
                    // One column per bottom banner, so all of them sit in a single row. For
                    // example, three banners give three columns.
                    advertisementGridView.setNumColumns(homePageData.getAllData().getBottomBanner().size());
                    advertisementGridAdapter = new AdvertisementGridAdapter(context, homePageData.getAllData().getBottomBanner());
                    // Expanded so the grid takes the full height of its rows inside the scrolling
                    // page instead of scrolling itself.
                    advertisementGridView.setExpanded(true);
                    advertisementGridView.setAdapter(advertisementGridAdapter);
                } else {
                    home_advertisement_lay.setVisibility(View.GONE);
                }


                if (homePageData.getAllData().getDealsOfDay() != null && homePageData.getAllData().getDealsOfDay().size() > 0) {
                    home_dealsofday_lay.setVisibility(View.VISIBLE);
                    dealsOfDayApater = new HomeDealsOfDayAdpater(context, homePageData.getAllData().getDealsOfDay());
                    dealsofdayListView.setAdapter(dealsOfDayApater);
                    dealsofdayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            // The product id is read from homePageData when the item is tapped.
                            // position indexes the same deals list the adapter was built from.
                            bundle.putString("ProductId", "" + homePageData.getAllData().getDealsOfDay().get(position).getProductId());
                            gotoActivity(ProductDetailActivity.class, bundle);
                        }
                    });
                } else {
                    home_dealsofday_lay.setVisibility(View.GONE);
                }
                if (homePageData.getAllData().getHotSelling() != null && homePageData.getAllData().getHotSelling().size() > 0) {
                    home_hotselling_lay.setVisibility(View.VISIBLE);
                    hotSellingGridAdapter = new HomeHotSellingGridAdapter(context, homePageData.getAllData().getHotSelling());
                    hotsellingGridView.setExpanded(true);
                    hotsellingGridView.setAdapter(hotSellingGridAdapter);
                    hotsellingGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            // Same lookup as the deals list, using the hot-selling list.
                            bundle.putString("ProductId", "" + homePageData.getAllData().getHotSelling().get(position).getProductId());
                            gotoActivity(ProductDetailActivity.class, bundle);
                        }
                    });
                } else {
                    home_hotselling_lay.setVisibility(View.GONE);
                }

                if (homePageData.getAllData().getBrand() != null && homePageData.getAllData().getBrand().size() > 0) {
                    home_brand_lay.setVisibility(View.VISIBLE);

                    // Each brand item has a fixed size, which lets RecyclerView skip measuring the
                    // list again when items change.
                    recyclerViewBrands.setHasFixedSize(true);

                    layoutManagerForBrands = new LinearLayoutManager(context);
                    // Horizontal, so the left and right arrows in onClick page through the brands
                    // sideways.
                    layoutManagerForBrands.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerViewBrands.setLayoutManager(layoutManagerForBrands);

                    brandsRecyclerAdapter = new HomeBrandsRecyclerAdapter(homePageData.getAllData().getBrand());
                    recyclerViewBrands.setAdapter(brandsRecyclerAdapter);
                    // Registers this fragment; its onGlobalLayout runs on every layout pass of the
                    // brand list.
                    recyclerViewBrands.getViewTreeObserver()
                            .addOnGlobalLayoutListener(HomeFragment_New.this);
                    brandsRecyclerAdapter.setOnItemClickListener(new HomeBrandsRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            HomePageData.Brand brand = homePageData.getAllData().getBrand().get(position);
                            // Passes on what follows the first q= in the brand URL. For example, a
                            // URL ending in ?q=shoes yields shoes. If the URL has no q=, indexOf
                            // gives -1 and substring(1) yields the whole URL minus its first
                            // character.
                            String searchUrl = brand.getUrl().substring(brand.getUrl().indexOf("q=") + 2);
                            Log.i("searchUrl_Home", searchUrl);
                            Intent intent = new Intent(context, ProductListingActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("searchUrl", "" + searchUrl);
                            intent.putExtra("DATA", bundle);
                            startActivity(intent);
                        }
                    });
                    // Logged right after the adapter is set, before any layout pass, so these
                    // positions may not yet reflect the shown items.
                    Log.i("LastVisibleItemPos1", "" + layoutManagerForBrands.findLastVisibleItemPosition());
                    Log.i("FirstVisibleItemPos1", "" + layoutManagerForBrands.findFirstVisibleItemPosition());
                } else {
                    home_brand_lay.setVisibility(View.GONE);
                }


                // Posted from inside advrunnable, so the category name list appears OTHER_DELAY
                // plus CAT_DELAY after setData. On a first run that is 1000 + 2500 = 3500 ms.
                catHandler = new Handler();
                catrunnable = new Runnable() {
                    public void run() {
                        // Ends the first-run state, so the next customOnCreateView chooses zero
                        // delays.
                        Utils.setFirstTimeFalse(context);
                        categoryAdapter = new HomeCategoryAdapter(context, categoryNamesList);
                        listView.setAdapter(categoryAdapter);
                    }
                };

                catHandler.postDelayed(catrunnable, CAT_DELAY);

                // Uses the categories loaded from the database in onCreate, not the response.
                if (categoryDatas != null && categoryDatas.size() > 0) {
                    home_category_lay.setVisibility(View.VISIBLE);
                    categoryGridAdapter = new CategoryGridAdapter(context, categoryDatas);
                    categoryGridView.setExpanded(true);
                    categoryGridView.setAdapter(categoryGridAdapter);
                    categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            // Passes the whole category list and the tapped index, so
                            // AllCategoryActivity can open at that category.
                            bundle.putSerializable("DATA", categoryDatas);
                            gotoActivity(AllCategoryActivity.class, bundle);

                        }
                    });
                } else {
                    home_category_lay.setVisibility(View.GONE);
                }

            }
        };
        advHandler.postDelayed(advrunnable, OTHER_DELAY);

    }

    private void setBanner() {
        adapter = new BannerViewPagerAdapter(context, bannerList, this, true);
        bannerPager.setAdapter(adapter);
        bannerPager.setCurrentItem(adapter.getFake_size());
        pager_indicator.setViewPager(bannerPager);
        pager_indicator.setPageColor(getResources().getColor(R.color.windowBackground));
        pager_indicator.setFillColor(getResources().getColor(R.color.button_color));


        page = adapter.getFake_size();
        startTimer();
        bannerPager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                timer.cancel();
                return false;
            }
        });
    }

    private void startTimer() {
        try {
            timer = new Timer(); // At this line a new Thread will be created
            if (getActivity() != null && timer != null)
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                if (page == adapter.getFake_size() * 2) {
                                    page = adapter.getFake_size();

                                }
                                bannerPager.setCurrentItem(page++, true);

                            }
                        });
                    }
                }, 500, AppConstant.SLIDER_DURATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Log.i("LastVisibleItemPos2", "" + layoutManagerForBrands.findLastVisibleItemPosition());
        Log.i("FirstVisibleItemPos2", "" + layoutManagerForBrands.findFirstVisibleItemPosition());
        Log.i("item_count", "" + brandsRecyclerAdapter.getItemCount());

        switch (v.getId()) {
            case R.id.left_img:

                // Left arrow: scrolls to the item just before the first visible one. For example,
                // if items 4 to 7 show, it scrolls to 3. It then hides left_img once the first
                // visible position reaches 0.
                recyclerViewBrands.getLayoutManager().scrollToPosition(layoutManagerForBrands.findFirstVisibleItemPosition() - 1);

                if (layoutManagerForBrands.findFirstVisibleItemPosition() > 0) {
                    left_img.setVisibility(View.VISIBLE);
                } else {
                    left_img.setVisibility(View.GONE);
                }
                // right_img stays visible while the last visible index plus one is below the item
                // count. With 10 brands and the last visible at 8, 9 < 10 keeps it visible.
                if (layoutManagerForBrands.findLastVisibleItemPosition() + 1 < brandsRecyclerAdapter.getItemCount()) {
                    right_img.setVisibility(View.VISIBLE);
                } else {
                    right_img.setVisibility(View.GONE);
                }

                break;
            case R.id.right_img:
                // Right arrow: scrolls to the item just after the last visible one. For example,
                // if items 0 to 3 show, it scrolls to 4.
                recyclerViewBrands.getLayoutManager().scrollToPosition(layoutManagerForBrands.findLastVisibleItemPosition() + 1);
                // The arrow states are checked in a posted runnable, after the scroll has been
                // laid out, so the visible positions are the new ones.
                recyclerViewBrands.post(new Runnable() {
                    @Override
                    public void run() {
                        if (layoutManagerForBrands.findFirstVisibleItemPosition() > 0) {
                            left_img.setVisibility(View.VISIBLE);
                        } else {
                            left_img.setVisibility(View.GONE);
                        }
                        if (layoutManagerForBrands.findLastVisibleItemPosition() + 1 < brandsRecyclerAdapter.getItemCount()) {
                            right_img.setVisibility(View.VISIBLE);
                        } else {
                            right_img.setVisibility(View.GONE);
                        }
                    }
                });

                break;
        }
    }

    private void getSampleNotification() {
    }

    private void getSampleNotification1() {
        String string = "{\"Type\":\"108\",\"Url\":\"http://www.google.com\"}";
        NotiHelper.processNotification(getActivity(), "Hello", "New Notification", string, null);
    }

    /**
     * Opens the suggestion screen only when Utils.checkIfFirstTimeHome is false and the activity
     * is not finishing.
     */
    public void checkSuggestion() {
        if (!Utils.checkIfFirstTimeHome(context) && !getActivity().isFinishing()) {
            Intent intent = new Intent(context, SugestionHomeActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Hands the banner's product id, category id and search URL at pos to
     * TmHelper.gotoBannerActivity, which picks the target screen. pos must be a valid index into
     * bannerList.
     */
    @Override
    public void onViewPagerClick(int pos, View view) {
        String proId = bannerList.get(pos).getProductId();
        String catId = bannerList.get(pos).getCategoryId();
        String url = bannerList.get(pos).getSearchUrl();

        TmHelper.gotoBannerActivity(context,proId,catId,url);

    }

    /**
     * Builds one BannerFragment per entry in bannerList. Its notifyDataSetChanged is called from
     * updateViews once banners arrive. The same object also runs the banner auto-slide.
     */
    private class BannerSlidePagerAdapter extends FragmentStatePagerAdapter {

        final long ANIM_VIEWPAGER_DELAY = 4000;

        boolean pagerMoved = false;
        Handler bannerHandler = new Handler();
        /**
         * Moves the pager one page forward and reposts itself every ANIM_VIEWPAGER_DELAY ms. It
         * keeps running until onDestroyView removes it.
         */
        final Runnable animateViewPager = new Runnable() {
            public void run() {
                bannerPager.setAnimationCacheEnabled(true);
                // Wraps to the first page when page passes the last banner. For example, with
                // three banners the pages go 0, 1, 2, and at 3 the index resets to 0. With no
                // banners yet, page stays at 0.
                if (page >= bannerList.size())
                    page = 0;
                // Replaces the pager's scroller with a FixedSpeedScroller on every tick, so each
                // slide uses that scroller's speed.
                setViewPagerScrollSpeed();
                bannerPager.setCurrentItem(page++, true);
                bannerHandler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
            }
        };

        public BannerSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            // Starts the slide loop at once, during initView. bannerHandler is created on the
            // constructing thread, which is the main thread here, so the loop runs there.
            animateViewPager.run();
        }

        @Override
        public Fragment getItem(int position) {
            // Passes the banner's image URL, category id, product id and search URL to the page
            // fragment.
            return BannerFragment.newInstance(bannerList.get(position).getUrl(), bannerList.get(position).getCategoryId(), bannerList.get(position).getProductId(), bannerList.get(position).getSearchUrl());
        }

        @Override
        public int getCount() {
            return bannerList.size();
        }
    }

    /**
     * Marks the menu as not yet built and redraws it, so the cart state resets until
     * getcart_callback sets the flag back. Any cart request still running is cancelled first, so
     * only the newest response reaches the callback.
     */
    public void initCart() {
        ((MainActivity) getActivity()).setMenuCreat(false);
        getActivity().invalidateOptionsMenu();

        if (getcart_client != null)
            getcart_client.cancelService();

        getcart_client = TmService.getCart(context, progressBar, getcart_callback);
    }

    ServiceClient.ServiceCallBack homePage_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String whoSucceed, Object responseObject) {
            Log.i("End", "" + System.currentTimeMillis());

            if (whoSucceed.equalsIgnoreCase("true")) {
                parseHomePageSuccessResponse("" + responseObject);
            }

        }
    };

    @Override
    public void onStop() {
        super.onStop();
        Log.i("onStop", "called");

    }

    @Override
    public void onDestroyView() {
        // Stops the slide loop before the views go away. Without this it would keep reposting
        // itself and keep calling setCurrentItem on the old pager.
        super.onDestroyView();
        bannerAdapter.bannerHandler.removeCallbacks(bannerAdapter.animateViewPager);
    }

    @Override
    public void onDestroy() {
        // Cancels the home request by sTAG and both service clients, so no callback runs on a
        // destroyed fragment.
        super.onDestroy();
        Log.i("HomeFragment", "onDestroy Called");
        TMApplication.serviceManager().cancelAllRequest(sTAG);
        if (null != client)
            client.cancelService();
        if (getcart_client != null)
            getcart_client.cancelService();
    }

    private void fetchHomePage() {
        Log.i("started", "" + System.currentTimeMillis());
        if (client != null)
            client.cancelService();

    }

    /**
     * Reaches ViewPager's private mScroller field by reflection and swaps in a FixedSpeedScroller.
     * If any step throws, the trace is printed and the pager keeps its own scroller.
     */
    private void setViewPagerScrollSpeed() {
        try {
            Field scroller = null;
            scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);

            FixedSpeedScroller scroller_new = new FixedSpeedScroller(bannerPager.getContext());
            scroller.set(bannerPager, scroller_new);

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
     * Empties the cart in every outcome and adds items only when the request succeeds and the
     * response reports success. Emptying first means the server's items replace the local ones
     * instead of being appended. Afterwards it sets the menu flag to true and redraws the menu;
     * context must be the MainActivity taken in onCreate.
     */
    ServiceClient.ServiceCallBack getcart_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String whoSucceed, Object responseObject) {
            if (whoSucceed.equalsIgnoreCase("true")) {
                CartViewData viewData = (CartViewData) responseObject;
                if (viewData.isSuccess()) {
                    CartApplication.getCart().setCartEmpty();
                    CartApplication.getCart().addToCartItems(viewData.getCartItems());
                } else {
                    CartApplication.getCart().setCartEmpty();

                }
            } else {
                CartApplication.getCart().setCartEmpty();
            }

            ((MainActivity) context).setMenuCreat(true);

            ((MainActivity) context).invalidateOptionsMenu();
        }
    };

    /**
     * Runs on each layout pass of the brand list and does nothing.
     */
    @Override
    public void onGlobalLayout() {
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("HomeFragment", "onPause Called");
    }

    private void showHomeShowCase() {

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "HOME_SHOWCASE");
        sequence.setConfig(config);
        sequence.addSequenceItem(getActivity().findViewById(R.id.action_addtocart),
                getString(R.string.showcase_home_cart), getString(R.string.gotit));
        sequence.start();
    }

    private void showBrandShowCase() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "HOME_BRANDSHOWCASE");
        sequence.setConfig(config);
        sequence.addSequenceItem(recyclerViewBrands.getChildAt(0), getString(R.string.showcase_detail_imagepager), getString(R.string.gotit));
        sequence.start();
    }

    private void parseHomePageSuccessResponse(String responseObject) {
        Gson gson = new Gson();
        homePageData = gson.fromJson(responseObject, HomePageData.class);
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
     * Calls setData first, but setData only posts a runnable, so the lists refilled below are
     * ready by the time the sections are built.
     */
    private void parseHomePageSuccessResponse() {
        setData();
        if (homePageData.isSuccess()) {
            if (homePageData.isStatus()) {
                // An empty banner or category-name list in the response leaves the previous
                // contents in place rather than clearing them.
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
            // An unsuccessful response hides the progress bar and leaves the content layout
            // hidden.
            updateViews(false);
        }
    }

    /**
     * Hides the progress bar and shows the content only on success. It refreshes the banner pager
     * only when there are banners, so an empty response keeps the pager as it was.
     */
    private void updateViews(boolean success) {
        progressBar.setVisibility(View.GONE);
        if (success)
            rootLayout.setVisibility(View.VISIBLE);
        if (bannerList.size() != 0)
            bannerAdapter.notifyDataSetChanged();

        if (categoryProductsList.size() != 0) {
        }
    }

    /**
     * Each time the fragment resumes, MainActivity checks the app version, using the code saved in
     * onApiResponse.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).validateVersion();
    }
}
