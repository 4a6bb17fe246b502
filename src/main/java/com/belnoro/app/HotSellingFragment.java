/*
 * Shows a paged list of hot-selling products. On view creation it binds an adapter over datalist
 * to a BasePagingListview and registers itself as the pagination listener. It then resets paging
 * and requests the first page. Each request cancels any earlier one, and a successful response
 * hands the page and its total to the list view. Later pages are requested through
 * onLoadMoreItems. onListEmpty shows or hides the error text, and a tapped row opens
 * ProductDetailActivity with that product's id and configurable flag.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnoro.Data.HotSellingData;
import com.belnoro.Data.HotSellingPagingData;
import com.belnoro.R;
import com.belnoro.adapter.HotSellingAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.paging.BasePagingListview;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;

public class HotSellingFragment extends BaseFragment implements AdapterView.OnItemClickListener, BasePagingListview.PaginationListener
{
    private BasePagingListview listView;
    private ProgressBar progressBar;
    private HotSellingAdapter adapter;
    private ArrayList<HotSellingData> datalist;

    private ServiceClient serviceClient;
    private HotSellingPagingData hotSellingPagingData;
    private ArrayList<HotSellingData> hotSellingDatas;
    private TextView error_textview;

    public static Fragment newInstance() {
        HotSellingFragment fragment = new HotSellingFragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Created in onCreate so that the adapter built in initList and the lookups in onItemClick
        // use the same list instance.
        datalist=new ArrayList<>();

    }

    @Override
    public int inflateView() {
        return R.layout.fragment_hotselling;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        progressBar= (ProgressBar) root.findViewById(R.id.progressBar);
        listView= (BasePagingListview) root.findViewById(R.id.allproduct_lv);
        error_textview= (TextView) root.findViewById(R.id.error_textview);
        // Stays hidden until onListEmpty reports an empty list.
        error_textview.setVisibility(View.GONE);
        // initList must run first so listView has its adapter and page limit before paging is
        // reset and the first page is requested.
        initList();
        getDataFromService();
    }

    private void initList() {
        adapter=new HotSellingAdapter(getActivity(),datalist);
        // Passing this registers the fragment for the PaginationListener callbacks below. The
        // limit sets the page size that getLimit later reads back.
        listView.initList(adapter,HotSellingFragment.this,AppConstant.LISTING_PAGING_LIMIT);
        listView.setOnItemClickListener(this);
    }
    private void getDataFromService() {
        Log.i("getDataFromService","called");
        // Resets paging and empties datalist so a fresh load starts from the list view's initial
        // offset.
        listView.initPaging();
        datalist.clear();
        callService(listView.getStart(), listView.getLimit());
    }

    private void callService(int start , int limit) {
        // Any earlier request is cancelled before the new one replaces serviceClient.
        if (serviceClient != null)
            serviceClient.cancelService();
        serviceClient=TmService.getHotSellingData(getActivity(),progressBar,dealsOfDay_callBack,start,limit);
    }

    ServiceClient.ServiceCallBack dealsOfDay_callBack=new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response)
        {
            // Only a "true" message counts as success. In that case alone is response cast to
            // HotSellingPagingData; any other message leaves the list unchanged.
            if(message.equalsIgnoreCase("true"))
            {
                hotSellingPagingData=(HotSellingPagingData) response;
                listView.addDataToList(hotSellingPagingData.getHotSellingDatas(),hotSellingPagingData.getTotal());
            }
        }
    };
    @Override
    public void onListEmpty(boolean isempty)
    {
            Log.i("onListEmpty","Called");
        if(isempty)
            error_textview.setVisibility(View.VISIBLE);
        else
            error_textview.setVisibility(View.GONE);
    }

    @Override
    public void addDatatoAdapter(ArrayList newlist)
    {
        Log.i("addDatatoAdapter","Called");
        adapter.getAd_list().addAll(newlist);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreItems()
    {
        Log.i("Load More Items","Called");
        // Reads start and limit from the list view at call time, so the offset is whatever paging
        // state listView holds now.
        callService(listView.getStart(),listView.getLimit());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Bundle bundle=new Bundle();
        // The bounds check ignores a click whose position lies past the end of datalist.
        if(datalist!=null && datalist.size()>position)
        {
            // Concatenating with "" turns the product id into a String whatever its type.
            bundle.putString("ProductId",""+datalist.get(position).getProductId());
            bundle.putBoolean("isconfigurable",datalist.get(position).isConfigurable());
            gotoActivity(ProductDetailActivity.class,bundle);
        }
    }

    @Override
    protected String getAnalyticsName()
    {
        return AppConstant.GAnalyticsKeys.HOT_SELLING;
    }
    @Override
    public void onPause()
    {
        super.onPause();

    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancels a request that is still running when the fragment is destroyed.
        if (serviceClient!=null)
        {
            serviceClient.cancelService();
        }
    }
}
