/*
 * Runs the address step of checkout inside CheckoutActivity, whose CheckoutData it reads and
 * writes back. On view creation it requests checkout data from TmService. On success it keeps the
 * cart items of the previous data, pushes the result to the activity and shows the selected
 * billing and shipping addresses, or swaps in GuestBillingFragment when no billing address is
 * selected. The change links open a list dialog over the address book, the add links start
 * CheckoutAddAddressActivity, and proceed fetches shipping methods before moving to
 * ShippingFragment. A failed request of either kind shows stock messages and sends the user back
 * to the cart.
 */
package com.belnoro.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnoro.Data.CheckoutData;
import com.belnoro.Data.ProductStock;
import com.belnoro.R;
import com.belnoro.adapter.BillingAddressAdapter;
import com.belnoro.constant.Utils;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;
import com.belnoro.utils.AlertDialogUtil;

import java.util.ArrayList;

public class BillingFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView billing_address;
	private TextView shipping_address;
	private int spendpoints;
	private ServiceClient client;
	private CheckoutData data;
	private AlertDialog dialog;
	/**
	 * The two dialog ids tell onItemClick whether shipping or billing is being changed; they
	 * travel to the dialog and come back as the list's tag.
	 */
	private final static int BILLING_DIALOG = 101;
	private final static int SHIPPING_DIALOG = 102;
	private TextView billing_add;
	private TextView shipping_add;
	private TextView shipping_change;
	private ServiceClient shipping_client;
	private TextView billing_change;
	/**
	 * The address screen is started through the activity rather than this fragment, so its result
	 * is delivered to the activity's onActivityResult.
	 */
	public static final int REQUEST_ADD_ADDRESS = 103;
	private BillingAddressAdapter adapter;
	private ListView billing_listview;
	private ProgressBar progress;
	private ScrollView scroll_lay;

	public static BillingFragment newInstance() {
		BillingFragment billingFragment = new BillingFragment();
		return billingFragment;
	}

	@Override
	public int inflateView() {
		return R.layout.fragment_billing;
	}

	@Override
	public void customOnCreateView(View rootview, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Read once per view creation and sent with the checkout data request.
		spendpoints = Utils.getSpendPoints(getActivity());
		// The host must be a CheckoutActivity; any other activity makes this cast throw.
		data = ((CheckoutActivity) getActivity()).getCheckoutData();
		initView(rootview);
		getDataFromServer();

	}

	@Override
	protected String getAnalyticsName() {
		return null;
	}

	private void initView(View view) {
		((CheckoutActivity) getActivity()).clickingOnTab(0);
		progress = getProgressBar();
		scroll_lay = (ScrollView) view.findViewById(R.id.scroll_lay);
		billing_address = (TextView) view.findViewById(R.id.billing_address);
		shipping_address = (TextView) view.findViewById(R.id.shipping_address);
		billing_add = (TextView) view.findViewById(R.id.billing_add);
		billing_change = (TextView) view.findViewById(R.id.billing_change);
		shipping_add = (TextView) view.findViewById(R.id.shipping_add);
		shipping_change = (TextView) view.findViewById(R.id.shipping_change);
		view.findViewById(R.id.billing_proceed).setOnClickListener(this);
		billing_add.setOnClickListener(this);
		billing_change.setOnClickListener(this);
		shipping_add.setOnClickListener(this);
		shipping_change.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void getDataFromServer() {
		// Cancelling the earlier request keeps only the latest one able to update the screen.
		if (client != null)
			client.cancelService();
		client = TmService.getCheckoutData(getActivity(), progress,
				service_callback, spendpoints, data);
	}

	/**
	 * Redraws from the activity's current data without a network call.
	 */
	public void refreshFragment() {
		data = ((CheckoutActivity) getActivity()).getCheckoutData();
		setData(data);
	}

	private ServiceClient.ServiceCallBack service_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String flag, Object object) {
			if (flag.equalsIgnoreCase("true")) {
				// The old data is kept because the server's CheckoutData replaces the field, and
				// its cart items are copied over from the data the activity supplied.
				CheckoutData temp_data = data;
				data = (CheckoutData) object;
				data.setCartItems(temp_data.getCartItems());
				// An unsuccessful response only hides the content; it neither navigates nor shows
				// a message.
				if (data.isSuccess()) {
					scroll_lay.setVisibility(View.VISIBLE);
					reflectChangesToActivity();
					setData(data);

				} else {
					scroll_lay.setVisibility(View.GONE);
				}
			} else {

				// Casting null succeeds, so a null object skips the toasts below but still leads
				// back to the cart. When both messages are non-empty they are joined into one
				// toast through twoline_string; when only one is non-empty, that one is shown
				// alone.
				ProductStock stock = (ProductStock) object;
				if (object != null) {
					if (stock.getOutofstock_message() != null
							&& stock.getOutofstock_message().length() > 0
							&& stock.getQuantity_message() != null
							&& stock.getQuantity_message().length() > 0)
						Toast.makeText(
								getActivity(),
								getString(R.string.twoline_string,
										stock.getOutofstock_message(),
										stock.getQuantity_message()),
								Toast.LENGTH_LONG).show();
					else if (stock.getOutofstock_message() != null
							&& stock.getOutofstock_message().length() > 0)
						Toast.makeText(getActivity(),
								stock.getOutofstock_message(),
								Toast.LENGTH_LONG).show();
					else if (stock.getQuantity_message() != null
							&& stock.getQuantity_message().length() > 0)
						Toast.makeText(getActivity(),
								stock.getQuantity_message(), Toast.LENGTH_LONG)
								.show();

				}

				// Every failure path ends here, leaving checkout for the cart.
				gotoActivity(CartActivity.class, null);
				getActivity().finish();
			}
		}
	};

	private void setData(CheckoutData data) {
		Log.i("CheckoutData", "" + data);
		// With no selected billing address the guest flow takes over: the activity is flagged with
		// setNew(false) and the container is replaced by GuestBillingFragment.
		if (data.getSelected_billing() != null) {
			billing_address.setText(data.getFormatedAddress(data
					.getSelected_billing()));
			shipping_address
					.setText(data.getFormatedAddress(data.getSelected_shipping()));
		} else {
			((CheckoutActivity) getActivity()).setNew(false);
			getActivity()
					.getSupportFragmentManager()
					.beginTransaction()
					.replace(
							R.id.container,
							GuestBillingFragment.newInstance(
									data, true))
					.commit();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.billing_add:
			Intent intent = new Intent(getActivity(),
					CheckoutAddAddressActivity.class);
			// The "flag" extra is true for a billing address and false for a shipping address.
			intent.putExtra("DATA", data);
			intent.putExtra("flag", true);
			getActivity().startActivityForResult(intent, REQUEST_ADD_ADDRESS);
			break;
		case R.id.billing_change:
			showAddressChangeDialog(BILLING_DIALOG);
			break;
		case R.id.shipping_add:
			Intent intent1 = new Intent(getActivity(),
					CheckoutAddAddressActivity.class);
			intent1.putExtra("DATA", data);
			intent1.putExtra("flag", false);

			getActivity().startActivityForResult(intent1, REQUEST_ADD_ADDRESS);
			break;
		case R.id.shipping_change:
			showAddressChangeDialog(SHIPPING_DIALOG);
			break;
		case R.id.billing_proceed:
			getShippingMethod();
			break;
		default:
			break;
		}

	}

	private void getShippingMethod() {
		if (shipping_client != null)
			shipping_client.cancelService();
		shipping_client = TmService.getShipping(getActivity(), progress,
				shipping_callback, data);

	}

	ServiceClient.ServiceCallBack shipping_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String flag, Object object) {
			if (flag.equalsIgnoreCase("true")) {

				// The methods are stored and pushed to the activity before navigating, so the
				// activity already holds them when ShippingFragment is shown.
				data.setShipping_method((ArrayList) object);
				reflectChangesToActivity();
				((BaseActivity) getActivity()).navigateToFragment(
						getActivity(), ShippingFragment.newInstance());
			} else {
				if (object != null) {
					ProductStock stock = (ProductStock) object;

					if (stock.getOutofstock_message() != null
							&& stock.getOutofstock_message().length() > 0
							&& stock.getQuantity_message() != null
							&& stock.getQuantity_message().length() > 0)
						Toast.makeText(
								getActivity(),
								getString(R.string.twoline_string,
										stock.getOutofstock_message(),
										stock.getQuantity_message()),
								Toast.LENGTH_LONG).show();
					else if (stock.getOutofstock_message() != null
							&& stock.getOutofstock_message().length() > 0)
						Toast.makeText(getActivity(),
								stock.getOutofstock_message(),
								Toast.LENGTH_LONG).show();
					else if (stock.getQuantity_message() != null
							&& stock.getQuantity_message().length() > 0)
						Toast.makeText(getActivity(),
								stock.getQuantity_message(), Toast.LENGTH_LONG)
								.show();

				}

				gotoActivity(CartActivity.class, null);
				getActivity().finish();
			}
		}
	};

	private void showAddressChangeDialog(int dialogid) {
		// The dialog is kept so onItemClick can dismiss it after a choice.
		dialog = AlertDialogUtil.showDialogwithListview(getActivity(),
				dialogid, data.getAddressStringList(), this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tag holds the dialog id, and position indexes getAddress_book(), which relies on the
		// dialog's strings being in the same order as the address book.
		int dialogid = (Integer) parent.getTag();
		Log.i("dialogid", "" + dialogid);
		Log.i("position", "" + position);
		dialog.dismiss();
		if (dialogid == SHIPPING_DIALOG)
			data.setSelected_shipping(data.getAddress_book().get(position));
		else
			data.setSelected_billing(data.getAddress_book().get(position));
		reflectChangesToActivity();
		setData(data);
	}

	public void reflectChangesToActivity() {
		((CheckoutActivity) getActivity()).setCheckoutData(data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both pending requests are cancelled so neither callback runs after the fragment is gone.
		if (shipping_client != null)
			shipping_client.cancelService();
		if (client != null)
			client.cancelService();
	}
}
