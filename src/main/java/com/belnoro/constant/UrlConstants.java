/*
 * Holds the server addresses of the chosen store. Each address is an instance field built when the
 * object is constructed, by joining the static BASE_ADDRESS, an optional API prefix and an
 * endpoint name. getInstance must refresh BASE_ADDRESS before it constructs, because field
 * initialisers read it at that moment. An instance never changes afterwards, so only new instances
 * see a new store.
 */
package com.belnoro.constant;

import android.content.Context;

/**
 * Server addresses of the chosen store. getInstance reads the store base URL (Utils.getBaseURL,
 * ending in "/") into BASE_ADDRESS and builds every address from it, so a store change is picked
 * up on the next call. API calls live under BASE_ADDRESS + "api/index/", web pages directly
 * under BASE_ADDRESS.
 */
public class UrlConstants {

    /**
     * Shared by every instance and written only by getInstance. Field initialisers read it at
     * construction, so changing it later does not alter instances that already exist. If it is
     * null, Java string joining gives each address the text "null" as its prefix.
     */
    public static String BASE_ADDRESS;

    /**
     * Joined between the base and the endpoint name. It has no leading slash, so the base must
     * supply the separator.
     */
    private static final String API = "api/index/";

    /**
     * Initialisers run in field order while the private constructor executes, after getInstance
     * has set BASE_ADDRESS. Example: for a base ending in "/", this field is that base followed by
     * "api/index/homepage".
     */
    public final String HOME_PAGE_URL = BASE_ADDRESS + API + "homepage";
    public final String URL_GIFT_FINDER = BASE_ADDRESS + API + "giftfinder";
    public final String URL_GIFT_SEARCH_PRODUCT = BASE_ADDRESS + API + "giftsearch";
    /**
     * These five web-page fields leave out the API prefix, so each one names a page directly under
     * the base. They parallel the API endpoints further down, such as URL_ABOUTUS and URL_FAQ.
     */
    public final String URL_WEB_ABOUTUS = BASE_ADDRESS + "about-us";
    public final String URL_WEB_FAQ = BASE_ADDRESS + "faq";
    public final String URL_WEB_PAYMENT_METHODS = BASE_ADDRESS + "payment-methods";
    public final String URL_WEB_PRIVACY_POLICY = BASE_ADDRESS + "privacy-policy";
    public final String URL_WEB_REWARDS_LOYALTY_PROGRAM = BASE_ADDRESS + "rewards-loyalty";
    /**
     * Sign-up and the three login variants each post to their own endpoint under the API prefix.
     */
    public final String URL_SIGN_UP = BASE_ADDRESS + API + "signup";
    public final String URL_LOGIN = BASE_ADDRESS + API + "login";
    public final String URL_FBLOGIN = BASE_ADDRESS + API + "fblogin";
    public final String URL_GPLUS_LOGIN = BASE_ADDRESS + API + "gpluslogin";
    public final String URL_GCM_SERVER = BASE_ADDRESS + API + "gcmregister";
    public final String URL_CATEGORY_DATA = BASE_ADDRESS + API + "category";
    public final String URL_PRODUCT_LISTING_PAGE = BASE_ADDRESS + API + "productlisting";
    public final String URL_PRODUCT_IMAGES = BASE_ADDRESS + API + "productimages";
    public final String URL_PRODUCT_DETAIL = BASE_ADDRESS + API + "productdetail";
    public final String URL_DAILY_DEALS = BASE_ADDRESS + API + "dailydeals";
    public final String URL_SEARCH = BASE_ADDRESS + API + "searchsuggestion";
    public final String URL_CONTACT_US_DATA = BASE_ADDRESS + API + "contactusdata";
    public final String URL_CONTACT_US = BASE_ADDRESS + API + "contactus";
    public final String URL_TRACK_ORDER = BASE_ADDRESS + API + "trackorder";
    public final String URL_HOT_SELLING = BASE_ADDRESS + API + "hotselling";
    public final String URL_ADD_REVIEW = BASE_ADDRESS + API + "addreview";
    public final String URL_UPDATE_PROFILE = BASE_ADDRESS + API + "updateprofile";
    public final String URL_CHANGE_PASSWORD = BASE_ADDRESS + API + "changepassword";
    public final String URL_DASHBOARD = BASE_ADDRESS + API + "dashboard";
    public final String URL_COUNTRY = BASE_ADDRESS + API + "country";
    public final String URL_STATE = BASE_ADDRESS + API + "state";
    public final String URL_ADD_ADDRESS = BASE_ADDRESS + API + "addaddress";
    public final String URL_ADDRESS_BOOK = BASE_ADDRESS + API + "addressbook";
    public final String URL_DELETE_ADDRESS = BASE_ADDRESS + API + "deleteaddress";
    public final String URL_EDIT_ADDRESS = BASE_ADDRESS + API + "editaddress";
    public final String URL_ADD_TO_WISHLIST = BASE_ADDRESS + API + "addtowishlist";
    public final String URL_REMOVE_FROM_WISHLIST = BASE_ADDRESS + API + "removefromwishlist";
    public final String URL_WISHLIST = BASE_ADDRESS + API + "wishlist";
    public final String URL_MY_ORDER = BASE_ADDRESS + API + "myorders";
    public final String URL_UPDATE_WISHLIST = BASE_ADDRESS + API + "updatewishlist";
    public final String URL_ORDER_DETAIL = BASE_ADDRESS + API + "orderdetail";
    public final String URL_PRODUCT_REVIEWS = BASE_ADDRESS + API + "myreviews";
    public final String URL_POINTS_REWARDS = BASE_ADDRESS + API + "pointsrewards";
    public final String URL_SAVE_SUBSCRIPTION = BASE_ADDRESS + API + "savepointssubscription";
    public final String URL_NEWSLETTER_SUBSCRIPTION = BASE_ADDRESS + API + "newsletter";
    public final String URL_SAVE_NEWSLETTER_SUBSCRIPTION = BASE_ADDRESS + API + "savenewsletter";
    public final String URL_ADD2CART = BASE_ADDRESS + API + "addtocart";
    /**
     * Each guest endpoint sits next to its signed-in counterpart, for example guestaddtocart
     * beside addtocart. The two are separate server routes, not one route with a flag.
     */
    public final String URL_Guest_AddCart = BASE_ADDRESS + API + "guestaddtocart";
    public final String URL_GetCART = BASE_ADDRESS + API + "getcart";
    public final String URL_Guest_GetCart = BASE_ADDRESS + API + "guestgetcart";
    public final String URL_CART_QTY = BASE_ADDRESS + API + "updatecartqty";
    public final String URL_Guest_CART_qtyUpdate = BASE_ADDRESS + API + "guestupdatecartqty";
    public final String URL_CART_2Wishlist = BASE_ADDRESS + API + "carttowishlist";
    public final String URL_CART_remove = BASE_ADDRESS + API + "removecartitem";
    public final String URL_Guest_CART_remove = BASE_ADDRESS + API + "guestremovecartitem";
    public final String URL_CART_promo = BASE_ADDRESS + API + "cartcoupon";
    public final String URL_Guest_ApplyCoupon = BASE_ADDRESS + API + "guestapplycoupon";
    public final String URL_Guest_Remove = BASE_ADDRESS + API + "guestremovecoupon";
    public final String URL_wishlist2Cart = BASE_ADDRESS + API + "wishlisttocart";
    public final String URL_GetCheckoutData = BASE_ADDRESS + API + "checkoutdata";
    public final String URL_SaveOrder = BASE_ADDRESS + API + "saveorder";
    public final String URL_Shipping = BASE_ADDRESS + API + "shippingmethods";
    public final String URL_FORGOT_PASSWORD = BASE_ADDRESS + API + "forgotpassword";
    public final String URL_Payment = BASE_ADDRESS + API + "paymentmethods";
    public final String URL_GuestCheckout = BASE_ADDRESS + API + "guestcheckout";
    /**
     * These are the API forms of the about-us, privacy-policy, payment-methods, rewards and FAQ
     * pages whose web forms appear above. Here "paymentmethodsinfo" is distinct from
     * "paymentmethods", which URL_Payment uses during checkout.
     */
    public final String URL_ABOUTUS = BASE_ADDRESS + API + "aboutus";
    public final String URL_PRIVACY_POLICY = BASE_ADDRESS + API + "privacypolicy";
    public final String URL_PAYMENT_METHODS = BASE_ADDRESS + API + "paymentmethodsinfo";
    public final String URL_REWARDS_LOYALTY_PROGRAM = BASE_ADDRESS + API + "rewardsloyalty";
    public final String URL_FAQ = BASE_ADDRESS + API + "faq";
    public final String URL_SyncCART = BASE_ADDRESS + API + "synccart";
    public final String URL_ERROR_BANNER = BASE_ADDRESS + API + "errorbanner";
    public final String URL_SALE = BASE_ADDRESS + API + "sale";
    public final String URL_LOGOUT = BASE_ADDRESS + API + "logout";
    public final String URL_EXCEPTION = BASE_ADDRESS + API + "exceptionlog";
    public final String URL_Guest_wishlist2Cart = BASE_ADDRESS + API + "guestwishlisttocart";
    public final String URL_CHECK_PRODUCT_STOCK = BASE_ADDRESS + API + "checkstock";
    public final String URL_GuestCHECK_PRODUCT_STOCK = BASE_ADDRESS + API + "guestcheckstock";
    /**
     * This is a different route from URL_REMOVE_FROM_WISHLIST, even though both remove wishlist
     * entries.
     */
    public final String URL_REMOVE_FROM_WISHLIST_LIST = BASE_ADDRESS + API + "removefromwishlistlisting";
    public final String URL_PREORDER = BASE_ADDRESS + API + "preorder";
    public final String URL_PREORDER_FORM = BASE_ADDRESS + API + "preorderform";

    /**
     * Private, so getInstance is the only way to get an instance. That guarantees BASE_ADDRESS is
     * set before the fields are built.
     */
    private UrlConstants() {
    }

    public static UrlConstants getInstance(Context context) {
        // This must come before the constructor call on the next line; otherwise the fields would
        // be built from the previous or null base. The static value is overwritten on every call.
        BASE_ADDRESS = Utils.getBaseURL(context);
        // A new object is made on every call, with nothing cached, so the store's URL is reread
        // each time.
        return new UrlConstants();
    }
}
