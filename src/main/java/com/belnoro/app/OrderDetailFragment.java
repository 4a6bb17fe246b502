/*
 * Shows the details of one order. The id arrives through the fragment arguments, and a service
 * request for the order starts once the views are bound. On success, the callback fills the text
 * fields and the two lists. Arguments are read in onCreate, so the fragment has to be built
 * through newInstance. The root layout becomes visible only after data has been set. The single
 * ServiceClient field is cancelled before each new request and again in onDestroy. The reorder
 * button only shows a toast.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnoro.Data.OrderDetailData;
import com.belnoro.R;
import com.belnoro.adapter.OrderDetailItemAdapter;
import com.belnoro.adapter.OrderDetailSubtotalAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

public class OrderDetailFragment extends BaseFragment implements View.OnClickListener{

	private TextView order_Id, orderStatus, orderDate;
	private TextView shippingAddress, billingAddress;
	private TextView shippingMethod, paymentMethod;
	private ListView orderedItem_listview, subtotal_listview;
	private OrderDetailItemAdapter detailItemAdapter;
	private OrderDetailSubtotalAdapter subtotalAdapter;
	private String orderId;
	private ProgressBar progressBar;
	private ServiceClient client;
	private RelativeLayout rootLayout;
	private TextView reorder_btn;
	private OrderDetailData orderDetailData;
	
	/**
	 * Stores the id under "order_id", the same key that onCreate reads back; a null id is stored
	 * as it is.
	 */
	public static Fragment newInstance(String orderId) {
		OrderDetailFragment fragment = new OrderDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("order_id", orderId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on newInstance having set the arguments; without them, getArguments() returns
		// null and this line throws.
		orderId = getArguments().getString("order_id");
	}

	@Override
	public int inflateView() {
		return R.layout.fragment_order_detail;
	}

	@Override
	public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = (RelativeLayout) root.findViewById(R.id.rootLayout);
		progressBar = getProgressBar();
		order_Id = (TextView) root.findViewById(R.id.order_id);
		orderStatus = (TextView) root.findViewById(R.id.order_status);
		orderDate = (TextView) root.findViewById(R.id.order_date);
		shippingAddress = (TextView) root.findViewById(R.id.shipping_address);
		billingAddress = (TextView) root.findViewById(R.id.billing_address);
		shippingMethod = (TextView) root.findViewById(R.id.shipping_method);
		paymentMethod = (TextView) root.findViewById(R.id.payment_method);
		orderedItem_listview = (ListView) root.findViewById(R.id.order_detail_lv);
		subtotal_listview = (ListView) root.findViewById(R.id.subtotal_lv);
		reorder_btn = (TextView) root.findViewById(R.id.reorder_btn);
		reorder_btn.setOnClickListener(this);
		// Cancels any request left from an earlier view creation, since the view can be rebuilt
		// while this fragment instance and its client field survive.
		if (client != null) {
			client.cancelService();
		}
		// The callback calls setData, which writes into every view bound above, so this call has
		// to come after the bindings.
		client = TmService.getOrderDetailData(getActivity(), progressBar, orderDetail_callback, orderId);
	}
	@Override
	protected String getAnalyticsName() {
		return AppConstant.GAnalyticsKeys.ORDER_DETAIL;
	}
	
	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Fills each field from the fetched order and builds fresh adapters for the item and subtotal
	 * lists. It is called only from the success branch of the callback.
	 */
	private void setData(OrderDetailData orderDetailData) {
		order_Id.setText("#" +orderDetailData.getIncrement_id());
		orderStatus.setText(orderDetailData.getOrder_status());
		String dateText = TmHelper.getDateForOrderDetail(orderDetailData.getAbout_this_order());
		orderDate.setText(dateText);
		
		shippingAddress.setText(getFormatedAddress(orderDetailData.getShipping_address()));
		billingAddress.setText(getFormatedAddress(orderDetailData.getBilling_address()));
		
		shippingMethod.setText(orderDetailData.getShipping_method());
		paymentMethod.setText(orderDetailData.getPayment_method());
		
		detailItemAdapter = new OrderDetailItemAdapter(getActivity(), orderDetailData.getOrder_items());
		orderedItem_listview.setAdapter(detailItemAdapter);
		// getSubTotalArr() must be non-null here, because size() is called on it before the
		// adapter is built.
		Log.i("subtotalArr_size", ""+orderDetailData.getSubTotalArr().size());
		subtotalAdapter  = new OrderDetailSubtotalAdapter(getActivity(), orderDetailData.getSubTotalArr());
		subtotal_listview.setAdapter(subtotalAdapter);
		
		rootLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Builds a multi-line address in this order: name, optional company, street, "city, region,
	 * postcode", country, " T: " phone, and an optional " F: " fax line. Company and fax are
	 * dropped when null or blank after trimming. For example, with no company and an empty fax,
	 * the result has five lines and ends with " T: " followed by the telephone.
	 */
	public String getFormatedAddress(OrderDetailData.ShippingAddress addresses) {
		OrderDetailData.ShippingAddress shippingAddress = addresses;
		String address = shippingAddress.getFirstname() + " " +shippingAddress.getLastname();
		String company = "";
		if(shippingAddress.getCompany() != null && !shippingAddress.getCompany().trim().equalsIgnoreCase(""))
			company = "\n" + shippingAddress.getCompany();
		address += company;
		address += "\n"+ shippingAddress.getStreet();
		address += "\n"+shippingAddress.getCity() +", " +shippingAddress.getRegion() +", "+shippingAddress.getPostalcode();
		address += "\n"+shippingAddress.getCountry();
		address += "\n T: "+shippingAddress.getTelephone();
		String fax = "";
		if(shippingAddress.getFax() != null && !shippingAddress.getFax().trim().equalsIgnoreCase(""))
			fax = "\n F: "+shippingAddress.getFax() ;
		address += fax;
		return address;
	}
	
	ServiceClient.ServiceCallBack orderDetail_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String message, Object response) {
			// Only a message of "true", in any letter case, counts as success; any other message
			// leaves the data unset and the root layout unchanged.
			if (message.equalsIgnoreCase("true")) {
				orderDetailData = (OrderDetailData) response;
				setData(orderDetailData);
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		showShortToast("WIP ON REORDER");
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Stops the request started in customOnCreateView so it does not outlive the fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (client != null) {
			client.cancelService();
		}
	}



}
