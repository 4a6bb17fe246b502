/*
 * Last checkout step: it shows the order confirmation or an error message, empties the cart and
 * reports the ordered items to analytics. newInstance packs a success flag and the CheckoutData
 * into the fragment arguments, and onCreate reads them back. View creation then marks tab 4 in the
 * hosting CheckoutActivity, fills in the message and sends a screen-view hit. The continue button
 * opens MainActivity.
 */
package com.belnoro.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.belnoro.Data.CheckoutData;
import com.belnoro.MainActivity;
import com.belnoro.R;
import com.belnoro.TMApplication;
import com.belnoro.cart.CartApplication;
import com.belnoro.constant.AppConstant;
import com.belnoro.service.ServiceClient;

public class ConfirmFragment extends BaseFragment implements View.OnClickListener {
    private TextView orderId;
    private boolean status;
    private TextView ordererror;
    private ProgressBar progress;
    private ServiceClient client;
    CheckoutData data;
    /**
     * Both values go into the fragment arguments under "Status" and "DATA", the keys onCreate
     * reads them from.
     */
    public static Fragment newInstance(boolean status, CheckoutData data) {
        ConfirmFragment confirmFragment = new ConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("Status", status);
        bundle.putSerializable("DATA", data);
        confirmFragment.setArguments(bundle);
        return confirmFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (CheckoutData) getArguments().getSerializable("DATA");
        status = getArguments().getBoolean("Status");
    }


    @Override
    public int inflateView() {
        return R.layout.fragment_confirmation;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(root);
        initData();
        sendAnalyticsHit();
    }

    private void initData() {
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.CONFIRM;
    }

    private void initView(View root) {
        ((CheckoutActivity) getActivity()).clickingOnTab(4);
        orderId = (TextView) root.findViewById(R.id.orderIdBrief);
        ordererror = (TextView) root.findViewById(R.id.orderIderror);
        root.findViewById(R.id.continue_btn).setOnClickListener(this);
        if (status) {
            // On success the message is filled with the order id and contact number from the order
            // data, so getOrderdata must be set whenever the status is true.
            orderId.setText(getString(R.string.confirm_msg, data.getOrderdata().getOrderid(), data.getOrderdata().getContactNo()));
            orderId.setVisibility(View.VISIBLE);
            ordererror.setVisibility(View.GONE);
        } else {
            orderId.setVisibility(View.GONE);
            ordererror.setVisibility(View.VISIBLE);
        }
        // The cart is emptied whatever the status, and the options menu is rebuilt so that it
        // reflects the empty cart.
        CartApplication.getCart().setCartEmpty();
        getActivity().invalidateOptionsMenu();

    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    /**
     * Sends one screen-view hit that lists each ordered item as a Product, with a checkout action
     * whose option is the label of the chosen payment method, under the screen name "Order
     * Confirmed".
     */
    private void sendAnalyticsHit() {

        // put the ordered products into the screen view hit
        HitBuilders.ScreenViewBuilder screen = new HitBuilders.ScreenViewBuilder();
        for (CheckoutData.Items items : data.getItemList()) {
            Product product = new Product().setId(items.getProductId())
                    .setName(items.getName())
                    .setQuantity(Integer.parseInt(items.getQty()));
            screen.addProduct(product);
        }
        // Build the checkout product action
        ProductAction productAction = new ProductAction(ProductAction.ACTION_CHECKOUT)
                .setCheckoutStep(1);
        // getPaymentpos is used as an index into the payment method list, so it must be a valid
        // position there.
        productAction.setCheckoutOptions(data.getPayment_method().get(data.getPaymentpos()).getLabel());
        // Attach the checkout step to the screen view hit
        screen.setProductAction(productAction);


        // Get the default tracker instance using the application class
        Tracker t = ((TMApplication) getActivity().getApplication()).getDefaultTracker();
        t.setScreenName("Order Confirmed");

        t.send(screen.build());

    }
    private void sendAnalyticsHit1() {

        // put the ordered products into the screen view hit
        HitBuilders.ScreenViewBuilder screen = new HitBuilders.ScreenViewBuilder();
        for (CheckoutData.Items items : data.getItemList()) {
            Product product = new Product().setId(items.getProductId())
                    .setName(items.getName())
                    .setQuantity(Integer.parseInt(items.getQty()));
            screen.addProduct(product);
        }
        // Build the checkout product action
        ProductAction productAction = new ProductAction(ProductAction.ACTION_CHECKOUT)
                .setCheckoutStep(1);
        productAction.setCheckoutOptions(data.getPayment_method().get(data.getPaymentpos()).getLabel());
        // Attach the checkout step to the screen view hit
        screen.setProductAction(productAction);


        // Get the default tracker instance using the application class
        Tracker t = ((TMApplication) getActivity().getApplication()).getDefaultTracker();
        t.setScreenName("Order Confirmed");

        t.send(screen.build());

    }
}
