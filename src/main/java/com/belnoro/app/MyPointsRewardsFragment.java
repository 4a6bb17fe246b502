/*
 * Shows the user's reward points, the current exchange rate, two notification checkboxes and a
 * paged list of point transactions. View setup finds the views, binds a MyPointsRewardsAdapter
 * over datalist with this fragment as pagination listener, and requests the first page via
 * TmService.getPointsRewardsData. points_callback feeds each page to the list view and fills the
 * header fields from the first page only. onClick sends the checkbox states through a separate
 * subscribe_client. Both ServiceClient fields are cancelled before reuse and in onDestroy.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnoro.Data.MyPointsRewardsData;
import com.belnoro.R;
import com.belnoro.adapter.MyPointsRewardsAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.paging.BasePagingListview;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;

public class MyPointsRewardsFragment extends BaseFragment implements
		View.OnClickListener,BasePagingListview.PaginationListener{

	private TextView points;
	private RelativeLayout rootLayout;
	private TextView exchangeRate;
	private ProgressBar progressBar;
	private ServiceClient points_client, subscribe_client;
	private CheckBox balance_chk;
	private CheckBox expiration_chk;
	private Button save_btn;
	private TextView error_textview;
	private RelativeLayout trasaction_info_lay;

	private BasePagingListview listView;
	private ArrayList<MyPointsRewardsData.RewardsPointsData> datalist;
	private MyPointsRewardsAdapter rewardsAdapter;

	public static Fragment newInstance() {
		MyPointsRewardsFragment fragment = new MyPointsRewardsFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per fragment instance; initList passes it to the adapter, and
		// getDataFromService clears it before the first request.
		datalist = new ArrayList<MyPointsRewardsData.RewardsPointsData>();
	}

	@Override
	public int inflateView() {

		return R.layout.fragment_mypoints_rewards;
	}

	@Override
	public void customOnCreateView(View root, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		initView(root);
		initList();
		getDataFromService();
	}

	ServiceClient.ServiceCallBack points_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String message, Object response) {

			MyPointsRewardsData myPointsRewardsData = (MyPointsRewardsData) response;
			// A reply whose message isn't "true", in any letter case, is ignored: nothing is added
			// and rootLayout's visibility is left as it was.
			if(message.equalsIgnoreCase("true")){
				// Captured before addDataToList so the test sees the adapter's list as it stood
				// before this page was handed over.
				boolean isFirstPage = rewardsAdapter.getRewardsPointsDataArrayList().isEmpty();
				listView.addDataToList(myPointsRewardsData.getRewardsPointData(),myPointsRewardsData.getTotal());
				// Runs only for the first page, so later pages keep the points, the rate and
				// the checkbox choices already on screen.
				if (isFirstPage) {
					setData(myPointsRewardsData);
				}
				// The root layout is shown on every successful reply, whichever page it carries.
				rootLayout.setVisibility(View.VISIBLE);
			}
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

	private void initView(View root) {
		rootLayout = (RelativeLayout) root.findViewById(R.id.rootLayout);
		progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
		error_textview = (TextView) root.findViewById(R.id.error_textview);
		points = (TextView) root.findViewById(R.id.points);
		exchangeRate = (TextView) root.findViewById(R.id.exchange_rate);
		listView = (BasePagingListview) root.findViewById(R.id.trasaction_info_lv);
		

		balance_chk = (CheckBox) root.findViewById(R.id.balance_update_chk);
		expiration_chk = (CheckBox) root
				.findViewById(R.id.points_expiration_chk);
		save_btn = (Button) root.findViewById(R.id.subscription_save_btn);
		save_btn.setOnClickListener(this);
		
		setListViewScrollable(listView);
		
		trasaction_info_lay = (RelativeLayout) root.findViewById(R.id.trasaction_info_lay);
	}

	private void setListViewScrollable(ListView list) {
		list.setOnTouchListener(new View.OnTouchListener() {
			// Setting on Touch Listener for handling the touch inside
			// ScrollView
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch
				// of child view
				int action = event.getAction();
				// Only DOWN and UP change the request, so the parents stay blocked through the
				// MOVE events of a drag and the drag scrolls the list.
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;

				case MotionEvent.ACTION_UP:
					// Allow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}

				// Handle ListView touch events.
				v.onTouchEvent(event);
				// Returning true tells the framework the listener consumed the event, so
				// onTouchEvent isn't called a second time; the explicit call above is the only
				// one.
				return true;
			}
		});
	}
	
	private void initList() {
		rewardsAdapter = new MyPointsRewardsAdapter(getActivity(), datalist);
		listView.initList(rewardsAdapter, this, AppConstant.LISTING_PAGING_LIMIT);
	}

	private void getDataFromService() {
		listView.initPaging();
		// Paging is re-initialised and datalist cleared before the first request reads its start
		// and limit from the list view.
		datalist.clear();
		
		callService(listView.getStart(),listView.getLimit());
	}

	private void callService(int start,int limit) {
		// The previous points request, if there is one, is cancelled before it is replaced, so
		// this field always tracks the latest page request.
		if (points_client != null) {
			points_client.cancelService();
		}
		points_client = TmService.getPointsRewardsData(getActivity(), progressBar,
				points_callback,start,limit);
	}

	private void setData(MyPointsRewardsData myPointsRewardsData) {
		// Fills the header from the server reply; the checkboxes take the saved notification
		// choices, which onClick later sends back.
		points.setText(myPointsRewardsData.getSpend_point());
		exchangeRate.setText(myPointsRewardsData
				.getCurrent_exchange_rates());
		balance_chk.setChecked(myPointsRewardsData.isNotificationUpdate());
		expiration_chk.setChecked(myPointsRewardsData.isNotification_expire());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (points_client != null) {
			points_client.cancelService();
		}
		if (subscribe_client != null) {
			subscribe_client.cancelService();
		}
	}

	@Override
	public void onClick(View v) {
		// Only save_btn registers this listener, so the clicked view isn't checked. The checkbox
		// states are read at click time.
		boolean isBalanceUpdate = balance_chk.isChecked();
		boolean isExpirationUpdate = expiration_chk.isChecked();
		if (subscribe_client != null) {
			subscribe_client.cancelService();
		}
		// The update is sent with a null callback, so this fragment runs no code on its reply; the
		// client is kept only so it can be cancelled.
		subscribe_client = TmService.updatePointsRewardsSubcription(
				getActivity(), progressBar, null, isBalanceUpdate,
				isExpirationUpdate);

	}

	@Override
	public void onListEmpty(boolean isempty) {
		Log.i("onListEmpty", "Called");
		
		if(isempty){
			// error_textview stays hidden in both cases; only the transaction section's visibility
			// follows the empty state.
			error_textview.setVisibility(View.GONE);
			trasaction_info_lay.setVisibility(View.GONE);
		}else{
			error_textview.setVisibility(View.GONE);
			trasaction_info_lay.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void addDatatoAdapter(ArrayList newlist) {
		Log.i("addDatatoAdapter", "Called");
		// Appends the new rows to the adapter's list, then notifyDataSetChanged redraws the list.
		rewardsAdapter.getRewardsPointsDataArrayList().addAll(newlist);
		rewardsAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onLoadMoreItems() {
		Log.i("Load More Items", "Called");
		// The next request's start and limit come from the list view's paging state at the moment
		// it asks for more.
		callService(listView.getStart(),listView.getLimit());	
	}
}
