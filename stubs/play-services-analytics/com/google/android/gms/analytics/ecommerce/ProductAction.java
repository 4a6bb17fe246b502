// Stand-in for the Google Analytics ecommerce ProductAction, written from this app's calls.
package com.google.android.gms.analytics.ecommerce;

public class ProductAction {

    public static final String ACTION_CHECKOUT = "checkout";

    /**
     * Public so HitBuilders reads them; the library keeps them private.
     */
    public final String action;
    public int checkoutStep;
    public String checkoutOptions;

    public ProductAction(String action) {
        this.action = action;
    }

    public ProductAction setCheckoutStep(int checkoutStep) {
        this.checkoutStep = checkoutStep;
        return this;
    }

    public ProductAction setCheckoutOptions(String checkoutOptions) {
        this.checkoutOptions = checkoutOptions;
        return this;
    }
}
