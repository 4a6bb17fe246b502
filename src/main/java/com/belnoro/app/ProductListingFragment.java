/*
 * Shows a paged product listing for a category, sub-category, search URL or keyword, fetched
 * through TmService and shown in either a paging list or a grid. On view creation the toolbar
 * controls are wired but disabled, the list adapter is built, and getDataFromService resets
 * paging, clears datalist and calls callService. Results come back in allproduct_callBack: in list
 * mode they go to BasePagingListview, and in grid mode they are appended to datalist and the grid
 * adapter is rebuilt. Choosing a filter or sort, or returning OK from a product detail screen,
 * resets the list and fetches again from the first page. Filter, sort and search values are held
 * in fields so every later page request reuses them.
 */
package com.belnoro.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnoro.Data.FilterData;
import com.belnoro.Data.ProductData;
import com.belnoro.Data.ProductListingData;
import com.belnoro.R;
import com.belnoro.adapter.SortByAdapter;
import com.belnoro.adapter.ViewProductGridAdapter;
import com.belnoro.adapter.ViewProductListAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.constant.Utils;
import com.belnoro.helper.ExpandableHeightListView;
import com.belnoro.paging.BasePagingListview;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class ProductListingFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        BasePagingListview.PaginationListener, View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell the filter screen's result from the product
     * detail screen's result.
     */
    private static final int FILTER_REQUEST_CODE = 109;
    private static final int DETAIL_REQUEST_CODE = 110;
    ArrayList<ProductData> productdata;
    private BasePagingListview listView;
    private GridView gridView;
    private ProgressBar progressBar;
    private ViewProductListAdapter viewProductAdapter;
    private String cat_id, subcat_id;
    private RelativeLayout filter_lay, sort_lay, liststyle_lay;
    private TextView filter_img, sort_img;
    private ImageView listStyle_img;
    /**
     * Starts in list mode; it decides where the service callback puts results and which view
     * setData shows.
     */
    private int listStyle_flag = AppConstant.LIST_FLAG;
    private ServiceClient serviceClient;
    private ProductListingData productListingData;
    /**
     * Cleared at the start of every fresh fetch; the grid adapter is built over it and onItemClick
     * looks rows up in it by position.
     */
    private ArrayList<ProductData> datalist;
    private ViewProductListAdapter productListAdapter;
    private ViewProductGridAdapter productGridAdapter;
    private ScrollView error_scrollview;
    private TextView error_textview;
    /**
     * Null until FilterActivity returns a selection; it is then sent with every request, including
     * later pages.
     */
    private ArrayList<FilterData.FieldsData> filter_data;
    private SortByAdapter sortByAdapter;
    private AlertDialog alert, dialogListView;
    /**
     * Null until a sort option is picked, after which the choice is kept for filter refetches and
     * paging.
     */
    private String sortby = null, orderby = null;
    private String searchUrl = null;
    private String searchKeyword = null;

    /**
     * Shared by each sort row's radio button and its name label, so both do the same thing. The
     * tag must hold an Integer row position, because unboxing a null tag or another type throws.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.radio_btn:
                    sortByAdapter.notifyDataSetChanged();
                    sortData(position);
                    break;
                case R.id.sortby_name:
                    sortByAdapter.notifyDataSetChanged();
                    sortData(position);
                    break;
            }
        }
    };

    /**
     * Only a status equal to "true", ignoring case, is handled; any other status is ignored.
     */
    ServiceClient.ServiceCallBack allproduct_callBack = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String status, Object object) {

            if (status.equalsIgnoreCase("true")) {

                productListingData = ((ProductListingData) object);
                // In list mode the page and the server's total go to the paging list view. In grid
                // mode the page is appended to datalist and a new grid adapter is built over the
                // whole list.
                if (listStyle_flag == AppConstant.LIST_FLAG) {
                    listView.addDataToList(productListingData.getProductDataArrayList(), productListingData.getTotal());
                } else {
                    datalist.addAll(productListingData.getProductDataArrayList());
                    setDataGrid();
                }

                // The controls are enabled only here, after a response succeeds;
                // gotoFilterActivity reads productListingData, which is null before the first
                // success.
                liststyle_lay.setClickable(true);
                sort_lay.setClickable(true);
                filter_lay.setClickable(true);

                // The tutorial starts 500 ms later, so the fragment may have been detached by
                // then; the getActivity and isAdded check covers that, and any exception is
                // printed rather than rethrown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (getActivity() != null && isAdded())
                                showHomeShowCase();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);

            }
        }
    };

    /**
     * Every argument may be null. putString stores the key even with a null value, so all four
     * keys are present when the fragment is created here.
     */
    public static ProductListingFragment newInstance(String cat_id, String subcat_id, String searchUrl, String search_keyword) {

        ProductListingFragment fragment = new ProductListingFragment();
        Bundle bundle = new Bundle();
        Log.i("productListingFragment", "" + cat_id);
        bundle.putString("CategoryId", cat_id);
        bundle.putString("SubCatId", subcat_id);
        bundle.putString("searchUrl", searchUrl);
        bundle.putString("search_keyword", search_keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datalist = new ArrayList<ProductData>();
        // getArguments() must not be null, so the fragment has to be created with arguments, for
        // example through newInstance.
        if (getArguments().containsKey("CategoryId")) {
            cat_id = getArguments().getString("CategoryId");
        }
        if (getArguments().containsKey("SubCatId")) {
            subcat_id = getArguments().getString("SubCatId");
        }
        if (getArguments().containsKey("searchUrl")) {
            searchUrl = getArguments().getString("searchUrl");
        }
        if (getArguments().containsKey("search_keyword")) {
            searchKeyword = getArguments().getString("search_keyword");
        }


    }


    private void callService(ArrayList<FilterData.FieldsData> filter_data, int start, int limit, String sortby, String orderby, String searchUrl) {
        // Any request still in flight is cancelled before a new one starts. start and limit come
        // from the caller, while cat_id and searchKeyword come from the fragment arguments.
        if (serviceClient != null) serviceClient.cancelService();
        serviceClient = TmService.getProductListingPageData(getActivity(), progressBar, allproduct_callBack, cat_id, start,
                filter_data, limit, sortby, orderby, searchUrl, searchKeyword);
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_product_listing1;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        error_scrollview = (ScrollView) root.findViewById(R.id.error_scrollview);
        listView = (BasePagingListview) root.findViewById(R.id.allproduct_lv);
        gridView = (GridView) root.findViewById(R.id.allproduct_gv);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        filter_lay = (RelativeLayout) root.findViewById(R.id.refine_lay);
        filter_img = (TextView) root.findViewById(R.id.refine_text);
        sort_img = (TextView) root.findViewById(R.id.sort_txt);
        sort_lay = (RelativeLayout) root.findViewById(R.id.sort_lay);
        liststyle_lay = (RelativeLayout) root.findViewById(R.id.liststyle_lay);
        error_textview = (TextView) root.findViewById(R.id.error_textview);
        error_textview.setVisibility(View.GONE);
        listStyle_img = (ImageView) root.findViewById(R.id.liststyle_img);
        liststyle_lay.setOnClickListener(this);
        sort_lay.setOnClickListener(this);
        filter_lay.setOnClickListener(this);

        // These stay disabled until allproduct_callBack gets a successful response.
        liststyle_lay.setClickable(false);
        sort_lay.setClickable(false);
        filter_lay.setClickable(false);

        // initList must run first, because getDataFromService calls notifyDataSetChanged on
        // viewProductAdapter.
        initList();
        getDataFromService();
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.PRODUCT_LISTING;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void initList() {
        viewProductAdapter = new ViewProductListAdapter(getActivity(), datalist, progressBar);
        listView.initList(viewProductAdapter, this, AppConstant.LISTING_PAGING_LIMIT);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.refine_lay:
                gotoFilterActivity();
                break;
            case R.id.sort_lay:
                sortDailog1();
                break;
            case R.id.liststyle_lay:
                // Switching modes only rebuilds the adapters over the current datalist and does
                // not make a new request.
                if (listStyle_flag == AppConstant.LIST_FLAG) {
                    listStyle_flag = AppConstant.GRID_FLAG;
                    listStyle_img.setImageResource(R.mipmap.grid);
                } else {
                    listStyle_flag = AppConstant.LIST_FLAG;
                    listStyle_img.setImageResource(R.mipmap.list);
                }
                setData();
                break;
        }
    }

    private void gotoFilterActivity() {
        Intent intent = new Intent(getActivity(), FilterActivity.class);
        Bundle bundle = new Bundle();
        // Sends the field list from the last successful response, plus the current selection under
        // filter_Key, which may be null before any filtering.
        bundle.putSerializable("DATA", productListingData.getFieldsDataArrayList());
        bundle.putSerializable("filter_Key", filter_data);
        intent.putExtra("DATA", bundle);
        startActivityForResult(intent, FILTER_REQUEST_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            processFiltering(data);
        } else if (requestCode == DETAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Returning OK from a product detail screen reloads the first page with the current
            // filter and sort.
            initList();
            getDataFromService();
        }
    }

    private void processFiltering(Intent data) {
        // The returned selection fully replaces the previous one, and the reload starts again from
        // the first page.
        filter_data = (ArrayList<FilterData.FieldsData>) data.getSerializableExtra("filter_Key");
        initList();
        getDataFromService();
    }

    private void sortDailog1() {

        ArrayList<String> item = AppConstant.getSortByItems(getActivity());
        Log.i("dialog", "" + item);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.sortby_title));

        // A new SortByAdapter is built each time the dialog opens, and the onClick listener always
        // refers to the newest one.
        ExpandableHeightListView list = new ExpandableHeightListView(getActivity());
        sortByAdapter = new SortByAdapter(getActivity(), item, onClick);
        list.setPadding(25, 25, 25, 25);
        list.setAdapter(sortByAdapter);
        builder.setView(list);
        dialogListView = builder.create();
        dialogListView.show();
    }

    /**
     * Position 4 skips sorting and only closes the dialog. Any other position is mapped to sort
     * and order values, then saved as an index: price/desc gives 0, price/asc gives 1, name/asc
     * gives 2, name/desc gives 3, and any other pair gives 0. For example, if a position maps to
     * "name" and "asc", 2 is saved and the list reloads from the first page sorted by name.
     */
    private void sortData(int position) {

        Log.i("OnItemClick", "" + position);
        if (position != 4) {
            Log.i("Position", "" + position);
            sortby = AppConstant.getSortByValueFromSortByAdapterPosition(position);
            orderby = AppConstant.getOrderValueFromSortByAdapterPosition(position);
            if (sortby.equals("price") && orderby.equals("desc")) {
                Utils.saveSortByValue(getActivity(), 0);
            } else if (sortby.equals("price") && orderby.equals("asc")) {
                Utils.saveSortByValue(getActivity(), 1);
            } else if (sortby.equals("name") && orderby.equals("desc")) {
                Utils.saveSortByValue(getActivity(), 3);
            } else if (sortby.equals("name") && orderby.equals("asc")) {
                Utils.saveSortByValue(getActivity(), 2);
            } else {
                Utils.saveSortByValue(getActivity(), 0);
            }

            getDataFromService();
        }
        // The dialog is closed whether or not a new sort was applied.
        if (dialogListView != null && dialogListView.isShowing()) {
            dialogListView.cancel();
        }


    }


    /**
     * Toggles which view is visible and rebuilds the adapter for the one shown.
     */
    private void setData() {
        if (listStyle_flag == AppConstant.LIST_FLAG) {
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            setDataList();

        } else {
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            setDataGrid();
        }


    }


    /**
     * Builds a new list adapter over datalist and sets up paging on the list view again with the
     * same page limit.
     */
    private void setDataList() {

        viewProductAdapter = new ViewProductListAdapter(getActivity(), datalist, progressBar);
        listView.initList(viewProductAdapter, this, AppConstant.LISTING_PAGING_LIMIT);
        listView.setOnItemClickListener(this);

    }

    /**
     * Runs on every mode switch to grid and on every page that arrives in grid mode, each time
     * building a new adapter over the full datalist.
     */
    private void setDataGrid() {
        productGridAdapter = new ViewProductGridAdapter(getActivity(), datalist);
        gridView.setAdapter(productGridAdapter);
        gridView.setOnItemClickListener(this);

    }


    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceClient != null) serviceClient.cancelService();
    }

    /**
     * Paging is reset before getStart and getLimit are read, so the request starts at the first
     * page. datalist is cleared and the adapter notified so old rows disappear before new results
     * arrive.
     */
    private void getDataFromService() {
        Log.i("getDataFromService", "called");
        listView.initPaging();
        datalist.clear();
        viewProductAdapter.notifyDataSetChanged();
        callService(filter_data, listView.getStart(), listView.getLimit(), sortby, orderby, searchUrl);
    }

    /**
     * The position is checked against datalist's size before use, and the product id is passed as
     * a string.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Bundle bundle = new Bundle();
        if (datalist != null && datalist.size() > position) {
            bundle.putString("ProductId", "" + datalist.get(position).getProductId());
            bundle.putBoolean("isconfigurable", datalist.get(position).isconfigurable());
            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
            if (bundle != null) {
                intent.putExtra("DATA", bundle);
            }


            // Opened for a result, so an OK return triggers a reload in onActivityResult.
            startActivityForResult(intent, DETAIL_REQUEST_CODE);
        }
    }

    @Override
    public void onLoadMoreItems() {
        Log.i("Load More Items", "Called");
        callService(filter_data, listView.getStart(), listView.getLimit(), sortby, orderby, searchUrl);
    }

    @Override
    public void onListEmpty(boolean isempty) {
        Log.i("onListEmpty", "Called");
        if (isempty) {
            error_scrollview.setVisibility(View.VISIBLE);
        } else {
            error_scrollview.setVisibility(View.GONE);
        }
    }

    @Override
    public void addDatatoAdapter(ArrayList newlist) {
        Log.i("addDatatoAdapter", "Called");
        viewProductAdapter.getProductList().addAll(newlist);
        viewProductAdapter.notifyDataSetChanged();
    }


    /**
     * Runs a tutorial sequence under the id "LIST_SHOWCASE", pointing first at the refine control
     * and then at the sort control.
     */
    private void showHomeShowCase() {

        ShowcaseConfig config = new ShowcaseConfig();

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "LIST_SHOWCASE");


        sequence.setConfig(config);

        sequence.addSequenceItem(filter_img,
                getString(R.string.showcase_list_refine), getString(R.string.gotit));

        sequence.addSequenceItem(sort_img,
                getString(R.string.showcase_list_sort), getString(R.string.gotit));

        // The wishlist step is added only when the list view contains a view with that id, for
        // example once rows have been drawn.
        if (listView.findViewById(R.id.wishlist_img) != null) {
            sequence.addSequenceItem(listView.findViewById(R.id.wishlist_img),
                    getString(R.string.showcase_list_wishlist), getString(R.string.gotit));
        }

        sequence.start();

    }
}
