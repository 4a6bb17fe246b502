/*
 * Shows a paged grid of products for a category or search, with controls to switch between one and
 * two columns, pick a sort order and open a filter screen. customOnCreateView builds the adapter
 * over datalist, registers this fragment as the grid's pagination listener, and then
 * getDataFromService resets paging, clears the list and requests the first page. Each response is
 * handed to the paging grid, and load-more requests go through onLoadMoreItemsGrid. Sorting and
 * filtering store their choices in fields and restart from the first page, so every later page
 * request carries the same criteria. Each new request first cancels the previous client, and
 * onDestroy cancels the last one.
 */
package com.belnoro.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.belnoro.adapter.ViewProductGridAdapter_New;
import com.belnoro.adapter.ViewProductListAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.constant.Utils;
import com.belnoro.helper.ExpandableHeightListView;
import com.belnoro.paginggrid.BasePagingGridview;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;

public class ProductListingFragment_New extends BaseFragment implements AdapterView.OnItemClickListener,
        BasePagingGridview.PaginationListener, View.OnClickListener {

    ArrayList<ProductData> productdata;
    private ProgressDialog loadingDialog;
    private ProgressBar progressBar;
    /**
     * List handed to the grid adapter. It is cleared in place rather than replaced, and
     * onItemClick reads the tapped product from it by position.
     */
    private ArrayList<ProductData> datalist;
    private ViewProductListAdapter productListAdapter;
    private ViewProductGridAdapter_New viewProductAdapter;
    /**
     * cat_id comes from the fragment arguments and is sent with every listing request.
     */
    private String cat_id, subcat_id, searchKeyword;
    private BasePagingGridview listView;
    private RelativeLayout filter_lay, sort_lay, liststyle_lay;
    private ImageView listStyle_img;
    private TextView filter_img, sort_img, error_textview;
    /**
     * Last response received; it is null until the first page arrives, and its field list feeds
     * the filter screen.
     */
    private ProductListingData productListingData;
    /**
     * Sort dialog currently shown, closed by sortData once a choice is made.
     */
    private AlertDialog dialogListView;
    private ScrollView error_scrollview;
    /**
     * Matched in onActivityResult to recognise the filter screen's result.
     */
    private static final int FILTER_REQUEST_CODE = 109;
    /**
     * Client of the latest request, kept so it can be cancelled before the next request or in
     * onDestroy.
     */
    private ServiceClient serviceClient;
    /**
     * Filter selection returned by the filter screen. It is null until the first filtering, is
     * sent with every request, and is passed back to the filter screen under filter_Key.
     */
    private ArrayList<FilterData.FieldsData> filter_data;
    private SortByAdapter sortByAdapter;
    private AlertDialog alert;
    /**
     * sortby and orderby stay null until a sort is picked, and both are sent with every request.
     */
    private String sortby = null, searchUrl = null, orderby = null;
    /**
     * Kept in step with noOfColumn: LIST_FLAG goes with 1 column and GRID_FLAG with 2.
     */
    private int listStyle_flag = AppConstant.LIST_FLAG;
    private int noOfColumn = 1;

    /**
     * Packs the ids into the arguments that onCreate reads back. Null values are stored as null,
     * so the matching field stays null.
     */
    public static Fragment newInstance(String cat_id, String subcat_id, String searchUrl) {

        Fragment fragment = new ProductListingFragment_New();
        Bundle bundle = new Bundle();
        Log.i("productListingFragment", "" + cat_id);
        bundle.putString("CategoryId", cat_id);
        bundle.putString("SubCatId", subcat_id);
        bundle.putString("searchUrl", searchUrl);
        fragment.setArguments(bundle);

        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        datalist = new ArrayList<ProductData>();

        // The fragment must be created through newInstance, since getArguments() is used here
        // without a null check.
        if (getArguments().containsKey("CategoryId")) {
            cat_id = getArguments().getString("CategoryId");
        }
        if (getArguments().containsKey("SubCatId")) {
            subcat_id = getArguments().getString("SubCatId");
        }
        if (getArguments().containsKey("searchUrl")) {
            searchUrl = getArguments().getString("searchUrl");
        }

    }

    @Override
    public int inflateView() {

        return R.layout.fragment_product_listing1_new;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        error_scrollview = (ScrollView) root.findViewById(R.id.error_scrollview);
        listView = (BasePagingGridview) root.findViewById(R.id.allproduct_gridview);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        filter_lay = (RelativeLayout) root.findViewById(R.id.refine_lay);
        filter_img = (TextView) root.findViewById(R.id.refine_text);
        sort_img = (TextView) root.findViewById(R.id.sort_txt);
        sort_lay = (RelativeLayout) root.findViewById(R.id.sort_lay);
        liststyle_lay = (RelativeLayout) root.findViewById(R.id.liststyle_lay);
        error_textview = (TextView) root.findViewById(R.id.error_textview);
        // The empty state is shown through error_scrollview in onListEmptyGrid, not through this
        // text.
        error_textview.setVisibility(View.GONE);
        listStyle_img = (ImageView) root.findViewById(R.id.liststyle_img);

        // Listeners are set before the setClickable(false) calls below because setOnClickListener
        // makes a view clickable again.
        liststyle_lay.setOnClickListener(this);
        sort_lay.setOnClickListener(this);
        filter_lay.setOnClickListener(this);

        // Controls stay disabled until the first page has been loaded
        liststyle_lay.setClickable(false);
        sort_lay.setClickable(false);
        filter_lay.setClickable(false);

        // Set before initList so the grid and its adapter start with the same column count.
        listView.setNumColumns(noOfColumn);

        // initList must run before getDataFromService, which notifies viewProductAdapter and reads
        // paging values from listView.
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

        viewProductAdapter = new ViewProductGridAdapter_New(getActivity(), datalist, progressBar, noOfColumn);
        // Registers this fragment as the pagination listener, with LISTING_PAGING_LIMIT as the
        // page size.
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

                // Toggle between single-column list and two-column grid
                if (listStyle_flag == AppConstant.LIST_FLAG) {
                    listStyle_flag = AppConstant.GRID_FLAG;
                    listStyle_img.setImageResource(R.mipmap.grid);
                    noOfColumn = 2;
                } else {
                    listStyle_flag = AppConstant.LIST_FLAG;
                    listStyle_img.setImageResource(R.mipmap.list);
                    noOfColumn = 1;
                }
                listView.setNumColumns(noOfColumn);
                viewProductAdapter.setNoOfColumns(noOfColumn);
                viewProductAdapter.notifyDataSetChanged();

                break;

            default:
                break;
        }
    }

    /**
     * Sends the fields available in the last response together with the current selection. This
     * relies on productListingData being set, which the disabled filter control ensures until the
     * first response.
     */
    private void gotoFilterActivity() {

        Intent intent = new Intent(getActivity(), FilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", productListingData.getFieldsDataArrayList());
        bundle.putSerializable("filter_Key", filter_data);
        // The two values travel inside a nested bundle under the "DATA" extra, not as separate
        // extras.
        intent.putExtra("DATA", bundle);

        startActivityForResult(intent, FILTER_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as leaving the filter screen with no OK result, keeps the current
        // filter and list.
        if (requestCode == FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            processFiltering(data);
        }
    }

    /**
     * The list is reloaded from the first page with the new filter, which is also sent with any
     * later load-more.
     */
    private void processFiltering(Intent data) {
        filter_data = (ArrayList<FilterData.FieldsData>) data.getSerializableExtra("filter_Key");
        getDataFromService();
    }

    /**
     * Each call builds a new dialog and a new sortByAdapter, so the shared onClick listener refreshes
     * the adapter of the dialog currently open.
     */
    private void sortDailog1() {

        ArrayList<String> item = AppConstant.getSortByItems(getActivity());
        Log.i("dialog", "" + item);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.sortby_title));
        ExpandableHeightListView list = new ExpandableHeightListView(getActivity());
        sortByAdapter = new SortByAdapter(getActivity(), item, onClick);
        list.setPadding(25, 25, 25, 25);
        list.setAdapter(sortByAdapter);

        builder.setView(list);
        dialogListView = builder.create();
        dialogListView.show();
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Each row view carries its position as an Integer tag, and the unboxing cast fails
            // for any other tag.
            int selectedPosition = (int) v.getTag();

            switch (v.getId()) {
                // Tapping either the radio button or the name takes the same path.
                case R.id.radio_btn:
                    sortByAdapter.notifyDataSetChanged();
                    sortData(selectedPosition);
                    break;
                case R.id.sortby_name:
                    sortByAdapter.notifyDataSetChanged();
                    sortData(selectedPosition);
                    break;

                default:
                    break;

            }
        }
    };

    /**
     * Any position other than 4 is mapped to sort and order values and reloads from the first
     * page. Position 4 only closes the dialog.
     */
    private void sortData(int position) {

        Log.i("OnItemClick", "" + position);

        if (position != 4) {
            Log.i("Position", "" + position);
            sortby = AppConstant.getSortByValueFromSortByAdapterPosition(position);
            orderby = AppConstant.getOrderValueFromSortByAdapterPosition(position);

            // The saved preference index follows the pair: price desc gives 0, price asc gives 1,
            // name asc gives 2, name desc gives 3, and any other pair gives 0.
            if (sortby.equals("price") && orderby.equals("desc")) {
                Utils.saveSortByValue(getActivity(), 0); //Save in Preference
            } else if (sortby.equals("price") && orderby.equals("asc")) {
                Utils.saveSortByValue(getActivity(), 1); //Save in preference
            } else if (sortby.equals("name") && orderby.equals("desc")) {
                Utils.saveSortByValue(getActivity(), 3); //Save in preference
            } else if (sortby.equals("name") && orderby.equals("asc")) {
                Utils.saveSortByValue(getActivity(), 2); //Save in preference
            } else {
                Utils.saveSortByValue(getActivity(), 0); //Save in preference
            }
            getDataFromService();
        }

        // The dialog is closed after every choice, including the one that triggers no reload.
        if (dialogListView != null && dialogListView.isShowing()) {
            dialogListView.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request started last, if one was made.
        if (serviceClient != null) {
            serviceClient.cancelService();
        }
    }

    /**
     * Handles every response, first page or later: the products and the total count go to the
     * paging grid, and all three controls are then enabled.
     */
    ServiceClient.ServiceCallBack allproduct_callBack = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String messege, Object response) {

            productListingData = (ProductListingData) response;
            listView.addDataToList(productListingData.getProductDataArrayList(), productListingData.getTotal());
            liststyle_lay.setClickable(true);
            sort_lay.setClickable(true);
            filter_lay.setClickable(true);

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                }
            }, 500);
        }
    };

    /**
     * Resets paging and clears the shown rows before asking for the first page, so old results are
     * not mixed with the new criteria.
     */
    private void getDataFromService() {

        Log.i("getDataFromService", "called");
        listView.initPaging();
        datalist.clear();
        viewProductAdapter.notifyDataSetChanged();
        callService(filter_data, listView.getStart(), ProductListingFragment_New.this.listView.getLimit(), sortby, orderby, searchUrl);
    }

    /**
     * Cancels the previous client before starting a request, then keeps the new one so it can be
     * cancelled in turn. The progress bar is passed to the service along with all the criteria.
     */
    private void callService(ArrayList<FilterData.FieldsData> filter_data, int start, int limit, String sortby, String orderby, String searchUrl) {

        if (serviceClient != null) {
            serviceClient.cancelService();
        }
        this.serviceClient = TmService.getProductListingPageData(getActivity(), progressBar, allproduct_callBack, cat_id, start, filter_data,
                limit, sortby, orderby, searchUrl, searchKeyword);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        Bundle bundle = new Bundle();
        // The product id is sent as a string, built from datalist at the tapped position.
        bundle.putString("ProductId", "" + datalist.get(position).getProductId());
        gotoActivity(ProductDetailActivity.class, bundle);
    }

    @Override
    public void onListEmptyGrid(boolean isempty) {

        Log.i("onListEmpty", "Called");
        // Shows the empty-state scroll view when the grid reports no items, and hides it
        // otherwise.
        if (isempty) {
            error_scrollview.setVisibility(View.VISIBLE);
        } else {
            error_scrollview.setVisibility(View.GONE);
        }
    }

    @Override
    public void addDatatoAdapterGrid(ArrayList newlist) {

        Log.i("addDatatoAdapter", "Called");
        // Appends to the adapter's own list and then redraws.
        viewProductAdapter.getProductList().addAll(newlist);
        viewProductAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLoadMoreItemsGrid() {

        Log.i("Load More Items", "Called");
        // Requests the next page with the same filter and sort, taking start and limit from the
        // paging grid.
        callService(filter_data, listView.getStart(), listView.getLimit(), sortby, orderby, searchUrl);
    }

    /**
     * Builds and stores a loading dialog that cannot be cancelled, without showing it.
     */
    public void createProgressDialog() {

        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setIndeterminate(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }
}
