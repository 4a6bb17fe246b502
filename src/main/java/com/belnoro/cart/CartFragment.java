/*
 * Shopping-cart screen that loads the cart from the server whenever it resumes, shows items,
 * coupon state, totals and a loyalty-points slider, and hands the cart to checkout after a stock
 * check. Server replies arrive through the callback fields. Each reply replaces the shared
 * cartviewdata, setData renders it, and applyRedeemPoints then recomputes the displayed grand
 * total locally from the slider value in redeemPoints. maxredeempoints is a cap found only when
 * the chosen points push the total to zero; reloads and coupon removal reset it to -1. Item
 * removal, moves and quantity updates all send the current coupon code and reuse getcart_callback,
 * so every cart change re-renders the whole screen.
 */
package com.belnoro.cart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appyvet.rangebar.RangeBar;
import com.belnoro.Data.ErrorBannerData;
import com.belnoro.Data.ProductStock;
import com.belnoro.R;
import com.belnoro.adapter.CartAdapter;
import com.belnoro.app.BaseFragment;
import com.belnoro.app.CartLoginSignUpActivity;
import com.belnoro.app.CheckoutActivity;
import com.belnoro.app.ErrorFragmentEmpty;
import com.belnoro.constant.AppConstant;
import com.belnoro.constant.Utils;
import com.belnoro.helper.ExpandableHeightListView;
import com.belnoro.helper.TmHelper;
import com.belnoro.seekbar.RangeBarFormatter;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;
import com.belnoro.utils.AlertUtil;

import java.util.ArrayList;

/**
 * Also listens for its own button clicks and for slider moves, which feed applyRedeemPoints.
 */
public class CartFragment extends BaseFragment implements View.OnClickListener, RangeBar.OnRangeBarChangeListener {
    private TextView points_diff, mypoints, disc_edt, seekbarMax, earnpoints, earnpoints_title,
            spendpoints, spendpoints_title, grandtotal_title, grandtotal_val, reward_val, reward_title, discount_title,
            discount_val, subtotal_items, subtotal_amt;
    Button discbtn, discrmvbtn;
    private RangeBar rangeSeekBar;
    private RelativeLayout disc_layout, layout, seekbar_layout, points_layout;
    private ProgressBar progress;
    private TextView error_textview, discount_msg, subtotal_btn, subtotl_title, subtotl_val, points_txt3, points_txt5;
    private ExpandableHeightListView cart_order_lv;
    private CartAdapter adapter;
    private CartViewData cartviewdata;
    /**
     * Each client holds the latest request of its kind, so repeating an action cancels the earlier
     * request first; onDestroy cancels them all.
     */
    private ServiceClient getcart_client, promoClient, remove_client, stock_client, update_client;
    private boolean userLogged;
    /**
     * Handles replies to cart loads, item removals, moves and quantity updates. It is also given
     * to the adapter. A failure clears the app-wide cart and swaps in the empty-cart error screen,
     * passing the reply as its banner data.
     */
    private ServiceClient.ServiceCallBack getcart_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String success, Object result) {
            if (success.equalsIgnoreCase("true")) {
                discount_msg.setVisibility(View.GONE);
                cartviewdata = (CartViewData) result;
                // A fresh cart invalidates any earlier cap, so -1 means no limit is known yet.
                maxredeempoints = -1;
                setData(cartviewdata);
                if (cartviewdata.isSuccess()) {
                    // setData writes the server's grand total, so the current slider value must be
                    // subtracted again or the shown total would ignore the chosen points.
                    applyRedeemPoints(redeemPoints);
                }
            } else {
                // Clearing the shared list keeps other screens from showing items that are no
                // longer in the cart.
                CartApplication.getCart().setCartItems(new ArrayList<ProCartBean>());
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container,
                        ErrorFragmentEmpty.newInstance("My Cart", (ErrorBannerData) result, getActivity().getString(R.string.cart_empty_error_msg), R.mipmap.error_empty_emoticon300,true)).commit();
            }
        }
    };
    /**
     * Current slider value in points. It outlives reloads, so it is reapplied to each new cart.
     */
    private int redeemPoints = 0;
    /**
     * Point count at which the grand total first reached zero, or -1 when none is known;
     * onRangeChangeListener refuses slider values above it.
     */
    private int maxredeempoints = -1;
    private ServiceClient removeWishlistClient;
    private ServiceClient moveWishlistClient;
    /**
     * Stock-check result for checkout. On success, logged-in users go to checkout with the cart
     * under "userCartData" and guests go to login or sign-up under "DATA"; both finish the host
     * activity. On failure, any stock messages are toasted and the cart is reloaded.
     */
    private ServiceClient.ServiceCallBack stock_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String success, Object result) {
            if (success.equalsIgnoreCase("true")) {
                if (userLogged) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userCartData", cartviewdata);
                    gotoActivity(CheckoutActivity.class, bundle);
                    getActivity().finish();
                } else {
                    Bundle bundle = new Bundle();
                    // Guests carry the grand total as currently shown on screen, copied from the
                    // view text.
                    cartviewdata.setGrandTotal(grandtotal_val.getText().toString());
                    bundle.putSerializable("DATA", cartviewdata);
                    gotoActivity(CartLoginSignUpActivity.class, bundle);
                    getActivity().finish();
                }
            } else {
                if (result != null) {
                    ProductStock output = (ProductStock) result;
                    if (output.getOutofstock_message() != null && output.getOutofstock_message().length() > 0 && output.getQuantity_message() != null && output.getQuantity_message().length() > 0) {
                        // When both an out-of-stock and a quantity message are present, they are
                        // joined into one two-line toast; otherwise only the non-empty one is
                        // shown.
                        Toast.makeText(CartFragment.this.getActivity(), getString(R.string.twoline_string, output.getOutofstock_message(), output.getQuantity_message()), Toast.LENGTH_LONG).show();
                    } else if (output.getOutofstock_message() != null && output.getOutofstock_message().length() > 0) {
                        Toast.makeText(CartFragment.this.getActivity(), output.getOutofstock_message(), Toast.LENGTH_LONG).show();
                    } else if (output.getQuantity_message() != null && output.getQuantity_message().length() > 0) {
                        Toast.makeText(CartFragment.this.getActivity(), output.getQuantity_message(), Toast.LENGTH_LONG).show();
                    }
                }
                // Reloading refreshes the items and amounts after a failed check.
                getData();
            }
        }
    };
    /**
     * Reply to applying a coupon. Success shows the server's coupon message, locks the field
     * behind the remove button, and re-renders with points reapplied.
     */
    private ServiceClient.ServiceCallBack promocallback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String success, Object result) {
            if (success.equalsIgnoreCase("true")) {
                cartviewdata = (CartViewData) result;
                discount_msg.setText(cartviewdata.getCouponmessage());
                discount_msg.setVisibility(View.VISIBLE);
                showApplyBtn(false);
                setData(cartviewdata);
                if (cartviewdata.isSuccess()) {
                    applyRedeemPoints(redeemPoints);
                }
            } else {
                // The rejected code is dropped locally before the reload, and the reload resets
                // the field and the apply button through setData.
                cartviewdata.setCouponcode("");
                getData();
            }
        }
    };
    /**
     * Reply to removing the coupon. Success restores the apply button, resets the points cap, and
     * re-renders with points reapplied; failure just reloads the cart.
     */
    private ServiceClient.ServiceCallBack removepromocallback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String success, Object result) {
            if (success.equalsIgnoreCase("true")) {
                discount_msg.setVisibility(View.GONE);
                showApplyBtn(true);
                maxredeempoints = -1;
                cartviewdata = (CartViewData) result;

                setData(cartviewdata);
                if (cartviewdata.isSuccess()) {
                    applyRedeemPoints(redeemPoints);
                }
            } else {
                getData();
            }
        }
    };


    /**
     * Handler for the points-limit dialog; it does nothing for any button.
     */
    AlertUtil.ConnectionDialogClickListener listener = new AlertUtil.ConnectionDialogClickListener() {

        @Override
        public void dialogClicklistener(int dialog_id, int button) {
        }
    };

    public CartFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        CartFragment fragment = new CartFragment();
        return fragment;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_cart;
    }

    @Override
    public void customOnCreateView(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(v);
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.CART;
    }


    /**
     * The cart is fetched on every resume, so returning from another screen shows current server
     * data.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Login state is read fresh here and used by setData, the checkout click and the stock
     * callback. Checkout stays disabled until setData re-enables it for a non-empty cart.
     */
    private void getData() {
        userLogged = Utils.isUserLoggedIn(getActivity());
        subtotal_btn.setEnabled(false);
        subtotal_btn.setClickable(false);
        if (getcart_client != null) {
            getcart_client.cancelService();
        }
        getcart_client = TmService.getCart(getActivity(), progress, getcart_callback);
    }

    /**
     * Binds all views and prepares the slider. Non-range mode gives a single pin, so only the
     * right pin value is used later.
     */
    private void initView(View v) {
        this.cart_order_lv = (ExpandableHeightListView) v.findViewById(R.id.cart_orderlistview);
        this.mypoints = (TextView) v.findViewById(R.id.points_txt2);
        this.layout = (RelativeLayout) v.findViewById(R.id.cart_lay);
        this.progress = getProgressBar();
        this.error_textview = (TextView) v.findViewById(R.id.error_textview);
        this.points_diff = (TextView) v.findViewById(R.id.points_txt);
        this.rangeSeekBar = (RangeBar) v.findViewById(R.id.seekBar);
        this.points_layout = (RelativeLayout) v.findViewById(R.id.pointslay);
        this.seekbar_layout = (RelativeLayout) v.findViewById(R.id.seekBarlay);
        this.seekbarMax = (TextView) v.findViewById(R.id.seekBarMax);
        this.disc_layout = (RelativeLayout) v.findViewById(R.id.discountlay);
        this.discount_msg = (TextView) v.findViewById(R.id.discount_msg);
        this.subtotl_val = (TextView) v.findViewById(R.id.subtotl_val);
        this.subtotl_title = (TextView) v.findViewById(R.id.subtotl_txt);
        this.points_txt3 = (TextView) v.findViewById(R.id.points_txt3);
        this.points_txt5 = (TextView) v.findViewById(R.id.points_txt5);
        this.spendpoints = (TextView) v.findViewById(R.id.spendpoints_val);
        this.spendpoints_title = (TextView) v.findViewById(R.id.spendpoints_txt);
        this.earnpoints = (TextView) v.findViewById(R.id.earnpoints_val);
        this.earnpoints_title = (TextView) v.findViewById(R.id.earnpoints_txt);
        this.reward_val = (TextView) v.findViewById(R.id.reward_val);
        this.reward_title = (TextView) v.findViewById(R.id.reward_txt);
        this.grandtotal_val = (TextView) v.findViewById(R.id.grandtotal_val);
        this.grandtotal_title = (TextView) v.findViewById(R.id.grandtotal_txt);
        this.discount_val = (TextView) v.findViewById(R.id.discount_val);
        this.discount_title = (TextView) v.findViewById(R.id.discount_txt);
        this.disc_edt = (EditText) v.findViewById(R.id.discount_edt);
        this.discbtn = (Button) v.findViewById(R.id.discount_btn);
        this.discrmvbtn = (Button) v.findViewById(R.id.discount_rmvbtn);
        this.subtotal_items = (TextView) v.findViewById(R.id.subtotal_txt);
        this.subtotal_amt = (TextView) v.findViewById(R.id.subtotal_proceed_txt1);
        this.subtotal_btn = (Button) v.findViewById(R.id.subtotalproceed_btn);
        rangeSeekBar.setTickStart(0);
        rangeSeekBar.setDrawTicks(true);
        rangeSeekBar.setPinTextFormatter(new RangeBarFormatter());
        rangeSeekBar.setRangeBarEnabled(false);
        rangeSeekBar.setBarColor(getResources().getColor(R.color.colorAccent));
        rangeSeekBar.setOnRangeBarChangeListener(this);
        // The slider starts at zero points, matching the "0" text set just below.
        rangeSeekBar.setSeekPinByIndex(0);
        points_txt3.setText(getString(R.string.cart_point_txt3, "0"));

        subtotal_btn.setOnClickListener(this);
        subtotal_btn.setClickable(false);
        discbtn.setOnClickListener(this);
        discrmvbtn.setOnClickListener(this);

    }


    /**
     * Renders a cart reply. On success it shows the points section, item count, coupon state,
     * totals and rebuilds the list. On failure it hides the cart and shows the server message.
     */
    private void setData(CartViewData result) {
        cartviewdata = result;
        if (result.isSuccess()) {
            layout.setVisibility(View.VISIBLE);
            error_textview.setVisibility(View.GONE);
            mypoints.setText(getString(R.string.cart_point_txt2, result.getSpend_points() + ""));

            // Below 100 spendable points the slider is hidden and the shortfall is shown instead,
            // for example 40 points gives 60.
            if (result.getSpend_points() < 100) {
                points_diff.setText(getString(R.string.cart_point_txt4, 100 - result.getSpend_points()));
                points_diff.setVisibility(View.VISIBLE);
                seekbar_layout.setVisibility(View.GONE);
            } else {
                points_diff.setVisibility(View.GONE);
                int maxpoint = getMaxRedeemablePoints(result.getGrandTotalwithoutCurrency());
                // maxpoint is a multiple of 100, so this shows the slider only when at least 100
                // points can be used. The ticks then step in hundreds.
                if (maxpoint >= 10) {
                    rangeSeekBar.setTickEnd(maxpoint);
                    rangeSeekBar.setTickInterval(100);
                    seekbarMax.setText(maxpoint + "");
                    seekbar_layout.setVisibility(View.VISIBLE);
                } else {
                    seekbar_layout.setVisibility(View.GONE);
                }
            }

            // Singular and plural count strings differ; checkout is enabled only when at least one
            // item exists.
            if (result.getCartItems() != null && result.getCartItems().size() != 0) {
                if (result.getCartItems().size() == 1) {
                    subtotal_items.setText(getString(R.string.cart_subtotal_txt1, result.getCartItems().size()));
                    subtotal_btn.setEnabled(true);
                    subtotal_btn.setClickable(true);
                } else {
                    subtotal_items.setText(getString(R.string.cart_subtotal_txt2, result.getCartItems().size()));
                    subtotal_btn.setEnabled(true);
                    subtotal_btn.setClickable(true);
                }
            } else {
                subtotal_items.setText(getString(R.string.cart_subtotal_txt1, 0));
                subtotal_btn.setEnabled(false);
                subtotal_btn.setClickable(false);
            }

            // An existing coupon code is shown in a locked field next to the remove button.
            if (result.getCouponcode() != null && result.getCouponcode().length() > 0) {
                disc_edt.setText(result.getCouponcode());
                showApplyBtn(false);
            } else {
                disc_edt.setText("");
                showApplyBtn(true);
            }
            // The same view is passed as label and value, so the grand total is simply hidden when
            // absent.
            setIfHave(subtotal_amt, subtotal_amt, result.getGrandTotal());
            setIfHave(discount_title, discount_val, result.getDiscount());
            setIfHave(subtotl_title, subtotl_val, result.getSubtotal());
            setIfHave(earnpoints_title, earnpoints, result.getEran_points() + " Points");
            // This is the server's total; applyRedeemPoints later overwrites it for logged-in
            // users.
            setIfHave(grandtotal_title, grandtotal_val, result.getGrandTotal() + "");

            // The adapter is replaced whenever a list arrives, so an empty result clears the
            // previous rows.
            if (result.getCartItems() != null) {
                adapter = new CartAdapter(this, getActivity(), result.getCartItems(), progress, getcart_callback, userLogged);
                cart_order_lv.setAdapter(adapter);
            }

            // Publishes the items to the app-wide cart, which updateOfflineData later reads its
            // cost from.
            CartApplication.getCart().setCartItems(result.getCartItems());

        } else {
            layout.setVisibility(View.GONE);
            error_textview.setVisibility(View.VISIBLE);
            error_textview.setText(result.getMessage());
        }

        // Points controls are shown only to logged-in users.
        if (userLogged) {
            points_layout.setVisibility(View.VISIBLE);
        } else {
            points_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the lesser of the user's points rounded down to hundreds and the smallest multiple
     * of 100 points whose value covers the rounded-up total. Example: total 245.30 with redeem
     * constant 10 gives ceil 246, then 24600 / 10 = 2460, then ceil(24.6) = 25, so 2500 points;
     * with 1780 spendable points the result is 1700.
     */
    private int getMaxRedeemablePoints(float total) {
        int maxpoints = cartviewdata.getSpend_points() / 100;
        maxpoints = maxpoints * 100;
        float redeemablePoints = (float) (100 * (Math.ceil((float) ((100 * Math.ceil(total)) / cartviewdata.getRedeem_constant()) / 100.0F)));
        Log.i("total",""+Math.ceil(total));
        Log.i("redeemablePoints",""+redeemablePoints);
        if (redeemablePoints < maxpoints) {
            maxpoints = (int) redeemablePoints;
        }
        return maxpoints;
    }

    /**
     * Shows label and value only for non-empty text with no "null" anywhere in it, so
     * concatenations such as a currency code followed by null stay hidden.
     */
    public void setIfHave(TextView labeltxt, TextView valuetxt, String data) {
        if (data != null && data.length() > 0 && !data.equalsIgnoreCase("null") && !data.contains("null")) {
            labeltxt.setVisibility(View.VISIBLE);
            valuetxt.setVisibility(View.VISIBLE);
            valuetxt.setText(data);
        } else {
            labeltxt.setVisibility(View.GONE);
            valuetxt.setVisibility(View.GONE);
        }
    }

    /**
     * Single-view form that wraps the value in the points-discount string and hides it on the same
     * empty or "null" rule.
     */
    public void setIfHave(TextView valuetxt, String data) {
        if (data != null && data.length() > 0 && !data.equalsIgnoreCase("null") && !data.contains("null")) {
            valuetxt.setVisibility(View.VISIBLE);
            valuetxt.setText(getString(R.string.cart_point_txt5, data));
        } else {
            valuetxt.setVisibility(View.GONE);
        }
    }

    /**
     * The coupon code is sent so the server prices the remaining cart with it; the reply
     * re-renders through getcart_callback.
     */
    public void removeItem(ProCartBean bean) {
        if (removeWishlistClient != null) {
            removeWishlistClient.cancelService();
        }
        removeWishlistClient = TmService.removeCartItem(getActivity(), progress, getcart_callback, bean, cartviewdata.getCouponcode());
    }

    public void moveItemToWishlist(ProCartBean bean) {
        if (moveWishlistClient != null) {
            moveWishlistClient.cancelService();
        }
        moveWishlistClient = TmService.moveCartItem2Wish(getActivity(), progress, getcart_callback, bean, cartviewdata.getCouponcode());
    }

    /**
     * pos is passed through to the service along with the whole list.
     */
    public void updateItems(ArrayList<ProCartBean> beanlist, int pos) {
        if (update_client != null) {
            update_client.cancelService();
        }
        update_client = TmService.updateCartQty(getActivity(), progress, getcart_callback, beanlist, cartviewdata.getCouponcode(), pos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discount_btn:
                // Codes must be longer than one character, so an empty or one-letter entry is
                // ignored.
                if (disc_edt.getText() != null && disc_edt.length() > 1) {
                    cartviewdata.setCouponcode(disc_edt.getText() + "");
                    // Checkout is disabled while the coupon request runs; setData enables it again
                    // on the reply, or on the cart reloaded after a rejection.
                    subtotal_btn.setEnabled(false);
                    subtotal_btn.setClickable(false);
                    if (promoClient != null) {
                        promoClient.cancelService();

                    }
                    // The whole cart data, now carrying the new code, is sent; promocallback
                    // handles the reply.
                    promoClient = TmService.applyDiscountCart(getActivity(), progress, promocallback, cartviewdata);
                }
                break;
            // The code is cleared locally before the request, so later item requests stop sending
            // it even while the removal is pending.
            case R.id.discount_rmvbtn:
                cartviewdata.setCouponcode("");
                disc_edt.setText("");
                subtotal_btn.setEnabled(false);
                subtotal_btn.setClickable(false);
                if (remove_client != null) {
                    remove_client.cancelService();
                }
                remove_client = TmService.removeDiscountCart(getActivity(), progress, removepromocallback);
                break;
            // The chosen points go into the cart data for both paths. Only logged-in users have
            // their points and redeem discount saved through Utils before the stock check.
            case R.id.subtotalproceed_btn:
                cartviewdata.setRedeem_points(redeemPoints);
                if (userLogged) {
                    Utils.saveSpendPoints(getActivity(), redeemPoints);
                    Utils.saveSpenddiscount(getActivity(), cartviewdata.getRedeem_discount());
                    checkProductStock(cartviewdata);
                } else {
                    checkProductStock(cartviewdata);
                }
                break;
        }
    }

    /**
     * Only one stock check runs at a time; stock_callback decides whether to leave the screen.
     */
    private void checkProductStock(CartViewData result) {
        if (stock_client != null) {
            stock_client.cancelService();
        }
        stock_client = TmService.checkProductStock(getActivity(), progress, stock_callback, result);
    }


    /**
     * true shows an editable field anchored left of the apply button; false locks it left of the
     * remove button. addRule replaces the earlier anchor for the same rule, so toggling never
     * leaves two anchors.
     */
    private void showApplyBtn(boolean flag) {
        if (flag) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) disc_edt.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, R.id.discount_btn);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.discount_btn);
            disc_edt.setLayoutParams(params);
            discrmvbtn.setVisibility(View.GONE);
            discbtn.setVisibility(View.VISIBLE);
            disc_edt.setEnabled(true);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) disc_edt.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, R.id.discount_rmvbtn);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.discount_rmvbtn);
            disc_edt.setLayoutParams(params);
            discrmvbtn.setVisibility(View.VISIBLE);
            discbtn.setVisibility(View.GONE);
            disc_edt.setEnabled(false);
        }
    }

    /**
     * Re-renders from a local item list and the app-wide cart cost, without a server call.
     */
    public void updateOfflineData(ArrayList<ProCartBean> beanlist) {
        cartviewdata.setCartItems(beanlist);
        cartviewdata.setGrandTotal(CartApplication.getCart().getcost());
        setData(cartviewdata);

    }

    /**
     * Slider moves are ignored until a cart has loaded. With a known cap, a value above it raises
     * a dialog, snaps the pin back to the cap and shows zero earned points. Otherwise the spend
     * row is shown, or hidden at zero, and the total is recomputed.
     */
    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex,
                                      int rightPinIndex, String leftPinValue, String rightPinValue) {
        if (cartviewdata != null) {
            redeemPoints = Integer.parseInt(rightPinValue);
            if (maxredeempoints != -1 && (Integer.parseInt(rightPinValue) > maxredeempoints)) {
                AlertUtil.showDialogwithNeutralButton(getActivity(), getString(R.string.errore_dialog_title),
                        getString(R.string.errore_dialog_msg, maxredeempoints + ""),

                        getString(R.string.ok), listener, 101).show();
                rangeSeekBar.setSeekPinByValue(maxredeempoints);
                setIfHave(earnpoints_title, earnpoints, "0" + " Points");
            } else {
                if (redeemPoints != 0) {
                    setIfHave(spendpoints_title, spendpoints, redeemPoints + " Points");
                } else {
                    setIfHave(spendpoints_title, spendpoints, null);
                }
                points_txt3.setText(getString(R.string.cart_point_txt3, rightPinValue));
                applyRedeemPoints(redeemPoints);
            }
        }
    }

    /**
     * Only whole hundreds count: with constant 10, 250 points gives 10 × 2 = 20. The grand total
     * is split on spaces with the currency first. A blank second token, from a double space, or
     * extra tokens take the third. So "CUR 1,234.50" becomes 1234.50, and subtracting 20 leaves
     * 1214.50.
     */
    private void applyRedeemPoints(int points) {

        int redeempoints = points;

        int redeemvalue = (cartviewdata.getRedeem_constant()) * (redeempoints / 100);

        String[] split = cartviewdata.getGrandTotal().split(" ");
        String currency = split[0];
        String pric = split[1];
        if (pric == null || pric.length() == 0 || split.length > 2) {
            pric = split[2];
        }
        float floprice = Float.parseFloat(pric.replace(",", ""));
        float finalgrandpri = floprice - redeemvalue;

        // A null discount makes the reward rows hide through setIfHave.
        if (redeemvalue == 0) {
            cartviewdata.setRedeem_discount(null);
        } else {
            cartviewdata.setRedeem_discount(currency + " " + String.format("%.2f", (float) redeemvalue));
        }

        // When points cover the whole total, the total is clamped to zero, this point count
        // becomes the cap, and the shown discount becomes subtotal minus coupon discount instead
        // of the points value.
        if (finalgrandpri <= 0) {
            finalgrandpri = 0;
            maxredeempoints = redeempoints;
            cartviewdata.setRedeem_discount(currency + " " + String.format("%.2f", getRedeemDiscountOnGrandTotal(cartviewdata.getSubtotal(), cartviewdata.getDiscount())));
        }
        String grandTotalWithComma = TmHelper.getCommaSeparateNumber(String.format("%.2f", finalgrandpri));
        setIfHave(reward_title, reward_val, "-" + cartviewdata.getRedeem_discount());
        setIfHave(points_txt5, cartviewdata.getRedeem_discount());
        // Login is rechecked here, and only logged-in users get the reduced grand total, the
        // recomputed earned points and the updated proceed amount.
        if (Utils.isUserLoggedIn(getActivity())){
            setIfHave(grandtotal_title, grandtotal_val, currency + " " + grandTotalWithComma);
            setIfHave(earnpoints_title, earnpoints, cartviewdata.getEarnPointFromGrandTotal(finalgrandpri) + " Points");
            subtotal_amt.setText(currency + " " + grandTotalWithComma);
        }
    }

    /**
     * Parses both strings like applyRedeemPoints. The discount is optional, and its absolute value
     * is used so either sign works. Example: subtotal "CUR 300.00" and discount "CUR -50.00" give
     * 250.
     */
    public Float getRedeemDiscountOnGrandTotal(String subtotal, String discount) {
        Float redeemDiscount = 0f;
        // Subtotal minus the absolute value of the coupon discount
        String[] split = subtotal.split(" ");
        String currency = split[0];
        float flosubtotal = 0;
        String sub = split[1];
        if (sub == null || sub.length() == 0 || split.length > 2) {
            sub = split[2];
        }
        flosubtotal = Float.parseFloat(sub.replace(",", ""));
        float flodis = 0;
        if (discount != null && discount.length() > 0) {
            String[] split1 = discount.split(" ");
            String dis = split1[1];
            if (dis == null || dis.length() == 0 || split1.length > 2) {
                dis = split1[2];
            }
            flodis = Float.parseFloat(dis.replace(",", ""));
        }
        redeemDiscount = flosubtotal - Math.abs(flodis);
        return redeemDiscount;
    }

    /**
     * All seven request clients are cancelled, so no reply arrives after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getcart_client != null) {
            getcart_client.cancelService();
        }
        if (remove_client != null) {
            remove_client.cancelService();
        }
        if (removeWishlistClient != null) {
            removeWishlistClient.cancelService();
        }
        if (moveWishlistClient != null) {
            moveWishlistClient.cancelService();
        }
        if (update_client != null) {
            update_client.cancelService();
        }
        if (stock_client != null) {
            stock_client.cancelService();
        }
        if (promoClient != null) {
            promoClient.cancelService();
        }
    }

    /**
     * Reformats a "currency amount" string as a negative amount, for example "CUR 20.00" becomes
     * "-CUR 20.00", using the same blank-token rule as the other parsers.
     */
    private String getDiscount(String redeem_discount) {
        String[] split = redeem_discount.split(" ");
        String currency = split[0];
        String pric = split[1];
        if (pric == null || pric.length() == 0 || split.length > 2) {
            pric = split[2];
        }
        return "-" + currency + " " + pric;
    }
}
