/*
 * Shows the shipping-method step of checkout inside CheckoutActivity and then moves on to payment.
 * It shares one CheckoutData object with the activity: it reads it on create and on resume, and
 * after a successful request it stores the new list in it and passes it back with setCheckoutData.
 * Shipping methods already held in the data are shown at once; otherwise getShippingMethod fetches
 * them, and shipping_callback fills the list. The proceed button requests payment methods, and
 * payment_callback either opens PaymentFragment or shows any stock messages and returns the user
 * to CartActivity, closing checkout.
 */
package com.belnoro.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belnoro.Data.CheckoutData;
import com.belnoro.Data.ProductStock;
import com.belnoro.R;
import com.belnoro.adapter.ShippingMethodAdapter;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;

public class ShippingFragment extends BaseFragment implements View.OnClickListener {

    private ShippingMethodAdapter adapter;
    private ListView shippin_lv;
    private ProgressBar progress;
    private CheckoutData data;

    private ServiceClient client;
    private ServiceClient shipping_client;
    private ServiceClient payment_client;

    public static ShippingFragment newInstance() {
        ShippingFragment shippingFragment = new ShippingFragment();
        return shippingFragment;
    }
    @Override
    public int inflateView() {
        return R.layout.fragment_shipping;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(root);
        // Hides any keyboard still open from the previous step; when nothing has focus there is
        // nothing to hide. Failures are printed and swallowed, so view creation carries on.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            try {
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reuses a cached list, so returning to this step with, say, 3 methods shows them without
        // a new request; a null or empty list triggers a fetch.
        if (data != null && data.getShipping_method() != null && data.getShipping_method().size() > 0) {
            setData();
        }
        else{
        getShippingMethod();
        }
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    private void initView(View root){
        // The host must be a CheckoutActivity; this must run before the cached-data check in
        // customOnCreateView, which reads data.
        data = ((CheckoutActivity) getActivity()).getCheckoutData();
        ((CheckoutActivity) getActivity()).clickingOnTab(1);
        progress = getProgressBar();
        shippin_lv = (ListView) root.findViewById(R.id.shipping_listview);
        root.findViewById(R.id.shipping_proceed).setOnClickListener(this);

    }

    private void setData(){
        // The adapter receives the whole CheckoutData as well as the list, so data must already
        // hold shipping methods when this runs.
        adapter = new ShippingMethodAdapter(getActivity(), data.getShipping_method(), data);
        shippin_lv.setAdapter(adapter);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the shared data from the activity and, if the list is already shown, restores
        // the stored shipping position as the selected row; before the list loads, adapter is null
        // and nothing is done.
        data = ((CheckoutActivity) getActivity()).getCheckoutData();
        if(adapter!=null){
            adapter.setSelected_pos(data.getShippingpos());
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shipping_proceed:
                // Every tap sends a new payment request; any earlier one is cancelled first in
                // getPaymentMethod.
                getPaymentMethod();
                break;
        }
    }

    private ServiceClient.ServiceCallBack payment_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object obj) {
            // A message of "true", compared ignoring case, marks success, and obj is then the
            // payment method list, stored into data before moving to PaymentFragment.
            if (message.equalsIgnoreCase("true")) {
                data.setPayment_method((ArrayList) obj);
                ((CheckoutActivity) getActivity()).setCheckoutData(data);
                ((BaseActivity) getActivity()).navigateToFragment(getActivity(), PaymentFragment.newInstance());
            }
            else {
                if (obj != null) {
                    ProductStock client_data=(ProductStock)obj;
                    // Picks the toast: when both messages are non-empty they are combined through
                    // twoline_string, otherwise whichever one is non-empty is shown. For example,
                    // an out-of-stock message "A" with an empty quantity message shows just "A";
                    // if both are empty, no toast appears.
                    if(client_data.getOutofstock_message()!=null&&client_data.getOutofstock_message().length()>0
                            &&client_data.getQuantity_message()!=null&&client_data.getQuantity_message().length()>0)
                    {
                        Toast.makeText(getActivity(), getString(R.string.twoline_string,client_data.getOutofstock_message(),client_data.getQuantity_message()), Toast.LENGTH_LONG).show();
                    }
                    else if(client_data.getOutofstock_message()!=null&&client_data.getOutofstock_message().length()>0)
                    {
                        Toast.makeText(getActivity(), client_data.getOutofstock_message(), Toast.LENGTH_LONG).show();
                    }
                    else if(client_data.getQuantity_message()!=null&&client_data.getQuantity_message().length()>0)
                    {
                        Toast.makeText(getActivity(), client_data.getQuantity_message(), Toast.LENGTH_LONG).show();
                    }
                    // With or without stock messages, a failed payment request sends the user to
                    // the cart and finishes the checkout activity.
                    gotoActivity(CartActivity.class, null);
                    getActivity().finish();
                }
                else {
                    gotoActivity(CartActivity.class, null);
                    getActivity().finish();
                }
            }
        }
    };

    private void getPaymentMethod() {
        // Cancelling the previous payment request keeps only the latest one alive when proceed is
        // tapped repeatedly.
        if (payment_client != null) {
            payment_client.cancelService();
        }
        payment_client = TmService.getPayment(getActivity(), progress, payment_callback, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the general, shipping and payment requests when the fragment is destroyed.
        if (client != null) {
            client.cancelService();
        }
        if (shipping_client != null) {
            shipping_client.cancelService();
        }
        if (payment_client != null) {
            payment_client.cancelService();
        }
    }

    private void getShippingMethod(){
        if (shipping_client != null) {
            shipping_client.cancelService();
        }
        shipping_client = TmService.getShipping(getActivity(), progress, shipping_callback, data);
    }

    ServiceClient.ServiceCallBack shipping_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object obj) {
            // On success the list is stored in data, handed back to the activity, and then shown.
            if (message.equalsIgnoreCase("true")) {
                data.setShipping_method((ArrayList) obj);
                ((CheckoutActivity) getActivity()).setCheckoutData(data);
                setData();
            }
            else {
                // A failure with a null obj does nothing, so no shipping list is shown and the
                // user stays on this step.
                if (obj != null) {
                    ProductStock client_data=(ProductStock)obj;
                    if(client_data.getOutofstock_message()!=null&&client_data.getOutofstock_message().length()>0
                            &&client_data.getQuantity_message()!=null&&client_data.getQuantity_message().length()>0)
                    {
                        Toast.makeText(getActivity(), getString(R.string.twoline_string,client_data.getOutofstock_message(),client_data.getQuantity_message()), Toast.LENGTH_LONG).show();
                    }
                    else if(client_data.getOutofstock_message()!=null&&client_data.getOutofstock_message().length()>0)
                    {
                        Toast.makeText(getActivity(), client_data.getOutofstock_message(), Toast.LENGTH_LONG).show();
                    }
                    else if(client_data.getQuantity_message()!=null&&client_data.getQuantity_message().length()>0)
                    {
                        Toast.makeText(getActivity(), client_data.getQuantity_message(), Toast.LENGTH_LONG).show();
                    }
                    // A failure that carries stock data always ends checkout and returns to the
                    // cart, after any toast.
                    gotoActivity(CartActivity.class, null);
                    getActivity().finish();
                }
            }
        }
    };
}
