/*
 * Shows the last checkout step: addresses, payment method, totals, optional point and discount
 * rows and the ordered items, all read from the CheckoutData held by the host CheckoutActivity.
 * customOnCreateView binds the views and fills them. It then registers a one-shot layout listener
 * that gives the billing and shipping boxes equal height. getGrand_total adds the selected
 * shipping price to the stored grand total and decides which optional rows are visible. Pressing
 * confirm sends the order through TmService, and createOrderCallback then opens the payment
 * screen, shows the confirmation fragment or returns to the cart.
 */
package com.belnoro.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnoro.Data.CheckoutData;
import com.belnoro.Data.ProductStock;
import com.belnoro.R;
import com.belnoro.adapter.CheckoutReviewAdapter;
import com.belnoro.constant.Utils;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.Locale;

/**
 * The host must be a CheckoutActivity, since initView and the order callback cast getActivity() to
 * it.
 */
public class ReviewFragment extends BaseFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    private TextView payment_method, billingAdd, itemShipHand, itemSubtotal, itemGrandtotal, shipping_address,
            itemSpendpoints, itemearnpoints, itemrewardpoints,itemdiscount;
    private TextView itemSpend_title, itemearn_title, itemreward_title,itemdiscount_title;
    private Button confirm_btn;
    private ListView listView;
    private ProgressBar progress;
    private CheckoutData data;
    private CheckoutReviewAdapter adapter;
    /**
     * Request code for the payment screen, which is started for result on the host activity, so
     * that the activity can match the returned result.
     */
    public static final int PAYMENT_REQUEST = 121;
    /**
     * Formatted sum set by getGrand_total; it stays null when the data has no grand total, and
     * onClick then skips recomputing earned points.
     */
    private String total;
    private RelativeLayout billing_add_layout, shipping_add_layout;
    /**
     * Order request in flight, kept so that a new confirm or onDestroy can cancel it.
     */
    private ServiceClient client;

    public ReviewFragment() {
    }

    public static ReviewFragment newInstance() {
        ReviewFragment fragment = new ReviewFragment();
        return fragment;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_checkoutreview;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: setData needs the views and data bound by initView, and getHeight
        // needs the address layouts found there.
        initView(root);
        setData();
        getHeight();
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    /**
     * Waits for the next layout pass so that onGlobalLayout can compare measured heights; the
     * listener is only added while the observer is alive.
     */
    private void getHeight() {
        ViewTreeObserver viewTreeObserver = billing_add_layout.getViewTreeObserver();
        if (viewTreeObserver.isAlive())
            viewTreeObserver.addOnGlobalLayoutListener(this);
    }

    private void initView(View root) {
        ((CheckoutActivity) getActivity()).clickingOnTab(3);
        data = ((CheckoutActivity) getActivity()).getCheckoutData();
        progress = getProgressBar();
        listView = (ListView) root.findViewById(R.id.items_lv);
        billingAdd = (TextView) root.findViewById(R.id.billing_address);
        shipping_address = (TextView) root.findViewById(R.id.shipping_address);
        payment_method = (TextView) root.findViewById(R.id.payment_method);
        itemSubtotal = (TextView) root.findViewById(R.id.itemSubtotal);
        itemShipHand = (TextView) root.findViewById(R.id.itemShipHand);
        itemGrandtotal = (TextView) root.findViewById(R.id.itemGrandtotal);
        itemSpendpoints = (TextView) root.findViewById(R.id.itemSpendpoints);
        itemearnpoints = (TextView) root.findViewById(R.id.itemearnpoints);
        itemrewardpoints = (TextView) root.findViewById(R.id.itemrewardpoints);
        itemdiscount = (TextView) root.findViewById(R.id.itemdiscount);

        itemSpend_title = (TextView) root.findViewById(R.id.itemSpend_title);
        itemearn_title = (TextView) root.findViewById(R.id.itemearn_title);
        itemreward_title = (TextView) root.findViewById(R.id.itemreward_title);
        itemdiscount_title = (TextView) root.findViewById(R.id.itemdiscount_title);

        billing_add_layout = (RelativeLayout) root.findViewById(R.id.billing_add_layout);
        shipping_add_layout = (RelativeLayout) root.findViewById(R.id.shipping_add_layout);
        confirm_btn = (Button) root.findViewById(R.id.review_proceed);

        confirm_btn.setOnClickListener(this);
    }

    private void setData() {
        billingAdd.setText(data.getFormatedAddress(data.getSelected_billing()));
        shipping_address.setText(data.getFormatedAddress(data.getSelected_shipping()));
        // The payment label and the shipping price are read at the selected positions, so those
        // positions must be valid indexes into their lists.
        payment_method.setText(data.getPayment_method().get(data.getPaymentpos()).getLabel());

        itemSubtotal.setText(data.getSubtotal());
        itemShipHand.setText(data.getShipping_method().get(data.getShippingpos()).getPrice());
        // Without a grand total, the total field and the optional rows keep their layout defaults,
        // because only getGrand_total sets them.
        if (data.getGrand_total() != null) {
            itemGrandtotal.setText(getGrand_total());
        }
        Log.i("error","" + data.getPayment_method().get(data.getPaymentpos()).getLabel());
        adapter = new CheckoutReviewAdapter(getActivity(), data.getItemList());
        listView.setAdapter(adapter);
    }

    /**
     * Expects a currency token, a space and a number that may contain commas. Example: "USD
     * 1,200.50" with shipping "USD 10.00" gives 1200.50 + 10.00, so total is "1210.50" and the
     * method returns "USD 1210.50". A sum of zero or less becomes "0.00". It also sets the
     * optional rows.
     */
    private String getGrand_total() {
        String[] value = data.getGrand_total().split(" ");
        String currency = value[0];
        String sub = value[1];

        String shippin = data.getShipping_method().get(data.getShippingpos()).getPrice().split(" ")[1];

        sub = sub.replace(",", "");
        shippin = shippin.replace(",", "");
        if (shippin == null || shippin.length() < 1)
            shippin = "0.00";

        // Locale.US keeps a dot as the decimal separator, so the value can be parsed again below
        // and in onClick.
        total = "" + String.format(Locale.US, "%.2f", Float.parseFloat(sub) + Float.parseFloat(shippin));
        if (Float.parseFloat(total) <= 0.00f) {
            total = "0.00";
        }

        // Spent points that are missing or "0" hide both the spent row and the reward row;
        // otherwise the reward row shows the saved spend discount, negated by getDiscount.
        if (data.getSpend_points() != null && !data.getSpend_points().equalsIgnoreCase("0")) {
            setIfHave(itemSpend_title, itemSpendpoints, data.getSpend_points() + " Points");
            setIfHave(itemreward_title, itemrewardpoints, getDiscount(Utils.getSpenddiscount(getActivity())));
        } else {
            setIfHave(itemSpend_title, itemSpendpoints, null);
            setIfHave(itemreward_title, itemrewardpoints, null);
        }

        if (Utils.isUserLoggedIn(getActivity())) {
            // Earned points are shown only to logged-in users and are based on the grand total
            // amount without shipping.
            setIfHave(itemearn_title, itemearnpoints, data.getEarnPointFromGrandTotal(Float.parseFloat(sub)) + " Points");
        } else {
            setIfHave(itemearn_title, itemearnpoints, null);
        }

        // The title shows the coupon code only when the discount row is visible.
        if(setIfHave(itemdiscount_title, itemdiscount,data.getDiscount())) {
            itemdiscount_title.setText(getString(R.string.discount_coupon,data.getCoupon_code()));
        }

        return currency + " " + total;

    }

    /**
     * Shows the label and value together when the text is non-empty and contains no "null"
     * anywhere (so "10 null" is also hidden); otherwise both are hidden. The return value tells
     * whether the row is visible.
     */
    public boolean setIfHave(TextView labeltxt, TextView valuetxt, String data) {
        if (data != null && data.length() > 0 && !data.equalsIgnoreCase("null") && !data.contains("null")) {
            labeltxt.setVisibility(View.VISIBLE);
            valuetxt.setVisibility(View.VISIBLE);
            valuetxt.setText(data);
            return true;
        } else {
            labeltxt.setVisibility(View.GONE);
            valuetxt.setVisibility(View.GONE);
            return false;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.review_proceed:
                // Stops further taps from starting another order; nothing in this class makes the
                // button clickable again.
                confirm_btn.setClickable(false);
                // The displayed text, which includes shipping when getGrand_total ran, becomes the
                // grand total sent with the order.
                data.setGrand_total("" + itemGrandtotal.getText());
                // Earned points are recomputed from the amount in that text, e.g. 1210.50 from
                // "USD 1210.50", so here the shipping is counted.
                if (total != null) {
                    String[] value = data.getGrand_total().split(" ");
                    String currency = value[0];
                    String sub = value[1];
                    sub = sub.replace(",", "");
                    data.setEran_points("" + data.getEarnPointFromGrandTotal(Float.parseFloat(sub)));
                }
                if (client != null)
                    client.cancelService();

                // The guest flag is true exactly when no user is logged in.
                client = TmService.createOrder(getActivity(), progress, createOrderCallback, data, Utils.isUserLoggedIn(getActivity()) ? false : true, data.isNew());

                break;

            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (client != null)
            client.cancelService();
    }

    /**
     * Message "true" carries the updated CheckoutData; any other message carries a ProductStock or
     * null.
     */
    ServiceClient.ServiceCallBack createOrderCallback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            if (message.equalsIgnoreCase("true")) {
                CheckoutData data = (CheckoutData) response;
                // The payment method with value "pay_functions" goes to the payment screen for a
                // result. Any other method hands the data to the host, marks it confirmed and
                // opens the confirmation fragment.
                if (data.getPayment_method().get(data.getPaymentpos()).getValue()
                        .equalsIgnoreCase("pay_functions")) {
                    Intent intent = new Intent(getActivity(), PaymentActivity.class);
                    intent.putExtra("DATA", data);
                    getActivity().startActivityForResult(intent, PAYMENT_REQUEST);
                } else {
                    ((CheckoutActivity) getActivity()).setCheckoutData(data);
                    ((CheckoutActivity) getActivity()).setConfirm(true);
                    ((BaseActivity) getActivity()).navigateToFragment(getActivity(),
                            ConfirmFragment.newInstance(true, data));
                }
            } else {
                if (response != null) {
                    ProductStock productStock = (ProductStock) response;
                    // When both stock messages exist, they are joined in one two-line toast;
                    // otherwise the one present is shown, and when there are none, no toast
                    // appears.
                    if (productStock.getOutofstock_message() != null
                            && productStock.getOutofstock_message().length() > 0
                            && productStock.getQuantity_message() != null
                            && productStock.getQuantity_message().length() > 0) {
                        Toast.makeText(
                                getActivity(),
                                getString(R.string.twoline_string,
                                        productStock.getOutofstock_message(),
                                        productStock.getQuantity_message()),
                                Toast.LENGTH_LONG).show();

                    } else if (productStock.getOutofstock_message() != null && productStock.getOutofstock_message().length() > 0) {
                        Toast.makeText(getActivity(), productStock.getOutofstock_message(),
                                Toast.LENGTH_LONG).show();
                    } else if (productStock.getQuantity_message() != null
                            && productStock.getQuantity_message().length() > 0) {
                        Toast.makeText(getActivity(), productStock.getQuantity_message(),
                                Toast.LENGTH_LONG).show();
                    }

                    // With or without a message, a failed order returns to the cart and closes the
                    // checkout activity.
                    gotoActivity(CartActivity.class, null);
                    getActivity().finish();
                } else {
                    gotoActivity(CartActivity.class, null);
                    getActivity().finish();
                }
            }
        }
    };

    /**
     * Turns "USD 5.00" into "-USD 5.00". If the second token is empty, as in "USD  5.00", or there
     * are more than two tokens, the third token is used as the amount.
     */
    private String getDiscount(String redeem_discount) {
        String[] split = redeem_discount.split(" ");
        String currency = split[0];
        String pric = split[1];
        if(pric == null  || pric.length() == 0 || split.length > 2){
            pric = split[2];
        }
        return  "-" + currency + " " + pric;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes this run only once, even though the height change
        // below causes another layout pass.
        billing_add_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The shorter box is stretched to the taller one, e.g. billing 300 px and shipping 200 px
        // sets shipping to 300 px; equal heights change nothing.
        if (billing_add_layout.getHeight() > shipping_add_layout.getHeight()) {
            ViewGroup.LayoutParams param = shipping_add_layout.getLayoutParams();
            param.height = billing_add_layout.getHeight();
            shipping_add_layout.setLayoutParams(param);
        } else if  (billing_add_layout.getHeight() < shipping_add_layout.getHeight()) {
            ViewGroup.LayoutParams param = billing_add_layout.getLayoutParams();
            param.height = shipping_add_layout.getHeight();
            billing_add_layout.setLayoutParams(param);
        }
    }
}
