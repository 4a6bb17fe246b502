/*
 * Asks the user whether to sign in or continue as a guest before checkout. The radio group toggles
 * havetoLogin. Continue either starts LoginActivity for a result or opens CheckoutActivity with
 * the cart data and finishes. A successful login result sends the user back to CartActivity.
 * serviceCallback opens CheckoutActivity with returned CheckoutData on success, or shows stock
 * messages and returns to the cart on failure.
 */
package com.belnoro.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.belnoro.Data.CheckoutData;
import com.belnoro.Data.ProductStock;
import com.belnoro.R;
import com.belnoro.cart.CartViewData;
import com.belnoro.service.ServiceClient;

public class CartLoginSignUpFragment extends BaseFragment implements
		View.OnClickListener {

	private RadioGroup radioGroupType;

	private RadioButton selectedRadioBtn;

	private ServiceClient client;

	private ProgressBar progressBar;

	private Button faceBookButton;

	private boolean innerLaunch;

	private CartViewData data;

	private Button continueBtns;

	/**
	 * Starts true, so pressing continue without touching the radio group takes the login path.
	 */
	boolean havetoLogin = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Relies on arguments set by newInstance; a fragment created without them has no bundle to
		// read.
		data = (CartViewData)getArguments().getSerializable("DATA");
	}

	@Override
	public int inflateView() {
		return R.layout.fragment_cart_sign_in_sign_upp;
	}

	@Override
	public void customOnCreateView(View view, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		initViews(view);
	}

	@Override
	protected String getAnalyticsName() {
		return null;
	}

	private void initViews(View view) {

		radioGroupType = (RadioGroup) view.findViewById(R.id.radioGroup1);
		continueBtns = (Button) view.findViewById(R.id.continue_btns);
		progressBar = getProgressBar();

		radioGroupType
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Any checked id other than radio_login_signup is treated as the guest
						// choice.
						if (checkedId == R.id.radio_login_signup) {
							havetoLogin = true;

						} else { // for guest.
							havetoLogin = false;

						}

					}
				});
		continueBtns.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (havetoLogin) {
			        Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					intent.putExtra("inner_launch", true);
					intent.putExtra("flag", havetoLogin);
					intent.putExtra("is_cart", true);
					// Started from the fragment, so the result arrives in this fragment's
					// onActivityResult.
					startActivityForResult(intent, BaseActivity.REQUEST_CODE_LOGIN);

				} else { // for guest.
					Bundle bundle = new Bundle();
					// In this branch havetoLogin is false, so the flag stored is always true; the
					// cart data goes under "userCartData".
					bundle.putBoolean("flag", havetoLogin ? false : true);
					bundle.putSerializable("userCartData", data);
					gotoActivity(CheckoutActivity.class, bundle);
					getActivity().finish();
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("good to seeu", "nice");
		// Only a successful login returns to the cart; any other result leaves this screen open.
		if (requestCode == BaseActivity.REQUEST_CODE_LOGIN && resultCode == (Activity.RESULT_OK)) {
			Log.i("RESULT_OK ", "nice");
			gotoActivity(CartActivity.class, null);
			getActivity().finish();

		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Stores the cart data under "DATA", the key onCreate reads back.
	 */
	public static Fragment newInstance(CartViewData data) {
		CartLoginSignUpFragment cartLoginSignUpFragment = new CartLoginSignUpFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("DATA",data);
		cartLoginSignUpFragment.setArguments(bundle);
		return cartLoginSignUpFragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (client != null)
			client.cancelService();
	}

	ServiceClient.ServiceCallBack serviceCallback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String flag, Object data) {
			if (flag.equalsIgnoreCase("true")) {

				Bundle bundle = new Bundle();
				// The flag is the inverse of havetoLogin, and the checkout data goes under "DATA",
				// not "userCartData".
				bundle.putBoolean("flag", havetoLogin ? false : true);
				bundle.putSerializable("DATA", (CheckoutData) data);
				gotoActivity(CheckoutActivity.class, bundle);
				getActivity().finish();
			} else {
				// A failure with a null object shows nothing and stays on this screen, since
				// navigation happens only inside this branch.
				if (data != null) {
					ProductStock stock = (ProductStock) data;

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

					gotoActivity(CartActivity.class, null);
					getActivity().finish();
				}
			}
		}
	};

}
