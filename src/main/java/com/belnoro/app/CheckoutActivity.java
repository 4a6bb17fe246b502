/*
 * Runs a multi-step checkout as a series of fragments shown through navigateToFragment, with five
 * step buttons serving as both progress bar and navigation. customOnCreate reads the launching
 * bundle to choose a guest or signed-in start and builds the CheckoutData that getCheckoutData and
 * setCheckoutData share. clickingOnTab takes the current step index, recolours the buttons and
 * leaves only earlier steps clickable; onClick creates one fragment per step on first use and
 * reuses it afterwards. onActivityResult handles returns from other activities, either refreshing
 * billing or clearing the back stack to show the confirmation screen. Once confirmation is set,
 * back navigation restarts MainActivity instead of popping fragments.
 */
package com.belnoro.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.belnoro.Data.CheckoutData;
import com.belnoro.MainActivity;
import com.belnoro.R;
import com.belnoro.cart.CartViewData;
import com.belnoro.constant.AppConstant;
import com.belnoro.helper.GAnalyticsUtil;

public class CheckoutActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Layout handed to BaseActivity; it must contain the five checkout_* button ids that initViews
     * looks up.
     */
    @Override
    int customSetContentView() {
        return R.layout.activity_checkout;
    }

    /**
     * Static, so the most recently created CheckoutActivity owns them and other code can reach
     * them through the class; initViews reassigns all five on each create.
     */
    public static Button BillingAddressBtn;
    public static Button ShippingAddressBtn;

    public static Button PaymentInfoBtn;
    public static Button ReviewBtn;
    public static Button ConfirmationBtn;
    /**
     * Becomes true once a confirmation fragment is built, which switches handleBackStack from
     * popping fragments to relaunching MainActivity.
     */
    private boolean isConfirm = false;
    /**
     * Set only through setNew; when true for a non-guest user, the billing tab opens
     * GuestBillingFragment.newInstance(true) instead of BillingFragment.
     */
    private boolean isNew;
    /**
     * Taken from the "flag" extra in customOnCreate and never changed afterwards.
     */
    private boolean isGuest;

    /**
     * One fragment per step, created on first use and reused, so revisiting a step shows the same
     * instance.
     */
    private BillingFragment billing_fragment;
    private ShippingFragment shipping_fragment;
    private PaymentFragment paymentFragment;
    private ReviewFragment reviewFragment;
    /**
     * Built only once, so a later payment result reuses the first one and keeps the status it was
     * created with.
     */
    private Fragment confirmFragment;
    private NewBillingShippingFragment newbilling_fragment;
    private GuestBillingFragment guestbilling_fragment;

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        setShow_home(false);
        // Must run before anything touches the static buttons, including clickingOnTab calls made
        // by the first fragment.
        initViews();
        Bundle bundle = getBundleFromIntent(this);
        // A missing "flag" extra defaults to false, which selects the signed-in path.
        isGuest = bundle.getBoolean("flag", false);
        if (isGuest) {
            // The guest path keeps the whole CartViewData and marks the checkout data as guest.
            CartViewData cartViewData = (CartViewData) bundle
                    .getSerializable("userCartData");
            checkoutData = new CheckoutData();
            checkoutData.setCartViewData(cartViewData);
            checkoutData.setGuest(isGuest);
            guestbilling_fragment = new GuestBillingFragment();
            navigateToFragment(this, guestbilling_fragment);
        } else if (bundle != null && bundle.containsKey("userCartData")) {
            CartViewData cartViewData = (CartViewData) bundle
                    .getSerializable("userCartData");
            // The signed-in path keeps only the cart items. If the bundle lacks "userCartData", no
            // fragment is shown and checkoutData stays null.
            checkoutData = new CheckoutData();
            checkoutData.setCartItems(cartViewData.getCartItems());
            billing_fragment = new BillingFragment();
            navigateToFragment(this, billing_fragment);

        }
    }

    /**
     * Helper Method to Initialize Views
     */
    private void initViews() {
        BillingAddressBtn = (Button) findViewById(R.id.checkout_billing);
        ShippingAddressBtn = (Button) findViewById(R.id.checkout_shipping);
        PaymentInfoBtn = (Button) findViewById(R.id.checkout_payment);
        ReviewBtn = (Button) findViewById(R.id.checkout_review);
        ConfirmationBtn = (Button) findViewById(R.id.checkout_confirm);
        // All five start clickable until clickingOnTab narrows them.
        BillingAddressBtn.setOnClickListener(this);
        ShippingAddressBtn.setOnClickListener(this);
        PaymentInfoBtn.setOnClickListener(this);
        ReviewBtn.setOnClickListener(this);
        ConfirmationBtn.setOnClickListener(this);
    }

    /**
     * Method to update UI when the order is cancelled
     */
    public void setCancelled() {
        // Changes only the label; the button's colours and listener are left as clickingOnTab last
        // set them.
        this.ConfirmationBtn.setText(R.string.cancelled);
    }

    @Override
    public void onStart() {
        super.onStart();

        String ganalyticsKeys = AppConstant.GAnalyticsKeys.CHECKOUT;
        // The screen name is sent only when the constant is non-empty.
        if (ganalyticsKeys != null && ganalyticsKeys.length() > 0) {

            GAnalyticsUtil.sendScreenName(this, ganalyticsKeys);
        }
    }

    /**
     * Shared checkout state: created in customOnCreate and later replaced by setCheckoutData or by
     * the "DATA" extra of an address result.
     */
    CheckoutData checkoutData;
    /**
     * Cached on the first click; onActivityResult fetches it itself if no click has happened yet.
     */
    FragmentManager manager;

    public void onClick(View v) {
        manager = getSupportFragmentManager();
        // checkout_confirm has no case, so a click on Confirmation does nothing here.
        switch (v.getId()) {
            case R.id.checkout_billing:
                // guestbilling_fragment serves both the guest and the new-user branches, so
                // whichever creates it first fixes its flag. In the guest path customOnCreate has
                // already created it, so newInstance(false) never runs there.
                if (isGuest) {
                    if (guestbilling_fragment == null) {
                        guestbilling_fragment = GuestBillingFragment.newInstance(false);
                    }
                    navigateToFragment(CheckoutActivity.this, guestbilling_fragment);
                } else if (isNew) {
                    if (guestbilling_fragment == null) {
                        guestbilling_fragment = GuestBillingFragment.newInstance(true);
                    }
                    navigateToFragment(CheckoutActivity.this, guestbilling_fragment);
                } else {
                    if (billing_fragment == null) {
                        billing_fragment = BillingFragment.newInstance();
                    }
                    navigateToFragment(CheckoutActivity.this, billing_fragment);
                }
                break;
            case R.id.checkout_shipping:
                if (shipping_fragment == null) {
                    shipping_fragment = ShippingFragment.newInstance();
                }
                navigateToFragment(CheckoutActivity.this, shipping_fragment);
                break;
            case R.id.checkout_payment:
                if (paymentFragment == null) {
                    paymentFragment = PaymentFragment.newInstance();
                }
                navigateToFragment(CheckoutActivity.this, paymentFragment);
                break;
            case R.id.checkout_review:
                if (reviewFragment == null) {
                    reviewFragment = ReviewFragment.newInstance();
                }
                navigateToFragment(CheckoutActivity.this, reviewFragment);
                break;
        }

    }

    /**
     * Method to enable/disable the click events for the end to end flow steps
     *
     * @param priority index of the current checkout step
     */
    public void clickingOnTab(int priority) {
        // Step n colours buttons 0 through n primary with white text and leaves the rest white
        // with black text, and only steps before n accept clicks. Example: priority 2 colours
        // Billing, Shipping and Payment, and only Billing and Shipping stay clickable. Any other
        // value changes nothing.
        switch (priority) {
            // The first step shows only Billing coloured and blocks every click, since there is no
            // earlier step.
            case 0:
                BillingAddressBtn.setOnClickListener(null);
                ShippingAddressBtn.setOnClickListener(null);
                PaymentInfoBtn.setOnClickListener(null);
                ReviewBtn.setOnClickListener(null);
                ConfirmationBtn.setOnClickListener(null);

                BillingAddressBtn.setBackgroundResource(R.color.primary);
                ShippingAddressBtn.setBackgroundResource(R.color.white);
                PaymentInfoBtn.setBackgroundResource(R.color.white);
                ReviewBtn.setBackgroundResource(R.color.white);
                ConfirmationBtn.setBackgroundResource(R.color.white);

                BillingAddressBtn.setTextColor(getResources().getColor(R.color.white));
                ShippingAddressBtn.setTextColor(getResources().getColor(R.color.black));
                PaymentInfoBtn.setTextColor(getResources().getColor(R.color.black));
                ReviewBtn.setTextColor(getResources().getColor(R.color.black));
                ConfirmationBtn.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                BillingAddressBtn.setOnClickListener(this);
                ShippingAddressBtn.setOnClickListener(null);
                PaymentInfoBtn.setOnClickListener(null);
                ReviewBtn.setOnClickListener(null);
                ConfirmationBtn.setOnClickListener(null);

                BillingAddressBtn.setBackgroundResource(R.color.primary);
                ShippingAddressBtn.setBackgroundResource(R.color.primary);
                PaymentInfoBtn.setBackgroundResource(R.color.white);
                ReviewBtn.setBackgroundResource(R.color.white);
                ConfirmationBtn.setBackgroundResource(R.color.white);

                BillingAddressBtn.setTextColor(getResources().getColor(R.color.white));
                ShippingAddressBtn.setTextColor(getResources().getColor(R.color.white));
                PaymentInfoBtn.setTextColor(getResources().getColor(R.color.black));
                ReviewBtn.setTextColor(getResources().getColor(R.color.black));
                ConfirmationBtn.setTextColor(getResources().getColor(R.color.black));
                break;
            case 2:
                BillingAddressBtn.setOnClickListener(this);
                ShippingAddressBtn.setOnClickListener(this);
                PaymentInfoBtn.setOnClickListener(null);
                ReviewBtn.setOnClickListener(null);
                ConfirmationBtn.setOnClickListener(null);

                BillingAddressBtn.setBackgroundResource(R.color.primary);
                ShippingAddressBtn.setBackgroundResource(R.color.primary);
                PaymentInfoBtn.setBackgroundResource(R.color.primary);
                ReviewBtn.setBackgroundResource(R.color.white);
                ConfirmationBtn.setBackgroundResource(R.color.white);

                BillingAddressBtn.setTextColor(getResources().getColor(R.color.white));
                ShippingAddressBtn.setTextColor(getResources().getColor(R.color.white));
                PaymentInfoBtn.setTextColor(getResources().getColor(R.color.white));
                ReviewBtn.setTextColor(getResources().getColor(R.color.black));
                ConfirmationBtn.setTextColor(getResources().getColor(R.color.black));
                break;
            case 3:
                BillingAddressBtn.setOnClickListener(this);
                ShippingAddressBtn.setOnClickListener(this);
                PaymentInfoBtn.setOnClickListener(this);
                ReviewBtn.setOnClickListener(null);
                ConfirmationBtn.setOnClickListener(null);

                BillingAddressBtn.setBackgroundResource(R.color.primary);
                ShippingAddressBtn.setBackgroundResource(R.color.primary);
                PaymentInfoBtn.setBackgroundResource(R.color.primary);
                ReviewBtn.setBackgroundResource(R.color.primary);
                ConfirmationBtn.setBackgroundResource(R.color.white);

                BillingAddressBtn.setTextColor(getResources().getColor(R.color.white));
                ShippingAddressBtn.setTextColor(getResources().getColor(R.color.white));
                PaymentInfoBtn.setTextColor(getResources().getColor(R.color.white));
                ReviewBtn.setTextColor(getResources().getColor(R.color.white));
                ConfirmationBtn.setTextColor(getResources().getColor(R.color.black));
                break;
            // The last step colours all five and blocks every click, so no earlier step can be
            // reopened from the tabs.
            case 4:
                BillingAddressBtn.setOnClickListener(null);
                ShippingAddressBtn.setOnClickListener(null);
                PaymentInfoBtn.setOnClickListener(null);
                ReviewBtn.setOnClickListener(null);
                ConfirmationBtn.setOnClickListener(null);

                BillingAddressBtn.setBackgroundResource(R.color.primary);
                ShippingAddressBtn.setBackgroundResource(R.color.primary);
                PaymentInfoBtn.setBackgroundResource(R.color.primary);
                ReviewBtn.setBackgroundResource(R.color.primary);
                ConfirmationBtn.setBackgroundResource(R.color.primary);

                BillingAddressBtn.setTextColor(getResources().getColor(R.color.white));
                ShippingAddressBtn.setTextColor(getResources().getColor(R.color.white));
                PaymentInfoBtn.setTextColor(getResources().getColor(R.color.white));
                ReviewBtn.setTextColor(getResources().getColor(R.color.white));
                ConfirmationBtn.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Call back
     * request codes
     * 103 - Updated checkout data ---> Refreshes the Billing Page
     * 121 - Payment result ---> Goes to Confirmation Page
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The "DATA" extra replaces the shared checkout data, and the billing fragment re-reads it
        // only when that extra is present.
        if (requestCode == BillingFragment.REQUEST_ADD_ADDRESS && resultCode == Activity.RESULT_OK) {
            checkoutData = (CheckoutData) data.getSerializableExtra("DATA");
            if (checkoutData != null) {
                billing_fragment
                        .refreshFragment();
            }
        } else if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            // A successful payment result opens confirmation only when a TransID extra is present;
            // Status defaults to false if absent.
            String transId = data.getStringExtra("TransID");
            boolean status = data.getBooleanExtra("Status", false);
            if (transId != null) {
                // Setting the confirm flag here makes back presses leave checkout once the
                // confirmation screen is up.
                if (confirmFragment == null) {
                    setConfirm(true);
                    confirmFragment = ConfirmFragment.newInstance(status,
                            checkoutData);
                }
                if (manager == null) {
                    manager = getSupportFragmentManager();
                }
                // Clearing every back stack entry stops back navigation from reaching payment or
                // review beneath the confirmation screen.
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                navigateToFragment(CheckoutActivity.this, confirmFragment);
            }
        } else if (requestCode == 121 && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled payment also reaches confirmation, with status false; this branch never
            // reads data, which can be null for a cancelled result.
            boolean status = false;
            if (confirmFragment == null) {
                setConfirm(true);
                confirmFragment = ConfirmFragment.newInstance(status,
                        checkoutData);
            }
            if (manager == null) {
                manager = getSupportFragmentManager();
            }
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            navigateToFragment(CheckoutActivity.this, confirmFragment);
        }
    }

    /**
     * Fragments read the shared checkout state through this getter and replace it through
     * setCheckoutData.
     */
    public CheckoutData getCheckoutData() {
        return checkoutData;
    }

    public void setCheckoutData(CheckoutData checkoutData) {
        this.checkoutData = checkoutData;
    }

    /**
     * Read by code outside the class; within it isNew only affects the billing tab in onClick.
     */
    public boolean isnew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * The device back button and the action bar back button both go through handleBackStack, so
     * they behave the same way.
     */
    @Override
    public void onBackPressed() {
        handleBackStack();
    }

    @Override
    public void handleActionBarBackPress() {
        handleBackStack();
    }

    public void handleBackStack() {
        if (isConfirm) {
            // The clear flags discard the checkout task, so the finished checkout cannot be
            // reached again with back.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            final FragmentManager fm = getSupportFragmentManager();
            // With two or more entries, one fragment is popped and the activity stays. Example:
            // billing then shipping gives a count of 2, so back returns to billing.
            if (fm.getBackStackEntryCount() > 1) {
                Log.i("CheckoutActivity", "popping backstack"
                        + fm.getBackStackEntryCount());
                fm.popBackStack();
            } else {
                // With one entry or none, the pop is requested and then the parent back handling
                // runs to leave the screen.
                fm.popBackStack();
                Log.i("CheckoutActivity", "nothing on backstack, calling super");
                super.onBackPressed();
            }
        }

    }

    /**
     * Called from onActivityResult before the confirmation fragment is created; it can also be set
     * from outside to change how back behaves.
     */
    public void setConfirm(boolean iSConfirm) {
        this.isConfirm = iSConfirm;
    }
}
