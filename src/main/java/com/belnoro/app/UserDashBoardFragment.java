/*
 * Shows the signed-in user's dashboard. On view creation it requests dashboard data, and the
 * callback fills the greeting, customer info, points, default addresses and recent orders. It
 * reveals the root layout only after that data is applied. Taps on the rows open the related
 * screens. The address book is launched for a result, so a RESULT_OK return fetches the data
 * again. Changing store asks a logged-in user to confirm a logout first.
 */
package com.belnoro.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnoro.Data.UserDashboardData;
import com.belnoro.R;
import com.belnoro.adapter.OrderDashboardAdapter;
import com.belnoro.constant.Utils;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;
import com.belnoro.utils.AlertUtil;

public class UserDashBoardFragment extends BaseFragment implements View.OnClickListener {
	private RelativeLayout rootLayout;
	private RelativeLayout order_lay, addresBook_lay, myReview_lay, newsletter_lay, changeStore_lay, account_info_lay;
	private ProgressBar progress;
	private ServiceClient client;
	private TextView username, userinfo, order_viewAll, pointsAndRewards;
	private TextView points, shipping_address, billing_address;
	private ListView listView;
	OrderDashboardAdapter adapter;
	ImageView addressBook_img, myReview_img, newsletter_img, changeStore_img;
	/**
	 * DIALOG_STORE tags the store-change dialog so the shared click listener can tell it apart.
	 * DASHBOARD_REQUEST_CODE marks results coming back from the address book.
	 */
	private final static int DIALOG_STORE = 13;
	private final static int DASHBOARD_REQUEST_CODE = 111;

	public static Fragment newInstance() {
		Fragment fragment = new UserDashBoardFragment();
		return fragment;
	}

	@Override
	public int inflateView() {
		return R.layout.fragment_userdashboard;
	}

	@Override
	public void customOnCreateView(View root, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		initView(root);
		getData();
	}

	@Override
	protected String getAnalyticsName() {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Binds the views and the click listeners for the navigation rows. The points link and the
	 * order "view all" link get their listeners later, in setData, once data arrives.
	 */
	private void initView(View root) {
		rootLayout = (RelativeLayout) root.findViewById(R.id.rootLayout);

		// The progress bar comes from the inherited getProgressBar rather than from this layout.
		progress = getProgressBar();
		username = (TextView) root.findViewById(R.id.dashboard_username);
		userinfo = (TextView) root.findViewById(R.id.dashboard_title);

		points = (TextView) root.findViewById(R.id.points);
		pointsAndRewards = (TextView) root.findViewById(R.id.points_and_reward);

		billing_address = (TextView) root.findViewById(R.id.billing_address);
		shipping_address = (TextView) root.findViewById(R.id.shipping_address);
		order_viewAll = (TextView) root.findViewById(R.id.order_viewall_tag);
		listView = (ListView) root.findViewById(R.id.order_info_lv);

		order_lay = (RelativeLayout) root.findViewById(R.id.order_info_lay);
		addresBook_lay = (RelativeLayout) root.findViewById(R.id.address_book_lay);
		myReview_lay = (RelativeLayout) root.findViewById(R.id.myreview_lay);
		newsletter_lay = (RelativeLayout) root.findViewById(R.id.newsletter_lay);
		changeStore_lay = (RelativeLayout) root.findViewById(R.id.change_store_lay);
		account_info_lay = (RelativeLayout) root.findViewById(R.id.account_info_lay);
		addresBook_lay.setOnClickListener(this);
		myReview_lay.setOnClickListener(this);
		newsletter_lay.setOnClickListener(this);
		changeStore_lay.setOnClickListener(this);
		account_info_lay.setOnClickListener(this);
		addressBook_img = (ImageView) root.findViewById(R.id.address_book_img);
		myReview_img = (ImageView) root.findViewById(R.id.myreview_img);
		newsletter_img = (ImageView) root.findViewById(R.id.newsletter_img);
		changeStore_img = (ImageView) root.findViewById(R.id.change_store_img);

	}

	/**
	 * Cancels any dashboard request still held in client before starting a new one. Runs on view
	 * creation and again when the address book returns RESULT_OK.
	 */
	private void getData() {
		if (client != null) {
			client.cancelService();
		}
		client = TmService.getUserDashboardData(getActivity(), progress, dashboard_callback);
	}

	UserDashboardData userDashboardData;
	ServiceClient.ServiceCallBack dashboard_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String message, Object response) {
			// Only a "true" message counts as success, and only then is the response cast to
			// UserDashboardData. On any other message this callback leaves the root layout as it
			// is.
			if (message.equalsIgnoreCase("true")) {
				userDashboardData = (UserDashboardData) response;
				setData(userDashboardData);
			}
		}
	};

	private void setData(UserDashboardData userDashboardData) {
		// The greeting uses the first and last name stored on the device, not the dashboard
		// response: greeting text, then first name, a space and last name.
		username.setText(getString(R.string.userdashboard_greeting) + Utils.getFirstName(getActivity()) + " "
				+ Utils.getLastName(getActivity()));
		userinfo.setText(userDashboardData.getCustomerInfo());
		points.setText(userDashboardData.getPointsSummary());
		// A username that is blank after trimming means there is no default billing address, so a
		// placeholder message is shown. Otherwise the parts form lines like "name\naddress\ncity,
		// state, postcode\ncountry\nT: phone".
		if (userDashboardData.getDefaultBillingAdd().getUsername().trim().equalsIgnoreCase("")) {
			billing_address.setText(getString(R.string.default_billing_add_msg));
		} else {
			billing_address.setText(userDashboardData.getDefaultBillingAdd().getUsername() + "\n"
					+ userDashboardData.getDefaultBillingAdd().getAddress() + "\n"
					+ userDashboardData.getDefaultBillingAdd().getCity() + ", "
					+ userDashboardData.getDefaultBillingAdd().getState() + ", "
					+ userDashboardData.getDefaultBillingAdd().getPostcode() + "\n"
					+ userDashboardData.getDefaultBillingAdd().getCountry() + "\nT: "
					+ userDashboardData.getDefaultBillingAdd().getPhone());
		}

		// The default shipping address uses the same blank-username rule and the same format.
		if (userDashboardData.getDefaultShippingAdd().getUsername().trim().equalsIgnoreCase("")) {
			shipping_address.setText(getString(R.string.default_ship_add_msg));
		} else {
			shipping_address.setText(userDashboardData.getDefaultShippingAdd().getUsername() + "\n"
					+ userDashboardData.getDefaultShippingAdd().getAddress() + "\n"
					+ userDashboardData.getDefaultShippingAdd().getCity() + ", "
					+ userDashboardData.getDefaultShippingAdd().getState() + ", "
					+ userDashboardData.getDefaultShippingAdd().getPostcode() + "\n"
					+ userDashboardData.getDefaultShippingAdd().getCountry() + "\nT: "
					+ userDashboardData.getDefaultShippingAdd().getPhone());
		}

		// OR-ing in the underline flag keeps the existing paint flags. The two link listeners are
		// attached only here, so those links respond only after data has loaded.
		pointsAndRewards.setPaintFlags(pointsAndRewards.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		pointsAndRewards.setOnClickListener(this);
		order_viewAll.setOnClickListener(this);
		Log.i("data", "" + (userDashboardData.getOrderDataArrayList() == null ? 0
				: userDashboardData.getOrderDataArrayList().size()));
		// An empty or missing order list hides the whole orders section and sets no adapter.
		if (userDashboardData.getOrderDataArrayList() != null && userDashboardData.getOrderDataArrayList().size() > 0) {
			adapter = new OrderDashboardAdapter(getActivity(), userDashboardData.getOrderDataArrayList());
			listView.setAdapter(adapter);
		} else {
			order_lay.setVisibility(View.GONE);
		}
		// The root layout is made visible only at the end, once every field has been filled.
		rootLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.points_and_reward:
			gotoActivity(MyPointsRewardsActivity.class, null);
			break;

		case R.id.order_viewall_tag:
			gotoActivity(MyOrderActivity.class, null);
			break;
		case R.id.address_book_lay:
			// Started for a result so that onActivityResult can reload the dashboard when the
			// address book returns RESULT_OK.
			Intent intent = new Intent(getActivity(), AddressBookActivity.class);
			startActivityForResult(intent, DASHBOARD_REQUEST_CODE);
			break;
		case R.id.myreview_lay:
			gotoActivity(MyProductReviewsActivity.class, null);
			break;
		case R.id.newsletter_lay:
			gotoActivity(NewsSubscriptionActivity.class, null);
			break;
		case R.id.account_info_lay:
			// Account info needs a logged-in user; anyone else is sent to the login screen
			// instead.
			if (Utils.isUserLoggedIn(getActivity())) {
				gotoActivity(UserAccountInfoActivity.class, null);
			} else {
				gotoActivity(LoginActivity.class, null);
			}
			break;
		case R.id.change_store_lay:
			changeStore();
			break;
		}
	}

	/**
	 * A logged-in user must confirm, because changing store also logs them out. A guest has the
	 * stored store cleared and goes straight to the store screen.
	 */
	private void changeStore() {
		if (Utils.isUserLoggedIn(getActivity()))
			AlertUtil.showAlertDialogwithListener(getActivity(), R.string.store_title, R.string.store_msg, R.string.yes,
					R.string.no, listener, DIALOG_STORE).show();
		else {
			Utils.deletePrefsStore(getActivity());
			gotoActivity(StoreActivity.class, null);
		}
	}

	AlertUtil.ConnectionDialogClickListener listener = new AlertUtil.ConnectionDialogClickListener() {

		@Override
		public void dialogClicklistener(int dialog_id, int button) {
			switch (dialog_id) {
			case DIALOG_STORE:
				// Only the positive button acts. It clears the user preferences, shows the logout
				// toast, finishes the host activity, clears the stored store and opens
				// StoreActivity. Any other button does nothing here.
				if (button == DialogInterface.BUTTON_POSITIVE) {
					Utils.deletePrefs(getActivity());
					Toast.makeText(getActivity(), R.string.logout_message, Toast.LENGTH_SHORT).show();
					getActivity().finish();
					Utils.deletePrefsStore(getActivity());
					gotoActivity(StoreActivity.class, null);

				}
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any dashboard request still held when the fragment is destroyed.
		if (client != null) {
			client.cancelService();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the address book request returning RESULT_OK triggers a refetch, so edited default
		// addresses appear on the dashboard.
		if (requestCode == DASHBOARD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			getData();
		}
	}
}
