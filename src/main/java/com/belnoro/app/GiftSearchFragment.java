/*
 * Last step of the gift finder: pages through products matching the category, attribute and price
 * chosen earlier, and opens a product's detail screen on tap. onCreate copies those three choices
 * from the activity's shared GiftFinderData, customOnCreateView sets up the paging list and
 * requests the first page, and further pages are requested from onLoadMoreItems. Each response is
 * handed to the list through addDataToList together with the total. The PaginationListener
 * callbacks registered in initList, addDatatoAdapter and onListEmpty, update the adapter and the
 * error text. Requests carry sTAG and are cancelled together in onDestroy.
 */
package com.belnoro.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.belnoro.Data.GiftFinderData;
import com.belnoro.Data.GiftSearchData;
import com.belnoro.R;
import com.belnoro.TMApplication;
import com.belnoro.adapter.GiftSearchListAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.constant.UrlConstants;
import com.belnoro.paging.BasePagingListview;
import com.belnoro.service.TmRequestCreator;

import java.util.ArrayList;

public class GiftSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener, BasePagingListview.PaginationListener {


    private ProgressBar progressBar;
    private BasePagingListview listView;
    private GiftFinderData giftFinderData;
    private GiftSearchData giftSearchData;
    private Context context;
    private static final String sTAG = "tagTwo";
    private TextView error_textview;
    private ArrayList<GiftSearchData.SearchProduct> datalist;
    private GiftSearchListAdapter listAdapter;
    /**
     * These filter values are fixed in onCreate, so a new choice made in an earlier step needs a
     * new instance of this fragment to take effect.
     */
    private String catId = "", attributeId = "", price = "";
    private static final int DETAIL_REQUEST_CODE = 110;

    Response.Listener responseListener = new Response.Listener<GiftSearchData>() {
        @Override
        public void onResponse(GiftSearchData response) {
            Log.i("stop", "" + System.currentTimeMillis());
            onApiResponse(response);
        }
    };
    /**
     * The error text appears only when no rows have loaded, so a failed later page leaves earlier
     * results on screen.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressBar.setVisibility(View.GONE);
            if (datalist.isEmpty()) {
                error_textview.setVisibility(View.VISIBLE);
            }
        }
    };

    public static GiftSearchFragment newInstance() {
        GiftSearchFragment fragment = new GiftSearchFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        datalist = new ArrayList<>();
        giftFinderData = ((GiftFinderActivity) getActivity()).getGiftFinderData();
        catId = giftFinderData.getSelected_CatId();
        attributeId = giftFinderData.getSelected_AttributeId();
        price = giftFinderData.getSelected_price_value();
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_gift_search;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((GiftFinderActivity) getActivity()).clickingOnTab(2);

        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        error_textview = (TextView) root.findViewById(R.id.error_textview);
        error_textview.setVisibility(View.GONE);
        listView = (BasePagingListview) root.findViewById(R.id.gift_search_lv);
        initList();
        getDataFromService();

    }

    private void initList() {
        listAdapter = new GiftSearchListAdapter(getActivity(), datalist);
        listView.initList(listAdapter, this, AppConstant.LISTING_PAGING_LIMIT);
        listView.setOnItemClickListener(this);
    }

    private void getDataFromService() {
        Log.i("getDataFromService", "called");
        // Paging is reset and the list cleared before the first request, so start and limit come
        // from the freshly initialised list.
        listView.initPaging();
        datalist.clear();
        callService(listView.getStart(), listView.getLimit());
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.GIFT_FINDER_RESULT;
    }

    private void callService(int start, int limit) {
        // start and limit come from the list view, which receives AppConstant.LISTING_PAGING_LIMIT
        // as its page size in initList.
        String params = TmRequestCreator.getInstance(getActivity()).getGiftSearchListingParams(start, limit, catId, price, attributeId).toString();
        TMApplication.serviceManager().setProgress(progressBar)
                .addRequest(UrlConstants.getInstance(context).URL_GIFT_SEARCH_PRODUCT, responseListener, errorListener, new TypeToken<GiftSearchData>() {
                }, sTAG, params);
    }

    /**
     * A false status shows the error text and adds nothing to the list.
     */
    private void onApiResponse(GiftSearchData response) {
        progressBar.setVisibility(View.GONE);
        giftSearchData = response;
        if (giftSearchData.isStatus()) {
            listView.addDataToList(giftSearchData.getProduct(), giftSearchData.getTotal());
        } else {
            error_textview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The detail screen receives the product id as a string and the configurable flag, wrapped
        // in a Bundle under "DATA".
        bundle.putString("ProductId", "" + datalist.get(position).getProductId());
        bundle.putBoolean("isconfigurable", datalist.get(position).isconfigurable());
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        if (bundle != null) {
            intent.putExtra("DATA", bundle);
        }
        startActivityForResult(intent, DETAIL_REQUEST_CODE);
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
        // New rows are appended to the adapter's own product list, and then the adapter redraws.
        listAdapter.getProductList().addAll(newlist);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreItems() {
        Log.i("Load More Items", "Called");
        // The list view supplies the next page's start, so this repeats the request with updated
        // offsets.
        callService(listView.getStart(), listView.getLimit());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("GiftSearchFragment", "onDestroy Called");
        // Cancels any page request still pending under this fragment's tag.
        TMApplication.serviceManager().cancelAllRequest(sTAG);
    }
}
