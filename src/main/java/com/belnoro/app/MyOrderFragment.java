/*
 * Lists the user's orders a page at a time in a BasePagingListview. View setup binds a
 * MyOrderAdapter over datalist, with this fragment as pagination listener, and then requests the
 * first page through TmService.getMyOrderData. Each reply reaches myOrder_callback, which passes
 * the page's orders and the server total to the list view. Further pages come from
 * onLoadMoreItems, while addDatatoAdapter and onListEmpty update the adapter and the empty-state
 * view. A single ServiceClient field is cancelled before each new request and again in onDestroy.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnoro.Data.MyOrderData;
import com.belnoro.Data.OrderData;
import com.belnoro.R;
import com.belnoro.adapter.MyOrderAdapter;
import com.belnoro.adapter.OrderDashboardAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.paging.BasePagingListview;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;

public class MyOrderFragment extends BaseFragment implements BasePagingListview.PaginationListener {
	private ProgressBar progressBar;
	private BasePagingListview listView;
	private MyOrderAdapter myOrderAdapter;
	private ArrayList<OrderData> orderDataArrayList;
	private OrderDashboardAdapter myOrderAdapter1;
	private MyOrderData myOrderData;
	private ScrollView error_scrollview;
	private RelativeLayout myorder_tag_lay;
	private TextView error_text,error_textview;
	private ServiceClient client;
	
	private ArrayList<OrderData> datalist;        // Backing list of the paged order adapter
	private Object filter_data,sortby;
	
	public static Fragment newInstance() {
		MyOrderFragment fragment = new MyOrderFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made once per fragment instance; initList hands it to the adapter, and
		// getDataFromService clears it before each fresh load.
		datalist = new ArrayList<OrderData>();
	}

	@Override
	public int inflateView() {
		return R.layout.fragment_myorder;
	}

	@Override
	public void customOnCreateView(View root, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		myorder_tag_lay = (RelativeLayout) root.findViewById(R.id.myorder_tag_lay);
		error_scrollview = (ScrollView) root.findViewById(R.id.error_scrollview);
		error_text = (TextView) root.findViewById(R.id.error_text);
		error_text.setText(R.string.myorder_error_msg);
		
		progressBar = getProgressBar();
		listView = (BasePagingListview) root.findViewById(R.id.myorder_lv);
		error_textview = (TextView) root.findViewById(R.id.error_textview);
		error_textview.setVisibility(View.GONE);
		// initList runs before getDataFromService so that the list view already has its adapter,
		// listener and page size when the first page is requested.
		initList();
		getDataFromService();
	}

	ServiceClient.ServiceCallBack myOrder_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String message, Object response) {
			myOrderData = (MyOrderData) response;
			// The tag layout's visibility depends only on the size of this reply's list, so a
			// reply with zero orders hides it.
			if(myOrderData.getOrderDataArrayList().size()>0){
				myorder_tag_lay.setVisibility(View.VISIBLE);
			}else{
				myorder_tag_lay.setVisibility(View.GONE);
			}
			listView.addDataToList(myOrderData.getOrderDataArrayList(), myOrderData.getTotal());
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

	private void initList() {
		myOrderAdapter = new MyOrderAdapter(getActivity(), datalist);
		listView.initList(myOrderAdapter, this, AppConstant.LISTING_PAGING_LIMIT);
	}

	private void getDataFromService() {
		// Paging is re-initialised before getStart and getLimit are read, so the first request
		// takes its offset and size from that fresh state.
		listView.initPaging();
		datalist.clear();
		callService(filter_data,listView.getStart(),listView.getLimit(),sortby);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void callService(Object filter_data, int start, int limit,Object sortby) {
		// Any request still held in client is cancelled before it is replaced. The new client is
		// kept so the next call and onDestroy can cancel it.
		if (client != null) {
			client.cancelService();
		}
		client = TmService.getMyOrderData(getActivity(), progressBar,
				myOrder_callback, start, limit);
	}

	private void setData(ArrayList<OrderData> orderDataArrayList) {

		myOrderAdapter = new MyOrderAdapter(getActivity(), orderDataArrayList);
		listView.setAdapter(myOrderAdapter);
	}

	@Override
	public void onLoadMoreItems() {
		Log.i("Load More Items", "Called");
		// Start and limit are read from the list view at call time, so the next offset comes from
		// its paging state rather than from this fragment.
		callService(filter_data, listView.getStart(),listView.getLimit(),sortby);		
	}

	@Override
	public void onListEmpty(boolean isempty) {
		Log.i("onListEmpty", "Called");
		// The error scroll view, whose text was set to myorder_error_msg during view setup, is
		// shown only while the list reports itself empty.
		if(isempty)error_scrollview.setVisibility(View.VISIBLE);
		else error_scrollview.setVisibility(View.GONE);
		
	}

	@Override
	public void addDatatoAdapter(ArrayList newlist) {
		Log.i("addDatatoAdapter", "Called");
		// New rows are appended to the adapter's own product list, then notifyDataSetChanged
		// redraws the list.
		myOrderAdapter.getProductList().addAll(newlist);
		myOrderAdapter.notifyDataSetChanged();	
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
