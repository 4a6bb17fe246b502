/*
 * Shows a paged list of sale products fetched through TmService, with a dialog for changing the
 * sort order. The BasePagingListview keeps start and limit and calls back into this fragment to
 * append pages, report an empty list or ask for more items. Every fetch goes through callService,
 * which cancels the previous request. A sort choice stores its sort and order values, saves a
 * matching index through Utils and reloads from the first page. Tapping a row opens that product's
 * details.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnoro.Data.SaleData;
import com.belnoro.R;
import com.belnoro.adapter.SaleAdapter;
import com.belnoro.adapter.SortByAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.constant.Utils;
import com.belnoro.helper.ExpandableHeightListView;
import com.belnoro.paging.BasePagingListview;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;

public class SaleFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        BasePagingListview.PaginationListener, View.OnClickListener {

    private SaleAdapter saleAdapter;
    private BasePagingListview listView;
    private TextView error_textview;
    private ProgressBar progressBar;
    private ArrayList<SaleData.SaleProductData> datalist;
    private ServiceClient serviceClient;
    private RelativeLayout sort_lay;
    /**
     * Sort field and direction sent with every page request; both stay null until an option is
     * picked.
     */
    private String sortby = null;
    private String orderby = null;
    private SortByAdapter sortByAdapter;
    private AlertDialog dialogListView;
    private SaleData saleData;

    public static Fragment newInstance() {
        SaleFragment fragment = new SaleFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view so that initList can hand it to the adapter and onItemClick can
        // read from it.
        datalist = new ArrayList<>();
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_sale;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        listView = (BasePagingListview) root.findViewById(R.id.allproduct_lv);
        error_textview = (TextView) root.findViewById(R.id.error_textview);
        error_textview.setVisibility(View.GONE);
        sort_lay = (RelativeLayout) root.findViewById(R.id.sort_lay);
        sort_lay.setOnClickListener(this);
        // Sorting stays disabled until a response contains at least one product.
        sort_lay.setClickable(false);
        initList();
        getDataFromService();
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.SALE;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initList() {
        saleAdapter = new SaleAdapter(getActivity(), datalist);
        listView.initList(saleAdapter, this, AppConstant.LISTING_PAGING_LIMIT);
        listView.setOnItemClickListener(this);
    }

    /**
     * This is getDataFromService Method.
     * This is calling when user load screen first time or
     * any time when user change sortby or any parameter.
     */

    private void getDataFromService() {
        Log.i("getDataFromService", "called");
        // Resets paging and empties the shown rows first, so results for a new sort order are not
        // mixed with old ones.
        listView.initPaging();
        datalist.clear();
        saleAdapter.notifyDataSetChanged();
        callService(listView.getStart(), listView.getLimit(), sortby, orderby);
    }

    ServiceClient.ServiceCallBack sale_callBack = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            // Only a "true" message is handled; the page goes to the paging list together with the
            // server's total count.
            if (message.equalsIgnoreCase("true")) {
                saleData = (SaleData) response;
                listView.addDataToList(saleData.getProductData(), saleData.getTotal());
                if (saleData.getProductData() != null && saleData.getProductData().size() > 0) {
                    sort_lay.setClickable(true);
                }
            }
        }
    };

    private void callService(int start, int limit, String sortby, String orderby) {
        if (serviceClient != null) {
            serviceClient.cancelService();
        }
        // Cancelling the earlier request first means only the newest one can reach sale_callBack.
        serviceClient = TmService.getSaleData(getActivity(), progressBar, sale_callBack, start, limit, sortby, orderby);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Bundle bundle = new Bundle();
        // Positions at or beyond the loaded size are ignored; otherwise the product id and
        // configurable flag go to the detail screen.
        if (datalist != null && datalist.size() > position) {
            bundle.putString("ProductId", "" + datalist.get(position).getProductId());
            bundle.putBoolean("isconfigurable", datalist.get(position).isconfigurable());
            gotoActivity(ProductDetailActivity.class, bundle);
        }
    }

    @Override
    public void onListEmpty(boolean isempty) {
        Log.i("onListEmpty", "Called");
        if (isempty) {
            error_textview.setVisibility(View.VISIBLE);
        } else {
            error_textview.setVisibility(View.GONE);
        }

    }

    @Override
    public void addDatatoAdapter(ArrayList newlist) {
        Log.i("addDatatoAdapter", "Called");
        saleAdapter.getData_list().addAll(newlist);
        saleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreItems() {
        Log.i("Load More Items", "Called");
        // Fetches the next page with the start and limit now held by the paging list, keeping the
        // current sort.
        callService(listView.getStart(), listView.getLimit(), sortby, orderby);
    }

    @Override
    public void onClick(View v) {
        // Only sort_lay registers this listener, so any click here opens the sort dialog.
        sortDailog1();
    }

    /**
     * This is sortDailog Method
     * This is a custom dialog box for help user for choosing sortby and operation
     * (asc or desc)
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
            // Each row carries its adapter position as an Integer tag; a tap on the radio button
            // and a tap on the name are handled the same way.
            int selectedPosition = (Integer) v.getTag();

            switch (v.getId()) {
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
     * Position 4 changes nothing and only closes the dialog. Any other position is mapped to sort
     * and order values, and the pair is saved as an index: price desc 0, price asc 1, name asc 2,
     * name desc 3, any other pair 0. For example, name and asc saves 2 and then reloads from the
     * first page.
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
        if (dialogListView != null && dialogListView.isShowing()) {
            dialogListView.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a page request that is still running once the fragment is destroyed.
        if (serviceClient != null) {
            serviceClient.cancelService();
        }
    }
}
