/*
 * Wraps each backend request of the shop app in a static method that follows one pattern: get a
 * ServiceClient bound to the caller's context, progress bar and callback, ask TmRequestCreator for
 * the request parameters, ask TmParser for a parser built around the same callback, then hand URL,
 * parameters and parser to the client's get call and return the client. The class holds no state
 * of its own; every address comes from UrlConstants except the store lookup, which reads a system
 * property. Cart, discount and stock calls pick a guest or member endpoint from
 * Utils.isUserLoggedIn at call time. The response reaches the caller through the parser and
 * callback; the return value is the client, not a result.
 */
package com.belnoro.service;

import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;

import com.loopj.android.http.RequestParams;
import com.belnoro.Data.CheckoutData;
import com.belnoro.Data.FilterData;
import com.belnoro.Data.MyWishlistData.WishlistData;
import com.belnoro.Data.ProductDetailData;
import com.belnoro.Data.WishlistAddData;
import com.belnoro.cart.CartViewData;
import com.belnoro.cart.ProCartBean;
import com.belnoro.constant.UrlConstants;
import com.belnoro.constant.Utils;
import com.belnoro.service.ServiceClient.ParserCallBack;
import com.belnoro.service.ServiceClient.ServiceCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so callers need no instance and nothing here carries
 * over between requests; anything shared between calls lives in ServiceClient, TmRequestCreator,
 * TmParser or UrlConstants, all reached through their getInstance or getParser factories with the
 * caller's context.
 */
public class TmService {

    /*Function to check for sign up service*/
    public static ServiceClient signUpService(Context context, ProgressBar progressBar,
                                              ServiceCallBack serviceCallBack,
                                              String fname, String lname, String email, String password, String confirmPassword) {
        // The client is created with the progress bar and callback first because the get call at
        // the end of the method needs it; the same callback is later handed to the parser, so both
        // objects report to one listener.
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The confirmation password is sent along with the password, so any matching of the two is
        // left to the creator or the server; this method does not compare them.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getSignUpParams(fname, lname, email, password, confirmPassword);
        // The parser receives the plain password in addition to the request, so response handling
        // has it without the caller passing it a second time; the request parameters are not fed
        // back to the parser.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getSignUpParser(password);
        // The parameters and parser must both exist before this call, since get takes them as
        // arguments; swapping the order of the steps would not compile.
        serviceClient.get(UrlConstants.getInstance(context).URL_SIGN_UP, requestParams, parserCallBack);
        // Returned so the caller keeps a handle on the client that issued the request; the parsed
        // data itself arrives later through the callback.
        return serviceClient;
    }


    /*Function to check for login service*/
    public static ServiceClient loginService(Context context, ProgressBar progressBar,
                                             ServiceCallBack serviceCallBack,
                                             String email, String password) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Only email and password go into the request; no store or device field is passed here, so
        // anything of that kind is up to the creator.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getLoginParams(email, password);
        // As with sign-up, the parser is given the password, which is the one piece of login input
        // it sees directly.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getLoginParser(password);
        serviceClient.get(UrlConstants.getInstance(context).URL_LOGIN, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to check for login fblogin*/
    public static ServiceClient fbLoginService(Context context, ProgressBar progressBar,
                                               ServiceCallBack serviceCallBack,
                                               String email, String socialMediaId, String fname, String lname) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Email, social id and both names are sent; the creator method differs from the Google
        // Plus one, so each provider can shape its own parameters.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getFbLoginParams(email, socialMediaId, fname, lname);
        // The flag passed to the social login parser is false here and true in the Google Plus
        // method; besides the parameter builder and URL, that flag is the only thing that tells
        // the two social responses apart.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getSocialLoginParser(false);
        serviceClient.get(UrlConstants.getInstance(context).URL_FBLOGIN, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to check for login Google plus*/
    public static ServiceClient gplusLoginService(Context context, ProgressBar progressBar,
                                                  ServiceCallBack serviceCallBack,
                                                  String email, String socialMediaId, String fname, String lname) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Takes the same four arguments as the Facebook method but builds them with a separate
        // creator method.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getGPlusLoginParams(email, socialMediaId, fname, lname);
        // True marks this response as the Google Plus login, matching the isGooglePlus flag used
        // by the profile update parser.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getSocialLoginParser(true);
        serviceClient.get(UrlConstants.getInstance(context).URL_GPLUS_LOGIN, requestParams, parserCallBack);
        return serviceClient;
    }


    /**
     * Sends the device's push registration id to the server so the account or device can be linked
     * to it.
     */
    public static ServiceClient registerGcmIdService(Context context, ProgressBar progressBar,
                                                     ServiceCallBack serviceCallBack, String gcmRegistrationId) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Unlike most creator calls, this one receives the context as an argument as well as
        // through getInstance, so the creator can read device or app details while building the
        // parameters.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getGcmRegistrationParams(context, gcmRegistrationId);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getGcmRegistrationParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_GCM_SERVER, requestParams, parserCallBack);
        return serviceClient;
    }

    //Function to check for store data
    public static ServiceClient getStoreService(Context context, ProgressBar progressBar,
                                                ServiceCallBack serviceCallBack) {
        // Store lookup is the one request whose address does not come from UrlConstants.
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Parameters come from getAndroidId rather than getStore, so this request carries a device
        // identifier instead of a store field; it is the call that resolves the store the other
        // getStore-based requests then use.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getAndroidId();
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getStoreParser();
        // The address is read from a Java system property on every call, so setting that property
        // in the process before calling redirects the request; when it is unset, the fixed default
        // address is used.
        serviceClient.get(System.getProperty("belnoro.store.url", "https://www.shop.example/api/index/getstore"), requestParams, parserCallBack);
        return serviceClient;
    }

    /*Function to check for category data*/
    public static ServiceClient getCategoryService(Context context, ProgressBar progressBar,
                                                   ServiceCallBack serviceCallBack) {
        // Category data needs no arguments from the caller; the only parameters are those getStore
        // supplies.
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        RequestParams requestParams = TmRequestCreator.getInstance(context).getStore();
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getCategoryParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_CATEGORY_DATA, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to check for product listing page data*/
    public static ServiceClient getProductListingPageData(Context context, ProgressBar progressBar,
                                                          ServiceCallBack serviceCallBack, String catId, int start,
                                                          ArrayList<FilterData.FieldsData> filterDataList, int limit, String sortBy, String order, String fullSearchURL, String searchKeyword) {


        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Arguments are reordered for the creator: the caller passes the filter list right after
        // start, but the creator takes it after order, so catId, start, limit, sortBy, order,
        // filters, fullSearchURL, searchKeyword. Keep this order in mind when adding parameters to
        // either signature.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getProductListingParams(catId, start, limit, sortBy, order, filterDataList, fullSearchURL, searchKeyword);
        // One listing parser serves category browsing, filtered lists and keyword search, since
        // all three are sent to the same listing URL.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getListingPageDataParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_PRODUCT_LISTING_PAGE, requestParams, parserCallBack);
        return serviceClient;
    }

    /*Function to check for product images*/
    public static ServiceClient getProductImages(Context context, ProgressBar progressBar,
                                                 ServiceCallBack serviceCallBack, String productId) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Only the product id goes into the request; images are fetched separately from the full
        // product detail request.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getProductImagesParams(productId);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getProductImagesParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_PRODUCT_IMAGES, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to check for product details data*/
    public static ServiceClient getProductDetailsData(Context context, ProgressBar progressBar,
                                                      ServiceCallBack serviceCallBack, String productId, boolean isConfigurable) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The creator gets only the product id; the isConfigurable argument of this method is not
        // passed to the creator, the parser or the client.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getProductDetailsParams(productId);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getProductDetailsParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_PRODUCT_DETAIL, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to check for daily deals data*/
    public static ServiceClient getDailyDealsData(Context context, ProgressBar progressBar,
                                                  ServiceCallBack serviceCallBack, int start, int limit) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // start and limit are passed to the creator unchanged; this method does no range checks,
        // so zero or negative values reach the request as given.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getDailyDealsParam(start, limit);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getDailyDealsDataParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_DAILY_DEALS, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to check for search suggestion data*/
    public static ServiceClient getSearchSuggestionData(Context context, ProgressBar progressBar,
                                                        ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Search suggestions use the plain store parameters; the suggestion list is not filtered
        // by any keyword in this request.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getStore();
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getSearchParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_SEARCH, requestParams, parserCallBack);
        return serviceClient;
    }

    /*Function to check fetch data to display in the Contact Us page*/
    public static ServiceClient getContactUsData(Context context, ProgressBar progressBar,
                                                 ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Fetches the content shown on the contact page, which is a separate request from
        // submitting the contact form below.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getStore();
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getContactUsDataParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_CONTACT_US_DATA, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to check for contact us service*/
    public static ServiceClient contactUsService(Context context, ProgressBar progressBar,
                                                 ServiceCallBack serviceCallBack,
                                                 String name, String email, String subject, String comment) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Name, email, subject and comment are forwarded without validation; empty strings reach
        // the creator as they are.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getContactUsParams(name, email, subject, comment);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getContactUsParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_CONTACT_US, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to check for order track service*/
    public static ServiceClient trackOrderService(Context context, ProgressBar progressBar,
                                                  ServiceCallBack serviceCallBack,
                                                  String orderId, String email) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Order id and email are sent together, so a guest can look up an order without being
        // logged in; no login check is made here.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getTrackOrderParams(orderId, email);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getTrackOrderParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_TRACK_ORDER, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to check for hot selling service*/
    public static ServiceClient getHotSellingData(Context context, ProgressBar progressBar,
                                                  ServiceCallBack serviceCallBack, int start, int limit) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Paging works like the daily deals call: start and limit go straight to the creator.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getHotSellingParam(start, limit);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getHotSellingDataParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_HOT_SELLING, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to add a product review*/
    public static ServiceClient addReviewService(Context context, ProgressBar progressBar,
                                                 ServiceCallBack serviceCallBack, String productId, String nickname, String summary, String review, String value, String quality, String price) {
        // Writes the review fields to the info log before the request; the logged order ends with
        // price then quality, while the creator below receives quality before price.
        Log.i("dododo", productId + "," + nickname + "," + summary + "," + review + "," + value + "," + price + "," + quality);
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Rating values are passed as strings, so any conversion to numbers happens in the creator
        // or on the server.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getAddReviewParam(productId, nickname, summary, review, value, quality, price);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getAddReviewParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_ADD_REVIEW, requestParams, parserCallBack);
        return serviceClient;
    }

    /*Function to update the user profile*/
    public static ServiceClient updateProfileService(Context context, ProgressBar progressBar,
                                                     ServiceCallBack serviceCallBack, String firstName, String lastName, String email, boolean isSocialAcc, boolean isGooglePlus) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Only the names and email are sent; the two account-type flags are kept out of the
        // request.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getUpdateProfileParams(firstName, lastName, email);
        // The flags go to the parser instead, so response handling can treat social and Google
        // Plus accounts differently from password accounts.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getUpdateProfileParser(isSocialAcc, isGooglePlus);
        serviceClient.get(UrlConstants.getInstance(context).URL_UPDATE_PROFILE, requestParams, parserCallBack);
        return serviceClient;
    }

    /**
     * Sends the old, new and confirmed passwords to the server to replace the account password.
     */
    public static ServiceClient changePasswordService(Context context, ProgressBar progressBar,
                                                      ServiceCallBack serviceCallBack, String oldPass, String newPass, String confirmPass) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        RequestParams requestParams = TmRequestCreator.getInstance(context).getChangePasswordParams(oldPass, newPass, confirmPass);
        // Only the new password reaches the parser, so it has the value that is valid once the
        // server accepts the change; the old one is not passed on.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getChangePasswordParser(newPass);
        serviceClient.get(UrlConstants.getInstance(context).URL_CHANGE_PASSWORD, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function to get data to display in User Dashboard
    public static ServiceClient getUserDashboardData(Context context, ProgressBar progressBar,
                                                     ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The dashboard parameters come from a dedicated creator method with no arguments, so any
        // user identity is filled in there.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getUserDashBoardParams();
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getUserDashboardDataParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_DASHBOARD, requestParams, parserCallBack);
        return serviceClient;
    }

    /*Function to check for directory/country data*/
    public static ServiceClient getCountry(Context context, ProgressBar progressBar,
                                           ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Countries are requested with the store parameters only; getCountryData further down
        // calls the same URL with the same parameters but a different parser.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getStore();
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getCountryParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_COUNTRY, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to check for state data of a country*/
    public static ServiceClient getStateData(Context context, ProgressBar progressBar,
                                             ServiceCallBack serviceCallBack, String code) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The country code chosen by the user is the sole request field, so states are fetched per
        // country.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getStateParam(code);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getStateDataParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_STATE, requestParams, parserCallBack);
        return serviceClient;
    }

    /*Function to check for add address service*/
    public static ServiceClient addAddressService(Context context, ProgressBar progressBar,
                                                  ServiceCallBack serviceCallBack,
                                                  String firstName, String lastName, String company,
                                                  String phone, String fax, String streetAddress,
                                                  String streetAddress2, String city, String countryCode, String region, String pincode, boolean defaultBilling, boolean defaultShipping, boolean state_show_type) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // All fourteen fields, including the default billing and shipping flags and the
        // state_show_type flag, pass through unchanged in the same order as this method's
        // arguments.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getAddAddressParam(firstName, lastName, company, phone, fax, streetAddress, streetAddress2, city, countryCode, region, pincode, defaultBilling, defaultShipping, state_show_type);
        // Adding and editing an address share this parser, so the two responses are handled the
        // same way.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getAddAddressParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_ADD_ADDRESS, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function to get data to display in Address Book
    public static ServiceClient getAddressBookData(Context context, ProgressBar progressBar,
                                                   ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The address book request takes no caller input; everything it sends comes from the
        // creator.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getAddressBookParam();
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getAddressBookDataParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_ADDRESS_BOOK, requestParams, parserCallBack);
        return serviceClient;
    }

    // Function to delete Address from Address Book
    public static ServiceClient deleteAddressService(Context context, ProgressBar progressBar,
                                                     ServiceCallBack serviceCallBack, String addressId, int bookPosition) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The server receives only the address id; the book position is not part of the request.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getDeleteAddressParam(addressId);
        // The position goes to the parser, so after the server answers the parser knows which
        // entry in the caller's list the deleted address was.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getDeleteAddressParser(bookPosition);
        serviceClient.get(UrlConstants.getInstance(context).URL_DELETE_ADDRESS, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to check for edit address service*/
    public static ServiceClient editAddressService(Context context, ProgressBar progressBar,
                                                   ServiceCallBack serviceCallBack, String addressId,
                                                   String firstName, String lastName, String company,
                                                   String phone, String fax, String streetAddress,
                                                   String streetAddress2, String city, String countryCode, String region, String pincode, boolean defaultBilling, boolean defaultShipping, boolean state_show_type) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Same field list as adding an address with the address id in front, so the server updates
        // that record rather than creating one.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getEditAddressParam(addressId, firstName, lastName, company, phone, fax, streetAddress, streetAddress2, city, countryCode, region, pincode, defaultBilling, defaultShipping, state_show_type);
        // Reuses the add-address parser, so a change to that parser affects both adding and
        // editing.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getAddAddressParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_EDIT_ADDRESS, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to check for add to wishlist service*/
    public static ServiceClient addToWishlistServiceNew(Context context, ProgressBar progressBar,
                                                        ServiceCallBack serviceCallBack,
                                                        ArrayList<WishlistAddData> wishlistAddDataArrayList) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Builds parameters from WishlistAddData objects; the older method below builds them from
        // bare product id strings.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getAddToWishlistParamNew(wishlistAddDataArrayList);
        // Both add-to-wishlist methods use this parser and the same URL, so only the parameter
        // shape differs between them.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getAddToWishlistParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_ADD_TO_WISHLIST, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to check for add to wishlist service*/
    public static ServiceClient addToWishlistService(Context context, ProgressBar progressBar,
                                                     ServiceCallBack serviceCallBack,
                                                     ArrayList<String> productId) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Takes a list of product ids, so several products can be added in one request; an empty
        // list is passed to the creator as is.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getAddToWishlistParam(productId);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getAddToWishlistParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_ADD_TO_WISHLIST, requestParams, parserCallBack);
        return serviceClient;
    }

    /*Function to check for remove from wishlist service*/
    public static ServiceClient removeFromWishlistService(Context context, ProgressBar progressBar,
                                                          ServiceCallBack serviceCallBack,
                                                          String productId) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // One product id per request; removing several items needs several calls.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getRemoveFromWishlistParam(productId);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getRemoveFromWishlistParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_REMOVE_FROM_WISHLIST, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function to get wishlist data
    public static ServiceClient getWishlistData(Context context, ProgressBar progressBar,
                                                ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The wishlist fetch takes no caller input.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getWishlistParams();
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getWishlistDataParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_WISHLIST, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function to get my orders data
    public static ServiceClient getMyOrderData(Context context, ProgressBar progressBar,
                                               ServiceCallBack serviceCallBack, int start, int limit) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Order history is paged with start and limit passed unchanged to the creator.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getMyOrderParams(start, limit);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getMyOrderDataParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_MY_ORDER, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function to save data of wishlist items
    public static ServiceClient updateMyWishlistService(Context context, ProgressBar progressBar,
                                                        ServiceCallBack serviceCallBack, List<WishlistData> wishlistDataList) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Sends the whole list of wishlist items, so every entry the caller holds is included in
        // the one update request.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getUpdateWishlistParams(wishlistDataList);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getUpdateWishlistParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_UPDATE_WISHLIST, requestParams, parserCallBack);
        return serviceClient;
    }

    //Function to check for Single Order Details
    public static ServiceClient getOrderDetailData(Context context, ProgressBar progressBar,
                                                   ServiceCallBack serviceCallBack, String orderId) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Fetches a single order by its id.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getOrderDeatailParams(orderId);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getOrderDetailParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_ORDER_DETAIL, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function to check for Product Reviews
    public static ServiceClient getProductReviewsData(Context context, ProgressBar progressBar,
                                                      ServiceCallBack serviceCallBack, int start, int limit) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Paging values go straight to the creator.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getProductReviewParams(start, limit);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getProductReviewsParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_PRODUCT_REVIEWS, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function to check for Points rewards
    public static ServiceClient getPointsRewardsData(Context context, ProgressBar progressBar,
                                                     ServiceCallBack serviceCallBack, int start, int limit) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Paging parameters come from the same creator method as the product reviews request, so
        // both send start and limit the same way; only the parser and URL differ.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getProductReviewParams(start, limit);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getPointsRewardsParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_POINTS_REWARDS, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function to make request for change in subscription in Points & Rewards
    public static ServiceClient updatePointsRewardsSubcription(Context context, ProgressBar progressBar,
                                                               ServiceCallBack serviceCallBack, boolean isBalanceSubscribe,
                                                               boolean isExpirationSubscribe) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Both subscription flags are always sent together, so the caller must pass the current
        // value of the one it is not changing.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getPointsRewardsSubscriptionParams(isBalanceSubscribe, isExpirationSubscribe);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getPointsRewardsSubscriptionParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_SAVE_SUBSCRIPTION, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function to check for Newsletter subcription data
    public static ServiceClient getNewsletterSubscriptionData(Context context, ProgressBar progressBar,
                                                              ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Reads the current newsletter subscription state; saving is done by the next method.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getNewsletterSubcriptionParams();
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getNewsletterSubscriptionParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_NEWSLETTER_SUBSCRIPTION, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function to make request to save Newsletter subscription
    public static ServiceClient saveNewsletterSubcription(Context context, ProgressBar progressBar,
                                                          ServiceCallBack serviceCallBack, boolean isGeneralSubscribe) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // A single flag carries the general subscription choice.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getSaveNewsletterSubcriptionParams(isGeneralSubscribe);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getSaveNewsletterSubscriptionParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_SAVE_NEWSLETTER_SUBSCRIPTION, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function for add to cart service
    public static ServiceClient addToCart(Context context, ProgressBar progressBar,
                                          ServiceCallBack serviceCallBack, ProductDetailData productDetailData, String qty) {
        // Logs the product id before anything else; the empty string concatenation turns the id
        // into text, and a null productDetailData throws here before any request is made.
        Log.i("Cart_Adding", "" + productDetailData.getProductId());
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The quantity arrives as a string and is passed unchanged with the product data.
        RequestParams requestParams = TmRequestCreator.getInstance(context).addToCart(productDetailData, qty);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).addToCartParser();
        // Login state is read at call time; the parameters and parser above are built the same way
        // in both branches, so only the endpoint changes between member and guest carts.
        if (Utils.isUserLoggedIn(context))
            serviceClient.get(UrlConstants.getInstance(context).URL_ADD2CART, requestParams, parserCallBack);
        else
            serviceClient.get(UrlConstants.getInstance(context).URL_Guest_AddCart, requestParams, parserCallBack);
        return serviceClient;
    }

    //Function to get user Added cart value
    public static ServiceClient getCart(Context context, ProgressBar progressBar,
                                        ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The cart request is built with no caller input.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getCart();
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getCartParser();
        // A member cart and a guest cart live behind different endpoints, so a login or logout
        // between two cart calls sends them to different carts.
        if (Utils.isUserLoggedIn(context))
            serviceClient.get(UrlConstants.getInstance(context).URL_GetCART, requestParams, parserCallBack);
        else
            serviceClient.get(UrlConstants.getInstance(context).URL_Guest_GetCart, requestParams, parserCallBack);
        return serviceClient;
    }

    //Function to Update Quantity
    public static ServiceClient updateCartQty(Context context, ProgressBar progressBar,
                                              ServiceCallBack serviceCallBack, ArrayList<ProCartBean> cartBean, String couponCode, int pos) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The whole cart list, the current coupon and the index of the changed item all go to the
        // creator, which picks out the item at pos.
        RequestParams requestParams = TmRequestCreator.getInstance(context).updateCartQty(cartBean, couponCode, pos);
        // Quantity updates reuse the cart parser, so the response is handled as a full cart just
        // like getCart.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getCartParser();
        if (Utils.isUserLoggedIn(context))
            serviceClient.get(UrlConstants.getInstance(context).URL_CART_QTY, requestParams, parserCallBack);
        else
            serviceClient.get(UrlConstants.getInstance(context).URL_Guest_CART_qtyUpdate, requestParams, parserCallBack);
        return serviceClient;
    }


    /**
     * Moves one cart item into the wishlist and returns the updated cart through the cart parser.
     */
    public static ServiceClient moveCartItem2Wish(Context context, ProgressBar progressBar,
                                                  ServiceCallBack serviceCallBack, ProCartBean moveItemToWishlist, String couponCode) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The coupon code travels with the item so the discount can stay applied to the cart that
        // remains.
        RequestParams requestParams = TmRequestCreator.getInstance(context).move2CartQty(moveItemToWishlist, couponCode);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getCartParser();
        // Unlike the other cart calls there is no login branch here; the request always goes to
        // this one endpoint.
        serviceClient.get(UrlConstants.getInstance(context).URL_CART_2Wishlist, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function to Remove an item from Cart
    public static ServiceClient removeCartItem(Context context, ProgressBar progressBar,
                                               ServiceCallBack serviceCallBack, ProCartBean removeItemBean, String couponCode) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The coupon code is sent with the item to remove, as in the quantity update.
        RequestParams requestParams = TmRequestCreator.getInstance(context).removeCartQty(removeItemBean, couponCode);
        // The response is parsed as a full cart, so callers refresh their cart view from it.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getCartParser();
        if (Utils.isUserLoggedIn(context))
            serviceClient.get(UrlConstants.getInstance(context).URL_CART_remove, requestParams, parserCallBack);
        else
            serviceClient.get(UrlConstants.getInstance(context).URL_Guest_CART_remove, requestParams, parserCallBack);
        return serviceClient;
    }

    //Function to Apply Discount in Cart
    public static ServiceClient applyDiscountCart(Context context, ProgressBar progressBar,
                                                  ServiceCallBack serviceCallBack, CartViewData cartViewData) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The whole cart view data is handed to the creator, which takes the coupon from it.
        RequestParams requestParams = TmRequestCreator.getInstance(context).applyDiscountCart(cartViewData);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getApplyPromoParser();
        // Members and guests use separate coupon endpoints.
        if (Utils.isUserLoggedIn(context))
            serviceClient.get(UrlConstants.getInstance(context).URL_CART_promo, requestParams, parserCallBack);
        else
            serviceClient.get(UrlConstants.getInstance(context).URL_Guest_ApplyCoupon, requestParams, parserCallBack);
        return serviceClient;
    }

    //Function to remove Discount in Cart
    public static ServiceClient removeDiscountCart(Context context, ProgressBar progressBar,
                                                   ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Removal needs no caller input; the creator supplies whatever identifies the coupon.
        RequestParams requestParams = TmRequestCreator.getInstance(context).removeDiscountCart();
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getRemovePromoParser();
        // For members, removal goes to the same endpoint as applying a discount, so the two are
        // told apart only by the parameters and the parser; guests use a separate removal
        // endpoint.
        if (Utils.isUserLoggedIn(context))
            serviceClient.get(UrlConstants.getInstance(context).URL_CART_promo, requestParams, parserCallBack);
        else
            serviceClient.get(UrlConstants.getInstance(context).URL_Guest_Remove, requestParams, parserCallBack);
        return serviceClient;
    }

    //Function to Move wishlist to Cart for single item
    public static ServiceClient moveWishlistToCart(Context context, ProgressBar progressBar,
                                                   ServiceCallBack serviceCallBack, WishlistData wishlistData) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Wraps the single item in a one-element list so the same creator method serves both move
        // calls; for example one WishlistData becomes a list of size one and is sent exactly like
        // a one-item move-all.
        List<WishlistData> dataList = new ArrayList<>();
        dataList.add(wishlistData);
        RequestParams requestParams = TmRequestCreator.getInstance(context).moveWishlistToCart(dataList);
        // The single-item parser differs from the move-all parser below, even though the request
        // and URL are the same.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).moveWishlistToCartParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_wishlist2Cart, requestParams, parserCallBack);
        return serviceClient;
    }

    //Function to Move wishlist to Cart for all given items
    public static ServiceClient moveAllWishlistToCart(Context context, ProgressBar progressBar,
                                                      ServiceCallBack serviceCallBack, List<WishlistData> wishlist) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The caller's list is passed as is, so every item in it is moved in one request.
        RequestParams requestParams = TmRequestCreator.getInstance(context).moveWishlistToCart(wishlist);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).moveAllWishlistToCartParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_wishlist2Cart, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function to get pre defined data for checkout screens
    public static ServiceClient getCheckoutData(Context context, ProgressBar progressBar,
                                                ServiceCallBack serviceCallBack, int rewardPoints, CheckoutData checkoutData) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Reward points are sent as an int with the checkout data, so the server can price the
        // order with the points applied.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getCheckoutDataParams(rewardPoints, checkoutData);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getCheckoutDataParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_GetCheckoutData, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function to make request of Create Order
    public static ServiceClient createOrder(Context context, ProgressBar progressBar,
                                            ServiceCallBack serviceCallBack, CheckoutData checkoutData, boolean isGuest, boolean  isNew) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The guest and new flags pass to the creator alongside the checkout data, so one method
        // covers guest and member orders.
        RequestParams requestParams = TmRequestCreator.getInstance(context).createOrderParams(checkoutData, isGuest, isNew);
        // The same checkout data object goes to the parser, so response handling can read the
        // order the request was built from.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).createOrderParser(checkoutData);
        serviceClient.get(UrlConstants.getInstance(context).URL_SaveOrder, requestParams, parserCallBack);
        return serviceClient;
    }



    /**
     * Requests the shipping options for the given checkout data.
     */
    public static ServiceClient getShipping(Context context, ProgressBar progressBar,
                                            ServiceCallBack serviceCallBack, CheckoutData checkoutData) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Shipping options depend on the checkout data sent, so it should hold the address before
        // this call.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getShippingParams(checkoutData);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getShippingParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_Shipping, requestParams, parserCallBack);
        return serviceClient;
    }

    /*Function to check for forgot password service*/
    public static ServiceClient forgotPassService(Context context, ProgressBar progressBar,
                                                  ServiceCallBack serviceCallBack, String emailid) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Only the email address is sent.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getForgotPassParams(emailid);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getForgotPassParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_FORGOT_PASSWORD, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function to Get payment method
    public static ServiceClient getPayment(Context context, ProgressBar progressBar,
                                           ServiceCallBack serviceCallBack, CheckoutData paymentdata) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Payment methods are requested from the checkout data, like shipping.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getPaymentParams(paymentdata);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getPaymentParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_Payment, requestParams, parserCallBack);
        return serviceClient;
    }

    /**
     * Fetches the checkout setup for a guest from the cart view data and the checkout data.
     */
    public static ServiceClient getGuestCheckoutData(Context context, ProgressBar progressBar,
                                                     ServiceCallBack serviceCallBack, CartViewData data, CheckoutData pData) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        RequestParams requestParams = TmRequestCreator.getInstance(context).getGuestCheckoutParams(data, pData);
        // The parser gets the cart view data, so response handling can pair the result with the
        // cart the request came from.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getGuestCheckoutParser(data);
        serviceClient.get(UrlConstants.getInstance(context).URL_GuestCheckout, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to check data to display in About us page*/
    public static ServiceClient getAboutUs(Context context, ProgressBar progressBar,
                                           ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The about page and the four content pages below send identical store parameters.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getStore();
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getAboutUsParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_ABOUTUS, requestParams, parserCallBack);
        return serviceClient;
    }

    /*Function to check data to display in Privacy Policy page*/
    public static ServiceClient getPrivacyPolicy(Context context, ProgressBar progressBar,
                                                 ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        RequestParams requestParams = TmRequestCreator.getInstance(context).getStore();
        // Shares the about-us parser, so only the URL tells this page's content apart from the
        // about page.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getAboutUsParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_PRIVACY_POLICY, requestParams, parserCallBack);
        return serviceClient;
    }

    /*Function to check data to display in Payment Methods page*/
    public static ServiceClient getPaymentMethods(Context context, ProgressBar progressBar,
                                                  ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        RequestParams requestParams = TmRequestCreator.getInstance(context).getStore();
        // Another page parsed with the about-us parser; a change to that parser affects all five
        // content pages.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getAboutUsParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_PAYMENT_METHODS, requestParams, parserCallBack);
        return serviceClient;
    }

    /*Function to check data to display in Rewards Loyalty Program page*/
    public static ServiceClient getRewardsLoyaltyProgram(Context context, ProgressBar progressBar,
                                                         ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        RequestParams requestParams = TmRequestCreator.getInstance(context).getStore();
        // Same store parameters and content parser as the other info pages.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getAboutUsParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_REWARDS_LOYALTY_PROGRAM, requestParams, parserCallBack);
        return serviceClient;
    }

    /*Function to check data to display in FAQ page*/
    public static ServiceClient getFAQ(Context context, ProgressBar progressBar,
                                       ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        RequestParams requestParams = TmRequestCreator.getInstance(context).getStore();
        // The FAQ uses the about-us parser too, so its response is expected in the same shape.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getAboutUsParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_FAQ, requestParams, parserCallBack);
        return serviceClient;
    }

    //Function to sync the local cart with the server
    public static ServiceClient syncCart(Context context, ProgressBar progressBar,
                                         ServiceCallBack serviceCallBack, ArrayList<ProCartBean> cartBeen) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Sends the locally held cart items so the server cart can be brought in line with them.
        RequestParams requestParams = TmRequestCreator.getInstance(context).syncCart(cartBeen);
        // Has its own parser rather than the cart parser used by the other cart calls, and no
        // login branch.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getSyncCartParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_SyncCART, requestParams, parserCallBack);
        return serviceClient;
    }

    /*Function to check data to display in Error Banner page*/
    public static ServiceClient getErrorBanner(Context context, ProgressBar progressBar,
                                               ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        RequestParams requestParams = TmRequestCreator.getInstance(context).getStore();
        // Error banner content is fetched with the store parameters.
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getErrorBannerParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_ERROR_BANNER, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to fetch data to display in the Sale page*/
    public static ServiceClient getSaleData(Context context, ProgressBar progressBar,
                                            ServiceCallBack serviceCallBack, int offset, int limit, String sortBy, String order) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Offset, limit, sort field and sort order pass to the creator unchanged.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getSaleParam(offset, limit, sortBy, order);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getSaleDataParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_SALE, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to check for logout service*/
    public static ServiceClient logoutService(Context context, ProgressBar progressBar,
                                              ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The logout request takes no caller input.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getLogoutParam();
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getLogoutParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_LOGOUT, requestParams, parserCallBack);
        return serviceClient;
    }


    /*Function to upload Exception logs*/
    public static ServiceClient uploadExceptionLogs(Context context, ProgressBar progressBar,
                                                    ServiceCallBack serviceCallBack, String exceptionLog) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The exception text is sent as one string parameter.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getExceptionLogs(exceptionLog);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getExceptionLogParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_EXCEPTION, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function to Move wishlist items to offline Cart
    public static ServiceClient addToCartOfflineFromWishlist(Context context, ProgressBar progressBar,
                                                             ServiceCallBack serviceCallBack, List<WishlistData> moveItemToCart) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Sends the wishlist items to the guest endpoint to place them in a cart that is not tied
        // to a login.
        RequestParams requestParams = TmRequestCreator.getInstance(context).addToCartOfflineFromWishlistParam(moveItemToCart);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).addToCartofflineFromWishlistParser();
        // Always uses the guest endpoint; there is no login check in this method.
        serviceClient.get(UrlConstants.getInstance(context).URL_Guest_wishlist2Cart, requestParams, parserCallBack);
        return serviceClient;
    }


    //Function to Check Product Stock
    public static ServiceClient checkProductStock(Context context, ProgressBar progressBar,
                                                  ServiceCallBack serviceCallBack, CartViewData cartviewdata) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Stock is checked for the whole cart view data in one request.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getCheckProductStockParam(cartviewdata);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getProductStockParser();
        // Members and guests check stock at separate endpoints, chosen at call time.
        if (Utils.isUserLoggedIn(context))
            serviceClient.get(UrlConstants.getInstance(context).URL_CHECK_PRODUCT_STOCK, requestParams, parserCallBack);
        else
            serviceClient.get(UrlConstants.getInstance(context).URL_GuestCHECK_PRODUCT_STOCK, requestParams, parserCallBack);
        return serviceClient;
    }

    /*Function to check for remove from wishlist service*/
    public static ServiceClient removeFromWishlistListingService(Context context, ProgressBar progressBar,
                                                                 ServiceCallBack serviceCallBack,
                                                                 String productId) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Same parameters and parser as removeFromWishlistService; only the URL differs, for
        // removals made from a listing.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getRemoveFromWishlistParam(productId);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getRemoveFromWishlistParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_REMOVE_FROM_WISHLIST_LIST, requestParams, parserCallBack);
        return serviceClient;
    }

    /*Function to check fetch data to display in the PreOrder page*/
    public static ServiceClient getPreOrderData(Context context, ProgressBar progressBar,
                                                ServiceCallBack serviceCallBack) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The pre-order page content is fetched with the store parameters.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getStore();
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getPreOrderDataParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_PREORDER, requestParams, parserCallBack);
        return serviceClient;    }

    /**
     * Submits the pre-order form with names, contact details, message and the three selected
     * spinner values.
     */
    public static ServiceClient preOrderForm(Context context, ProgressBar progressBar,
                                             ServiceCallBack serviceCallBack,
                                             String fname,
                                             String lname,
                                             String phone,
                                             String email,
                                             String message,
                                             String spinner1Value,
                                             String spinner2Value,
                                             String spinner3Value) {
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // The eight strings are passed in the same order as this method's arguments; empty or null
        // values reach the creator unchanged.
        RequestParams requestParams = TmRequestCreator.getInstance(context).getPreOrderFormParams(fname,lname,phone,email,message,spinner1Value,spinner2Value,spinner3Value);
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getPreOrderFormParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_PREORDER_FORM, requestParams, parserCallBack);
        return serviceClient;
    }

    /*Function to check fetch data to display in the Country page*/
    public static ServiceClient getCountryData(Context context, ProgressBar progressBar,
                                                ServiceCallBack serviceCallBack) {
        // Sends the same URL and parameters as getCountry but parses the response with the country
        // data parser, so the two methods differ only in how the result is read.
        ServiceClient serviceClient = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        RequestParams requestParams = TmRequestCreator.getInstance(context).getStore();
        ParserCallBack parserCallBack = TmParser.getParser(context, serviceCallBack).getCountryDataParser();
        serviceClient.get(UrlConstants.getInstance(context).URL_COUNTRY, requestParams, parserCallBack);
        return serviceClient;    }

}
