/*
 * Lists the payment methods held in the checkout data shared through CheckoutActivity and lets the
 * user pick one before moving on to the review step. The fragment must live in a CheckoutActivity.
 * It marks tab 2 there, reads the shared CheckoutData when the view is created and on resume, and
 * writes it back after a choice. The list adapter is rebuilt from the stored methods each time the
 * view is created.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.belnoro.Data.CheckoutData;
import com.belnoro.R;
import com.belnoro.adapter.PaymentMethodAdapter;
import com.belnoro.service.ServiceClient;

import java.util.ArrayList;

public class PaymentFragment extends BaseFragment implements android.view.View.OnClickListener{

	private PaymentMethodAdapter adapter;
	private ProgressBar progress;
	private ListView listView;
	private CheckoutData data;
	private ServiceClient client;

	public static PaymentFragment newInstance() {
		PaymentFragment fragment = new PaymentFragment();
		return fragment;
	}
	
	@Override
	public int inflateView() {
		return R.layout.fragment_payment;
	}

	@Override
	public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		initView(root);
		setData();
	}
	
	@Override
	protected String getAnalyticsName() {
		return null;
	}

	private void initView(View root) {
		((CheckoutActivity) getActivity()).clickingOnTab(2);
		data = ((CheckoutActivity) getActivity()).getCheckoutData() ;
		listView = (ListView) root.findViewById(R.id.payment_listview);
		progress = (ProgressBar) root.findViewById(R.id.progressBar);
		root.findViewById(R.id.payment_proceed).setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		data = ((CheckoutActivity) getActivity()).getCheckoutData();
		// adapter is null until the first view creation; after that, the saved position is
		// reapplied and the list redrawn.
		if(adapter != null){
			adapter.setSelected_pos(data.getPaymentpos());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * On success, stores the fetched methods in the shared checkout data, hands that data back to
	 * the activity and rebuilds the list.
	 */
	private ServiceClient.ServiceCallBack paymentcallback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String message, Object response) {
			if (message.equalsIgnoreCase("true")) {
				data.setPayment_method((ArrayList) response);
				((CheckoutActivity) getActivity()).setCheckoutData(data);
				
				setData();
			}
		}
	};

	private void setData() {
		adapter = new PaymentMethodAdapter(getActivity(), data.getPayment_method(), data);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payment_proceed:
			
			// -1 means no method is selected; in that case only an error toast appears and the
			// step does not advance.
			int pos = adapter.getSelected_pos();
			if(pos != -1){
				data.setPaymentpos(pos);
				((CheckoutActivity) getActivity()).setCheckoutData(data);
				((BaseActivity) getActivity()).navigateToFragment(getActivity(), ReviewFragment.newInstance());
			}
			else
				showShortToast(R.string.payment_method_error);

			
			break;

		default:
			break;
		}
	}
	
	
}
