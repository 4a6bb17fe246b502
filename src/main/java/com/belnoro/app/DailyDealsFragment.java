/*
 * Shows daily deals in a list that loads page by page. When its view is created it binds the
 * adapter and this fragment, as pagination listener, to the paging list view, resets paging and
 * requests the first page. Each response hands its items and total count to the list view. When
 * the list asks for more, the next request uses the start and limit the list view then reports.
 * onListEmpty and addDatatoAdapter are the listener hooks given to the list view; they toggle the
 * empty-list text and append rows. Tapping a row opens product details.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnoro.Data.DailyDealsData;
import com.belnoro.Data.DailyDealsPagingData;
import com.belnoro.R;
import com.belnoro.adapter.DailyDealsAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.paging.BasePagingListview;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;

public class DailyDealsFragment extends BaseFragment implements AdapterView.OnItemClickListener, BasePagingListview.PaginationListener {

    private BasePagingListview listView;
    private TextView error_textview;
    private ProgressBar progressBar;
    private ArrayList<DailyDealsData> dailyDealsDatas;
    private ArrayList<DailyDealsData> datalist;
    private DailyDealsAdapter adapter;
    private DailyDealsPagingData dailyDealsPagingData;
    private ServiceClient serviceClient;

    public static Fragment newInstance() {
        DailyDealsFragment fragment = new DailyDealsFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // datalist is created in onCreate, not with the view, and is passed to the adapter built
        // in initList.
        datalist = new ArrayList<>();
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_dailydeals;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        listView = (BasePagingListview) root.findViewById(R.id.allproduct_lv);
        error_textview = (TextView) root.findViewById(R.id.error_textview);
        // The error text stays hidden until onListEmpty reports an empty list.
        error_textview.setVisibility(View.GONE);
        initList();
        getDataFromService();
    }

    private void initList() {
        adapter = new DailyDealsAdapter(getActivity(), datalist);
        // Pages are requested AppConstant.LISTING_PAGING_LIMIT items at a time.
        listView.initList(adapter, this, AppConstant.LISTING_PAGING_LIMIT);
        listView.setOnItemClickListener(this);

    }

    private void getDataFromService() {
        Log.i("getDataFromService", "called");
        // Paging is reset and old rows are dropped before the first request, so a reload starts
        // from an empty list at the first page.
        listView.initPaging();
        datalist.clear();
        callService(listView.getStart(), listView.getLimit());
    }

    private void callService(int start, int limit) {
        // Any earlier request is cancelled before a new one starts, both for the first page and
        // for each load-more.
        if (serviceClient != null)
            serviceClient.cancelService();
        serviceClient = TmService.getDailyDealsData(getActivity(), progressBar, dealsOfDay_callBack, start, limit);
    }

    ServiceClient.ServiceCallBack dealsOfDay_callBack = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            if (message.equalsIgnoreCase("true")) {
                dailyDealsPagingData = (DailyDealsPagingData) response;
                // Only a "true" message adds rows. The page's items go to the list view together
                // with the total count from the response.
                listView.addDataToList(dailyDealsPagingData.getDailyDealsDatas(), dailyDealsPagingData.getTotal());
            }
        }
    };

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
        adapter.getAd_list().addAll(newlist);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreItems() {
        Log.i("Load More Items", "Called");
        callService(listView.getStart(), listView.getLimit());
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.DAILY_DEALS;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The size check skips taps whose position is not a valid index into datalist, such as a
        // position equal to its size.
        if (datalist != null && datalist.size() > position) {
            bundle.putString("ProductId", "" + datalist.get(position).getProductId());
            bundle.putBoolean("isconfigurable", datalist.get(position).isconfigurable());
            gotoActivity(ProductDetailActivity.class, bundle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The adapter is stopped both here and in onDestroy. The null checks cover a fragment
        // whose view was never created.
        if (adapter != null)
            adapter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceClient != null)
            serviceClient.cancelService();
        if (adapter != null)
            adapter.stop();
    }
}
