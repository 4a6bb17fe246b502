/*
 * Shows a paged list of products whose fetching is left to subclasses through callService and
 * initCategoryData. onCreate creates the shared datalist and lets the subclass set up category
 * data before any view exists; the view setup then binds the paging list view to an adapter over
 * that list and registers this fragment as its pagination listener. A full reload resets paging
 * and clears datalist before calling callService, while a load-more request reuses the list view's
 * current start and limit without clearing. Both pass service_callback, which hands a successful
 * result to the list view.
 */
package com.belnoro.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnoro.Data.FilterData;
import com.belnoro.Data.ProductData;
import com.belnoro.Data.SubCategoryData;
import com.belnoro.R;
import com.belnoro.adapter.ViewProductListAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.paging.BasePagingListview;
import com.belnoro.service.ServiceClient;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseProductListingPaging extends BaseFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
		View.OnClickListener, BasePagingListview.PaginationListener {

	/**
	 * Request code that onActivityResult matches to recognise the result of the filter screen.
	 */
	private static final int FILTER_REQUEST_CODE = 109;
	private RelativeLayout sort_lay;
	private RelativeLayout listStyle_lay;
	private RelativeLayout filter_lay;
	private Spinner location_spinner;
	private Spinner sortBySpinner;
	BasePagingListview listview;
	/**
	 * Package-visible and set either through the setters below or derived from subcat_data in
	 * onCreate.
	 */
	String subcat_id;
	String cat_id;
	ProgressBar progressBar;
	private List<ProductData> datalist;
	private TextView error_textview;
	/**
	 * state_id, sortby and orderby start as null and are passed unchanged to every callService
	 * call.
	 */
	private String state_id = null;
	private String sortby = null;
	private String orderby = null;
	private ArrayList<FilterData.FieldsData> filter_data;
	private ServiceClient serviceClient;
	private ViewProductListAdapter viewAdAdapter;
	private SubCategoryData subcat_data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the view is built because initList hands this same instance to the
		// adapter, and getDataFromService later clears it in place.
		datalist = new ArrayList<ProductData>();
		// Runs before subcat_id is derived so a subclass can supply subcat_data here; when
		// subcat_data is non-null it replaces any value given through setSubCat_id.
		initCategoryData();
		if (subcat_data != null)
			subcat_id = subcat_data.getSubCatId() + "";
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public int inflateView() {
		return R.layout.fragment_product_listing;
	}

	@Override
	public void customOnCreateView(View rootView, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		initView(rootView);
	}

	private View initView(View view) {
		listview = (BasePagingListview) view.findViewById(R.id.viewad_listview);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		filter_lay = (RelativeLayout) view.findViewById(R.id.refine_lay);
		error_textview = (TextView) view.findViewById(R.id.error_textview);
		// Stays hidden until onListEmpty(true) reports an empty list.
		error_textview.setVisibility(View.GONE);
		initList();
		return view;
	}

	private void initList() {
		viewAdAdapter = new ViewProductListAdapter(getActivity(), datalist,
				progressBar);
		// 30 items per page
		listview.initList(viewAdAdapter, this, AppConstant.LISTING_PAGING_LIMIT);
		// Item clicks reach onItemClick, which takes no action in this class.
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterview, View view,
			int position, long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> view) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.refine_lay:

			gotoFilterActivity();
			break;
		default:
			break;
		}

	}

	private void gotoFilterActivity() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the filter request code and RESULT_OK are required, so a cancelled filter screen
		// leaves the current list as it is.
		if (requestCode == FILTER_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK)
			processFiltering(data);

	}

	/**
	 * Re-queries with the fields this fragment already holds; the returned intent is not read
	 * here.
	 */
	private void processFiltering(Intent data) {
		getDataFromService();
	}

	private void getDataFromService() {
		// Resetting paging first makes the new query start from the first page, and clearing
		// datalist drops rows from the previous query.
		listview.initPaging();
		datalist.clear();
		callService(filter_data, listview.getStart(), listview.getLimit(),
				state_id, sortby, orderby, progressBar, service_callback);
	}

	// Implemented by subclasses to fetch a page of products
	public abstract void callService(ArrayList<FilterData.FieldsData> data, int start,
			int limit, String stateId, String sortby, String orderby,
			ProgressBar progress,
			ServiceClient.ServiceCallBack callback);

	/**
	 * Only a flag equal to "true", ignoring case, appends results; the object is cast to a list
	 * and any other flag is ignored.
	 */
	ServiceClient.ServiceCallBack service_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String flag, Object object) {
			if (flag.equalsIgnoreCase("true")) {
				listview.addDataToList(((ArrayList<?>) object), 0);
			}
		}
	};

	// Implemented by subclasses to set up category data
	abstract void initCategoryData();

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public void setSubCat_id(String subCat_id) {
		this.subcat_id = subCat_id;
	}

	/**
	 * Must be called before onCreate for subcat_id to be derived from this data.
	 */
	public void setSubcat_data(SubCategoryData subcat_data) {
		this.subcat_data = subcat_data;
	}

	@Override
	public void onLoadMoreItems() {
		Log.i("Load More Items", "Called");
		// Unlike getDataFromService this neither resets paging nor clears datalist, so the new
		// page follows the rows already shown.
		callService(filter_data, listview.getStart(), listview.getLimit(),
				state_id, sortby, orderby, progressBar, service_callback);

	}

	@Override
	public void onListEmpty(boolean flag) {
		// Shows the error text for an empty list and hides it otherwise.
		if (flag)
			error_textview.setVisibility(View.VISIBLE);
		else
			error_textview.setVisibility(View.GONE);
	}

	ServiceClient.ServiceCallBack allProduct_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String flag, Object object) {
			if (!flag.equalsIgnoreCase("true"))
				return;
		}
	};

	@Override
	public void addDatatoAdapter(ArrayList array) {
		// Appends the raw list straight onto the adapter's own product list.
		viewAdAdapter.getProductList().addAll(array);
	}

}
