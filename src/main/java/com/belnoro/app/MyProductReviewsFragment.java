/*
 * Lists the user's product reviews a page at a time in a BasePagingListview. View setup sets the
 * error text, binds a MyProductReviewsAdapter over datalist with this fragment as pagination
 * listener, and requests the first page through TmService.getProductReviewsData.
 * myReviews_callback hands each page and the server total to the list view. The listener methods
 * handle further pages, appending and the empty state. A single ServiceClient field is cancelled
 * before every new request and in onDestroy.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnoro.Data.ProductReviewsData;
import com.belnoro.R;
import com.belnoro.adapter.MyProductReviewsAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.paging.BasePagingListview;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;

public class MyProductReviewsFragment extends BaseFragment implements BasePagingListview.PaginationListener{
	private ScrollView error_scrollview;
	private TextView error_text;
	private ProgressBar progressBar;
	private ServiceClient client;
	
	private BasePagingListview listView;
	private MyProductReviewsAdapter reviewsAdapter;
	private ArrayList<ProductReviewsData.ReviewDetailData> datalist;
	private TextView error_textview;
	
	private Object filter_data,sortby;

	public static Fragment newInstance() {
		MyProductReviewsFragment fragment = new MyProductReviewsFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per fragment instance; initList hands it to the adapter, and
		// getDataFromService clears it before each fresh load.
		datalist = new ArrayList<ProductReviewsData.ReviewDetailData>();
	}
	
	@Override
	public int inflateView() {
		return R.layout.fragment_myproduct_reviews;
	}

	@Override
	public void customOnCreateView(View root, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		error_scrollview = (ScrollView) root.findViewById(R.id.error_scrollview);
		error_text = (TextView) root.findViewById(R.id.error_text);
		error_text.setText(R.string.myreview_error_msg);
		progressBar = getProgressBar();
		error_textview = (TextView) root.findViewById(R.id.error_textview);
		error_textview.setVisibility(View.GONE);
		listView = (BasePagingListview) root.findViewById(R.id.myreviews_lv);
		// The adapter, listener and page size are set on the list view before the first page is
		// requested.
		initList();
		getDataFromService();
	}

	ServiceClient.ServiceCallBack myReviews_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String message, Object response) {
			ProductReviewsData productReviewsData = (ProductReviewsData) response;
			// The reply's message is not checked: every response is cast to ProductReviewsData,
			// and its review list is passed on with the total.
			listView.addDataToList(productReviewsData.getReviewData(), productReviewsData.getTotal());
		}
	};

	@Override
	protected String getAnalyticsName() {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initList() {
		reviewsAdapter = new MyProductReviewsAdapter(getActivity(), datalist);
		listView.initList(reviewsAdapter, this, AppConstant.LISTING_PAGING_LIMIT);
	}

	private void getDataFromService() {
		Log.i("getDataFromService", "called");
		// Paging is re-initialised before getStart and getLimit are read, so the first request
		// uses that fresh state.
		listView.initPaging();
		datalist.clear();
		callService(filter_data,listView.getStart(),listView.getLimit(),sortby);
	}
	
	private void callService(Object filter_data, int start, int limit,Object sortby) {
		// A request still held in client is cancelled before the new one replaces it.
		if (client != null) {
			client.cancelService();
		}
		client = TmService.getProductReviewsData(getActivity(), progressBar,
				myReviews_callback,start, limit);
	}
	
	private void setData(ProductReviewsData productReviewsData) {
		reviewsAdapter = new MyProductReviewsAdapter(getActivity(), productReviewsData.getReviewData());
		listView.setAdapter(reviewsAdapter);
	}

	@Override
	public void onLoadMoreItems() {
		Log.i("Load More Items", "Called");
		// Start and limit are read from the list view when more items are requested, so the offset
		// follows its paging state.
		callService(filter_data, listView.getStart(),listView.getLimit(),sortby);	
	}

	@Override
	public void onListEmpty(boolean isempty) {
		Log.i("onListEmpty", "Called");
		// The error scroll view, which carries myreview_error_msg from view setup, is shown only
		// while the list is empty.
		if(isempty)error_scrollview.setVisibility(View.VISIBLE);
		else error_scrollview.setVisibility(View.GONE);
	}

	@Override
	public void addDatatoAdapter(ArrayList newlist) {
		Log.i("addDatatoAdapter", "Called");
		// New reviews are appended to the adapter's data list, and the list is redrawn.
		reviewsAdapter.getData_list().addAll(newlist);
		reviewsAdapter.notifyDataSetChanged();	
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (client != null) {
			client.cancelService();
		}
	}

}
