/*
 * Builds the form parameters for the app's HTTP requests, using one reused instance that holds a
 * shared RequestParams. getInstance stores the Context in a static field and creates the instance
 * once. On every call it replaces params with a fresh set that already holds StoreId (when the
 * saved id is not negative) and androidId. Each builder then adds the fields for one request,
 * usually the customer id or guest blanks, and lists serialized with JSONArray or Gson, and
 * returns the shared params. getInstance must therefore run before each builder, because two
 * builder calls on one instance merge their fields. getUpdateProfileParams returns its own new set
 * instead, and the static filter helpers turn FilterData selections into key/value JSON objects.
 */
package com.belnoro.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.belnoro.Data.CheckoutData;
import com.belnoro.Data.FilterData;
import com.belnoro.Data.MyWishlistData;
import com.belnoro.Data.ProductDetailData;
import com.belnoro.Data.WishlistAddData;
import com.belnoro.MainActivity;
import com.belnoro.cart.CartViewData;
import com.belnoro.cart.ProCartBean;
import com.belnoro.constant.AppConstant;
import com.belnoro.constant.Utils;
import com.belnoro.utils.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TmRequestCreator {
    /**
     * Shared by every builder, putStore and putAndroidId, and overwritten by each getInstance
     * call, so the Context from the most recent getInstance call is the one used.
     */
    static Context context;
    /**
     * Created on the first getInstance call and reused after that; only its params field is
     * replaced.
     */
    static TmRequestCreator requestCreator;
    /**
     * The parameter set being built. getInstance replaces it, and the builders add to it and
     * return it. Several builders put keys that getInstance already seeded, such as androidId and
     * StoreId.
     */
    RequestParams params;

    /**
     * Order matters here: the context is stored first, because putStore and putAndroidId read the
     * static field. The new RequestParams keeps fields from an earlier request out of the next
     * one.
     */
    public static TmRequestCreator getInstance(Context context) {
        TmRequestCreator.context =  context;
        if (requestCreator == null) {
            requestCreator = new TmRequestCreator();
        }
        requestCreator.params = new RequestParams();
        requestCreator.putStore();
        requestCreator.putAndroidId();
        return requestCreator;
    }

    /**
     * A stored id of -1 or lower means no store, and the StoreId key is then left out. Some
     * builders call this again, which puts the same value a second time.
     */
    private void putStore() {
        int storeid = Utils.getStoreId(context);
        if (storeid > -1) {
            params.put("StoreId", storeid);
        }
    }
    private void putAndroidId() {
        params.put("androidId", DeviceInfoUtil.getAndroidID(context));
    }

    /**
     * Returns the current params, which already hold androidId and StoreId from getInstance. It
     * gives the same object as getStore.
     */
    public RequestParams getAndroidId() {
        return params;
    }

    /**
     * Returns the same object as getAndroidId. Neither accessor adds anything.
     */
    public RequestParams getStore() {
        return params;
    }


    /**
     * Puts the one user id under both CustomerId and UserID, and only for a logged-in user. Guests
     * get neither key, unlike the builders that put empty strings.
     */
    public void insertUserID() {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
            params.put("UserID", Utils.getUserId(context));
        }
    }

    //signup
    public RequestParams getSignUpParams(String fname, String lname, String email,
                                         String pass, String confirmPass) {
        // Both password values are sent exactly as given; nothing here compares them.
        params.put("Email", email);
        params.put("Firstname", fname);
        params.put("Lastname", lname);
        params.put("Password", pass);
        params.put("ConfirmPassword", confirmPass);
        return params;
    }

    //login
    public RequestParams getLoginParams(String email, String pass) {
        // The email is sent under the UserName key, not Email.
        params.put("UserName", email);
        params.put("Password", pass);
        return params;
    }

    //facebook login
    public RequestParams getFbLoginParams(String email, String fbid, String fname, String lname) {
        params.put("Email", email);
        params.put("FacebookId", fbid);
        params.put("Firstname", fname);
        params.put("Lastname", lname);
        return params;
    }

    //gplus login
    public RequestParams getGPlusLoginParams(String email, String id, String fname, String lname) {
        params.put("Email", email);
        params.put("GoogleID", id);
        params.put("Firstname", fname);
        params.put("Lastname", lname);
        return params;
    }

    //gcmdetails
    public RequestParams getGcmRegistrationParams(Context context, String gcm_id) {
        // Reads the Context argument rather than the static field for the login check and the
        // device details. androidId is put here and again below with the same value.
        params.put("gcmId", gcm_id);
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserID", Utils.getUserId(context));
            params.put("CustomerId", Utils.getUserId(context));
        } else {
            //for guest user i.e user in not logged in
            params.put("UserID", "");
            params.put("CustomerId", "");
        }
        params.put("androidId", DeviceInfoUtil.getAndroidID(context));
        String android_version = DeviceInfoUtil.getDeviceAndroidVersionName(context);
        String brand = DeviceInfoUtil.getBrandName(context);
        String model = DeviceInfoUtil.getModelName(context);
        String android_id = DeviceInfoUtil.getAndroidID(context);
        // Concatenating with "" turns the returned value into text, so a version code of 12 is
        // sent as "12".
        String version_code = "" + DeviceInfoUtil.getSelfVersionCode(context);
        String version_name = "" + DeviceInfoUtil.getSelfVersionName(context);

        params.put("androidversion", android_version);
        params.put("brand", brand);
        params.put("model", model);
        params.put("androidId", android_id);
        params.put("versioncode", version_code);
        params.put("VersionName", version_name);
        return params;
    }

    //product listing
    public RequestParams getProductListingParams(String cat_id, int start, int limit, String sortby,
                                                 String orderby,
                                                 ArrayList<FilterData.FieldsData> filter_data, String searchUrl, String searchKeyword) {
        // Sends the id under both keys for a logged-in user, and empty strings for a guest.
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
            params.put("UserID", Utils.getUserId(context));
        } else {
            //for guest user i.e user in not logged in
            params.put("CustomerId", "");
            params.put("UserID", "");
        }
        //check if there is search url
         if (searchUrl != null) {
            Log.i("searchUrl", searchUrl);
            try {
                String name, key, value;
                // Expects "name&key=value". For "shoes&color=red", index1 is 5 and index2 is 11,
                // which gives name "shoes", key "color" and value "red". The check needs text
                // before "&" and at least one character between "&" and "=". A URL such as "a=b&c"
                // fails it and adds nothing.
                int index1 = searchUrl.indexOf("&");
                int index2 = searchUrl.indexOf("=");
                if (index1 > 0 && index2 > index1 + 1) {
                    Log.i("searchUrl", searchUrl.indexOf("&") + "");
                    name = searchUrl.substring(0, index1);
                    key = searchUrl.substring(index1 + 1, index2);
                    value = searchUrl.substring(index2 + 1);
                    Log.i("name", name + " key:" + key + " value:" + value);
                    params.put("searchurl_name", name);
                    params.put("searchurl_key", key);
                    params.put("searchurl_value", value);
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                context.startActivity(new Intent(context, MainActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
                context.startActivity(new Intent(context ,MainActivity.class));
            }
        } else if (searchKeyword != null) {
            params.put("search_keyword", searchKeyword);
        } else {
            params.put("CatId", cat_id);
        }
        params.put("Start", start);
        params.put("Limit", limit);
        // Without an explicit sortby, the saved sort choice decides the field: either price order
        // sorts by "price", and every other choice sorts by "name".
        if (sortby != null){
            params.put("SortBy", sortby);
        } else {
            int selectedPosition = Utils.getSortByValue(context);
            if (selectedPosition == AppConstant.Price_HighToLow || selectedPosition == AppConstant.Price_LowToHigh) {
                params.put("SortBy", "price");
            } else {
                params.put("SortBy", "name");
            }
        }
        // Without an explicit orderby, price high-to-low and name Z-to-A send "desc", and
        // everything else sends "asc". For example, Price_LowToHigh gives SortBy "price" with
        // Order "asc".
        if (orderby != null) {
            params.put("Order", orderby);
        } else {
            int selectedPosition = Utils.getSortByValue(context);
            if (selectedPosition == AppConstant.Price_HighToLow || selectedPosition == AppConstant.Name_ZToA) {
                params.put("Order", "desc");
            } else {
                params.put("Order", "asc");
            }
        }
        // A null filter list sends no filter_Key. A JSONException also drops only that key, and
        // the rest of the request is still returned.
        if (filter_data != null) {
            try {
                JSONArray jsonArray = createFilterArrayKeyRequestParams(filter_data);
                params.put("filter_Key", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * Same as createFilterArrayKeyRequestParams, except a range field is skipped when it has no
     * selected id and no selected fields. The other method sends range fields unconditionally.
     */
    public static JSONArray createFilterArrayKeyRequestParams1(ArrayList<FilterData.FieldsData> mSelected_fields) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mSelected_fields.size(); i++) {
            FilterData.FieldsData field = mSelected_fields.get(i);
            JSONObject object = new JSONObject();
            //check if it is selected attribute
            if (field.is_range() || field.ismulti() || field.getSelectedId() != -1) {
                // Skips fields with nothing chosen, so they add no element to the array.
                if (field.getSelectedId() == -1 && field.getSelected_fields().size() == 0) {
                    //do nothing
                } else {
                    Log.i("field_key", field.getKey());
                    object = getJsonForSelectedFields(object, field);
                    object.put("key", field.getKey());
                    jsonArray.put(object);
                }
            }
        }
        Log.i("Json Array", jsonArray.length() + "");
        return jsonArray;
    }

    /**
     * Used by getProductListingParams. Each chosen field becomes one object holding value1..valueN
     * plus its key. A field that qualifies but has an empty selection is left out of the array.
     */
    public static JSONArray createFilterArrayKeyRequestParams(ArrayList<FilterData.FieldsData> mSelected_fields) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mSelected_fields.size(); i++) {
            FilterData.FieldsData field = mSelected_fields.get(i);
            JSONObject object = new JSONObject();
            //check if it is selected attribute
            if (field.is_range() || field.ismulti() || field.getSelectedId() != -1) {
                // Range fields bypass the empty-selection test and are always sent with their
                // min-max value.
                if (!field.is_range() && field.getSelectedId() == -1 && field.getSelected_fields().size() == 0) {
                    //do nothing
                } else {
                    Log.i("field_key", field.getKey());
                    object = getJsonForSelectedFields(object, field);
                    object.put("key", field.getKey());
                    jsonArray.put(object);
                }
            }
        }
        Log.i("Json Array", jsonArray.length() + "");
        return jsonArray;
    }
    /**
     * Adds values to the given object and returns it. Keys are numbered from 1: a range gives
     * value1 as "min-max" (min 10, max 50 gives "10-50"), and a multi-select gives one valueN per
     * selected field, in list order. A multi-select with an empty selection adds no value keys.
     */
    private static JSONObject getJsonForSelectedFields(JSONObject object, FilterData.FieldsData fielddata) throws JSONException {
        // Adding a number to this string gives "value1", "value2" and so on, not an arithmetic
        // sum.
        String key = "value";
        if (fielddata.is_range()) {
            object.put(key + 1, (fielddata.getSelected_min() + "-" + fielddata.getSelected_max()));
        } else if (fielddata.ismulti()) {
            List<FilterData.FieldsData.Field> selectedfield = fielddata.getSelected_fields();
            for (int i = 0; i < selectedfield.size(); i++) {
                FilterData.FieldsData.Field field = selectedfield.get(i);
                object.put(key + (i + 1), field.getKey());
            }
        } else {
            // selectedId is used as an index into the field list. This branch is reached only for
            // fields that are neither range nor multi, and the callers admit those only when the
            // id is not -1.
            FilterData.FieldsData.Field field = fielddata.getFields_list().get(fielddata.getSelectedId());
            object.put(key + 1, field.getKey());
        }

        return object;
    }

    public RequestParams getProductImagesParams(String productId) {
        params.put("ProductId", productId);
        return params;
    }

    /**
     * Guests send empty CustomerId and UserID rather than leaving the keys out.
     */
    public RequestParams getProductDetailsParams(String productId) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
            params.put("UserID", Utils.getUserId(context));
        } else {
            //for guest user i.e user in not logged in
            params.put("CustomerId", "");
            params.put("UserID", "");
        }
        params.put("ProductId", productId);
        return params;
    }

    public RequestParams getContactUsParams(String name, String email, String subject, String comment) {
        params.put("Name", name);
        params.put("Email", email);
        params.put("Subject", subject);
        params.put("Comment", comment);
        return params;
    }

    public RequestParams getTrackOrderParams(String orderId, String email) {
        params.put("order_id", orderId);
        params.put("Email", email);
        return params;
    }

    /**
     * A logged-in review sends the customer id with an empty nickname, and the name argument is
     * ignored. A guest review sends an empty CustomerId and the name as the nickname.
     */
    public RequestParams getAddReviewParam(String productId, String name, String summary, String review,
                                           String value, String quality, String price) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
            params.put("nickname", "");
        } else {
            params.put("CustomerId", "");
            params.put("nickname", name);
        }
        params.put("ProductId", productId);
        params.put("Title", summary);
        params.put("Detail", review);
        params.put("value", value);
        params.put("Quality", quality);
        params.put("Price", price);
        return params;
    }

    public RequestParams getUpdateProfileParams(String fname, String lname, String email) {
        // This local variable hides the field, so the result has no StoreId or androidId, and the
        // shared params is left untouched.
        RequestParams params = new RequestParams();
        if (Utils.isUserLoggedIn(context))
            params.put("CustomerId", Utils.getUserId(context));
        params.put("Email", email);
        params.put("Firstname", fname);
        params.put("Lastname", lname);
        return params;
    }

    /**
     * Without a login, UserID is left out, and only the three password fields and the seeded keys
     * are sent.
     */
    public RequestParams getChangePasswordParams(String currentPass, String newPass, String confirmPass) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserID", Utils.getUserId(context));
        }
        params.put("oldPassword", currentPass);
        params.put("newPassword", newPass);
        params.put("confirmPassword", confirmPass);
        return params;
    }

    public RequestParams getUserDashBoardParams() {
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserID", Utils.getUserId(context));
        }
        return params;
    }

    public RequestParams getStateParam(String countryId) {
        params.put("country_id", countryId);
        return params;
    }
    public RequestParams getAddAddressParam(String fname, String lname, String company, String phone,
                                            String fax, String address1, String address2, String city,
                                            String country, String state, String pincode,
                                            boolean defaultBilling, boolean defaultShipping, boolean state_show_type) {
        // UserID is added only for a logged-in user. The three booleans are sent as flags
        // alongside the address text.
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserID", Utils.getUserId(context));
        }
        params.put("Firstname", fname);
        params.put("Lastname", lname);
        params.put("Company", company);
        params.put("Telephone", phone);
        params.put("fax", fax);
        params.put("Street", address1);
        params.put("address2", address2);
        params.put("City", city);
        params.put("country", country);
        params.put("regions", state);
        params.put("Postalcode", pincode);
        params.put("default_billing_address", defaultBilling);
        params.put("default_shipping_address", defaultShipping);
        params.put("state_show_type", state_show_type);
        Log.i("params",""+params.toString());
        return params;
    }

    public RequestParams getAddressBookParam() {
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserID", Utils.getUserId(context));
        }
        return params;
    }

    public RequestParams getDeleteAddressParam(String addressId) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserID", Utils.getUserId(context));
        }
        params.put("addressId", addressId);
        return params;
    }

    /**
     * Sends the same keys as getAddAddressParam plus addressId. The nearby argument goes into
     * address2 and street_add into Street.
     */
    public RequestParams  getEditAddressParam(String addressId, String fname, String lname, String company, String phone,
                                                        String fax, String street_add, String nearby, String city,
                                                        String country, String state, String pincode,
                                                        boolean defaultBilling, boolean defaultShipping, boolean state_show_type) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserID", Utils.getUserId(context));
        }
        params.put("addressId", addressId);
        params.put("Firstname", fname);
        params.put("Lastname", lname);
        params.put("Company", company);
        params.put("Telephone", phone);
        params.put("fax", fax);
        params.put("Street", street_add);
        params.put("address2", nearby);
        params.put("City", city);
        params.put("country", country);
        params.put("regions", state);
        params.put("Postalcode", pincode);
        params.put("default_billing_address", defaultBilling);
        params.put("default_shipping_address", defaultShipping);
        params.put("state_show_type", state_show_type);
        Log.i("params",""+params.toString());
        return params;
    }

    /**
     * Each item becomes an object with product, simple product, option and attribute ids. The
     * array is sent as a JSON string under "product". If a JSON put fails, the object is still
     * added with whatever keys it already has.
     */
    public RequestParams getAddToWishlistParamNew(ArrayList<WishlistAddData> wishlistAddDataArrayList) {
        JSONArray jsonArray = new JSONArray();
        for (WishlistAddData wishlistAddData : wishlistAddDataArrayList) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("ProductId", wishlistAddData.getProductId());
                obj.put("SimpleProductId",wishlistAddData.getSimpleProductId());
                obj.put("OptionId",wishlistAddData.getOptionId());
                obj.put("CongattributeId",wishlistAddData.getConfigAttributeId());
            } catch (JSONException j) {
                j.printStackTrace();
            }
            jsonArray.put(obj);
        }
        String productJson = jsonArray.toString();
        params.put("product", productJson);
        insertUserID();
        return params;
    }
    /**
     * Builds one {"ProductId": id} object per id. An empty list sends "[]".
     */
    public RequestParams getAddToWishlistParam(ArrayList<String> productIdList) {
        JSONArray jsonArray = new JSONArray();
        for (String productId : productIdList) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("ProductId", productId);
            } catch (JSONException j) {
                j.printStackTrace();
            }
            jsonArray.put(obj);
        }
        String productJson = jsonArray.toString();
        params.put("product", productJson);
        insertUserID();
        return params;
    }

    /**
     * Sends CustomerId only when logged in and, unlike insertUserID, no UserID.
     */
    public RequestParams getRemoveFromWishlistParam(String productId) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
        }
        params.put("ProductId", productId);
        return params;
    }

    public RequestParams getWishlistParams() {
        insertUserID();
        return params;
    }

    public RequestParams getMyOrderParams(int start, int limit) {
        insertUserID();
        params.put("Start", start);
        params.put("Limit", limit);
        return params;
    }

    /**
     * The description is sent empty for every item, and the list is sent as a JSON string under
     * wishlistData.
     */
    public RequestParams getUpdateWishlistParams(List<MyWishlistData.WishlistData> wishlistDataList) {
        insertUserID();
        JSONArray jsonArray = new JSONArray();
        for (MyWishlistData.WishlistData wishlistData : wishlistDataList) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("ProductId", wishlistData.getProductId());
                obj.put("wishlistId", wishlistData.getWishlistId());
                obj.put("qty", wishlistData.getQty());
                obj.put("description", "");
            } catch (JSONException j) {
                j.printStackTrace();
            }
            jsonArray.put(obj);
        }
        String productJson = jsonArray.toString();
        params.put("wishlistData", productJson);
        return params;
    }

    public RequestParams getOrderDeatailParams(String orderId) {
        params.put("order_id", orderId);
        return params;
    }

    public RequestParams getProductReviewParams(int start, int limit) {
        insertUserID();
        params.put("Start", start);
        params.put("Limit", limit);
        return params;
    }

    public RequestParams getPointsRewardsSubscriptionParams(boolean isBalanceSubscribe, boolean isExpirationSubscribe) {
        insertUserID();
        params.put("notification_update", isBalanceSubscribe);
        params.put("notification_expire", isExpirationSubscribe);
        return params;
    }

    public RequestParams getNewsletterSubcriptionParams() {
        insertUserID();
        return  params;
    }

    public RequestParams getSaveNewsletterSubcriptionParams(boolean isGeneralSubscribe) {
        insertUserID();
        params.put("isSubscribed", isGeneralSubscribe);
        return params;
    }
    /**
     * Guests are identified by androidId (put again over the seeded value), logged-in users by
     * CustomerId.
     */
    public RequestParams addToCart(ProductDetailData productDetailData, String qty) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
        } else {
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));
        }
        putStore();
        params.put("ProductId", productDetailData.getProductId());
        params.put("qty", qty);
        // A selected position above -1 must be a valid index into the configurable products. The
        // three ids are taken from that variant; otherwise all three are sent empty.
        if (productDetailData.getSelectedPosition() > -1) {
            params.put("SimpleProductId", productDetailData.getConfigurableProducts()
                    .get(productDetailData.getSelectedPosition()).getSimpleProductId());
            params.put("OptionId", productDetailData.getConfigurableProducts()
                    .get(productDetailData.getSelectedPosition()).getOptionId());
            params.put("CongattributeId", productDetailData.getConfigurableProducts()
                    .get(productDetailData.getSelectedPosition()).getConfigAttributeId());
        } else {
            params.put("SimpleProductId", "");
            params.put("OptionId", "");
            params.put("CongattributeId", "");
        }
        return params;
    }

    /**
     * Identifies the cart by CustomerId for logged-in users and by androidId for guests, plus the
     * store.
     */
    public RequestParams getCart() {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
        } else {
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));
        }
        putStore();
        return params;
    }

    /**
     * Unlike the other builders, which send the array as a string, this one passes the JSONArray
     * object itself under "products". The coupon is cleared, and androidId is sent whether or not
     * the user is logged in.
     */
    public RequestParams syncCart(ArrayList<ProCartBean> list) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
        }
        JSONArray jsonArray = new JSONArray();
        for (ProCartBean bean : list) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("itemId", bean.getId());
                obj.put("ProductId", bean.getProductId());
                obj.put("qty", bean.getQty());
                obj.put("SimpleProductId", bean.getSimpleProductId());
                obj.put("OptionId", bean.getOptionId());
                obj.put("CongattributeId", bean.getCongattributeId());
            } catch (JSONException j) {
                j.printStackTrace();
            }
            jsonArray.put(obj);
        }
        params.put("products", jsonArray);
        params.put("coupon_code", "");
        params.put("androidId", DeviceInfoUtil.getAndroidID(context));
        return params;
    }

    /**
     * Only the item at pos is sent, inside a one-element array, so pos must be a valid index into
     * beanList. The other items are ignored.
     */
    public RequestParams updateCartQty(ArrayList<ProCartBean> beanList, String couponcode, int pos) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
        } else {
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));
        }
        putStore();
        ProCartBean pro = beanList.get(pos);
        JSONArray jsonArray = new JSONArray();
        JSONObject obj = new JSONObject();

            try {
                obj.put("itemId", pro.getId());
                obj.put("ProductId", pro.getProductId());
                obj.put("qty", pro.getQty());
            } catch (JSONException j) {
                j.printStackTrace();
            }
        jsonArray.put(obj);
        String productJson = jsonArray.toString();
        params.put("product", productJson);
        params.put("coupon_code", couponcode);
        return params;
    }

    /**
     * Sends one cart line with its configurable ids and flag; the store id is put again at the
     * end.
     */
    public RequestParams move2CartQty(ProCartBean bean, String couponcode) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
        } else {
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));
        }
        params.put("ProductId", bean.getProductId());
        params.put("itemId", bean.getId());
        params.put("qty", bean.getQty());
        params.put("coupon_code", couponcode);
        params.put("isconfigurable", bean.isconfigurable());
        params.put("SimpleProductId", bean.getSimpleProductId());
        params.put("OptionId", bean.getOptionId());
        params.put("CongattributeId", bean.getCongattributeId());
        putStore();
        return params;
    }

    /**
     * The same identity and line fields as move2CartQty, without the configurable ids.
     */
    public RequestParams removeCartQty(ProCartBean bean, String couponcode) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
        } else {
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));
        }
        params.put("ProductId", bean.getProductId());
        params.put("itemId", bean.getId());
        params.put("qty", bean.getQty());
        params.put("coupon_code", couponcode);
        putStore();
        return params;
    }
    public RequestParams applyDiscountCart(CartViewData bean) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
        } else {
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));
        }
        params.put("coupon_code", bean.getCouponcode());
        putStore();
        return params;
    }

    /**
     * The "remove" flag of 1 is the only field that sets this request apart from
     * applyDiscountCart.
     */
    public RequestParams removeDiscountCart() {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
        } else {
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));
        }
        params.put("remove", 1);
        putStore();
        return params;
    }
    /**
     * jsonArray.put sits inside the try, so an item whose fields fail to serialize is left out
     * entirely, unlike loops elsewhere that add partial objects.
     */
    public RequestParams moveWishlistToCart(List<MyWishlistData.WishlistData> beanlist) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
        } else {
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));
        }
        putStore();
        JSONArray jsonArray = new JSONArray();
        for (MyWishlistData.WishlistData bean : beanlist) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("wishlistId", bean.getWishlistId());
                jsonObject.put("qty", bean.getQty());
                jsonObject.put("isconfigurable", bean.isconfigurable());
                jsonObject.put("isCart", bean.isCart());
                jsonObject.put("SimpleProductId", bean.getSimpleProductId());
                jsonObject.put("OptionId", bean.getOptionId());
                jsonObject.put("CongattributeId", bean.getCongattributeId());
                jsonObject.put("OutOfStock", bean.isOutOfStock());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("product", jsonArray.toString());
        return params;
    }

    /**
     * CartItem is sent only for a logged-in user, as Gson's JSON of the cart items. Guests send
     * just the points and the store.
     */
    public RequestParams getCheckoutDataParams(int spend_points, CheckoutData data) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
        }
        params.put("Youwillspends", spend_points);
        putStore();
        if (Utils.isUserLoggedIn(context)) {
            Gson gson = new Gson();
            String json = gson.toJson(data.getCartItems());
            params.put("CartItem", json);
        }
        return params;
    }

    /**
     * CustomerId is sent for a new user and for a non-guest. A guest who is not new sends none.
     * For example, isguest true with isNewUser false puts no CustomerId.
     */
    public RequestParams createOrderParams(CheckoutData data, boolean isguest, boolean isNewUser) {
        if (isguest || isNewUser) {
            if (isNewUser) {
                params.put("CustomerId", Utils.getUserId(context));
            }
        } else {
            params.put("CustomerId", Utils.getUserId(context));
        }
        putStore();
        if (!Utils.isUserLoggedIn(context)) {
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));
        }
        // This changes the caller's CheckoutData: it clears street2 on both addresses and copies
        // the order email into both before they are serialized.
        data.getSelected_billing().setStreet2(null);
        data.getSelected_shipping().setStreet2(null);
        Gson gson = new Gson();
        data.getSelected_billing().setEmail(data.getEmail());
        data.getSelected_shipping().setEmail(data.getEmail());
        String json = gson.toJson(data.getSelected_billing());
        gson = new Gson();
        String json1 = gson.toJson(data.getSelected_shipping());
        params.put("default_billing_address", json);
        params.put("default_shipping_address", json1);
        params.put("isShippingSame", data.isShippingSame());
        // The shipping and payment positions must be valid indexes into their method lists, or
        // get() throws.
        params.put("shipping_title", data.getShipping_method().get(data.getShippingpos()).getTitle());
        params.put("shipping_type", data.getShipping_method().get(data.getShippingpos()).getShipping_type());
        params.put("shipping_price", data.getShipping_method().get(data.getShippingpos()).getPrice());
        params.put("shipping_name", data.getShipping_method().get(data.getShippingpos()).getName());
        params.put("payment_label", data.getPayment_method().get(data.getPaymentpos()).getLabel());
        params.put("payment_value", data.getPayment_method().get(data.getPaymentpos()).getValue());
        params.put("giantpoints_spent", data.getSpend_points());
        params.put("giantpoints_earn", data.getEran_points());
        // A null coupon is sent as an empty string, so the key is present in either case.
        if (data.getCoupon_code() != null) {
            params.put("coupon_code", data.getCoupon_code());
        } else {
            params.put("coupon_code", "");
        }
        params.put("grandTotal", data.getGrand_total());
        params.put("subtotal", data.getSubtotal());
        String json2 = gson.toJson(data.getItemList());
        params.put("CartItem", json2);
        // Expects a prefix and an amount separated by a space, and sends the second token. For
        // example "$ 5.00" sends "5.00". A value of length 0 or 1, or one without a space, sends no
        // discount.
        if ((data.getDiscount() != null) && (data.getDiscount().length() > 1)
                && (data.getDiscount().split(" ").length > 1)) {
            params.put("base_discount_amount", data.getDiscount().split(" ")[1]);
        }
        return params;
    }

    /**
     * CartItem is added only for a logged-in user; the region and country come from the selected
     * shipping address.
     */
    public RequestParams getShippingParams(CheckoutData data) {
        insertUserID();
        params.put("country", data.getSelected_shipping().getCountry());
        params.put("grandTotal",data.getGrand_total());
        params.put("state",data.getSelected_shipping().getRegion());
        params.put("countrycode",data.getSelected_shipping().getCountrycode());
        params.put("regioncode",data.getSelected_shipping().getRegioncode());
        if (Utils.isUserLoggedIn(context)) {
            Gson gson = new Gson();
            String json = gson.toJson(data.getCartItems());
            params.put("CartItem", json);
        }
        return params;
    }

    /**
     * Logged-in users send the item list, and guests send the items from the cart view data. The
     * shipping position must index the shipping method list.
     */
    public RequestParams getPaymentParams(CheckoutData data) {
        insertUserID();
        params.put("grandTotal",data.getGrand_total());
        params.put("shipping_price", data.getShipping_method().get(data.getShippingpos()).getPrice());
        if (Utils.isUserLoggedIn(context)) {
            Gson gson = new Gson();
            String json = gson.toJson(data.getItemList());
            params.put("CartItem", json);
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(data.getCartViewData().getCartItems());
            params.put("CartItem", json);
        }
        return params;
    }

    public RequestParams getForgotPassParams(String email) {
        params.put("Email", email);
        return params;
    }

    /**
     * Builds the array only and does not touch params. A failed JSON put still adds the partial
     * object.
     */
    public JSONArray getCartJsonArray(ArrayList<ProCartBean> datalist) {
       JSONArray jsonArray = new JSONArray();
        for (ProCartBean bean : datalist) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("ProductId", bean.getProductId());
                obj.put("qty", bean.getQty());
            } catch (JSONException j) {
                j.printStackTrace();
            }
            jsonArray.put(obj);
        }
        return jsonArray;
    }

    /**
     * Uses the guest's androidId and the shipping address codes. The full cart goes as Gson JSON,
     * whatever the login state.
     */
    public RequestParams getGuestCheckoutParams(CartViewData data, CheckoutData checkoutData) {
        params.put("androidId", DeviceInfoUtil.getAndroidID(context));
        params.put("countrycode", checkoutData.getSelected_shipping().getCountrycode());
        params.put("regioncode", checkoutData.getSelected_shipping().getRegioncode());
        Gson gson = new Gson();
        String json = gson.toJson(data.getCartItems());
        params.put("CartItem", json);
        return params;
    }

    /**
     * Sends the points to redeem taken from the cart view data, with CustomerId only when logged
     * in.
     */
    public RequestParams redeemPointsParams(CartViewData bean) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
        }
        params.put("redeem_points", bean.getRedeem_points());
        putStore();
        return params;
    }

    /**
     * Applies the same defaults for sort field and order as product listing, from the saved sort
     * choice, with no category or search fields.
     */
    public RequestParams getSaleParam(int start, int limit, String sortby, String orderby) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
            params.put("UserID", Utils.getUserId(context));
        } else {
            params.put("CustomerId", "");
            params.put("UserID", "");
        }
        params.put("Start", start);
        params.put("Limit", limit);
        if (sortby != null){
            params.put("SortBy", sortby);
        } else {
            int selectedPosition = Utils.getSortByValue(context);
            if (selectedPosition == AppConstant.Price_HighToLow || selectedPosition == AppConstant.Price_LowToHigh) {
                params.put("SortBy", "price");
            } else {
                params.put("SortBy", "name");
            }
        }
        if (orderby != null) {
            params.put("Order", orderby);
        } else {
            int selectedPosition = Utils.getSortByValue(context);
            if (selectedPosition == AppConstant.Price_HighToLow || selectedPosition == AppConstant.Name_ZToA) {
                params.put("Order", "desc");
            } else {
                params.put("Order", "asc");
            }
        }
        return params;
    }

    public RequestParams getLogoutParam() {
        insertUserID();
        return params;
    }

    //exception
    public RequestParams getExceptionLogs(String exception) {
        // Sends the user id when logged in, the store, the device and app version details, and the
        // exception text as given.
        insertUserID();
        putStore();
        String android_version = DeviceInfoUtil.getDeviceAndroidVersionName(context);
        String brand = DeviceInfoUtil.getBrandName(context);
        String model = DeviceInfoUtil.getModelName(context);
        String android_id = DeviceInfoUtil.getAndroidID(context);
        String version_code = "" + DeviceInfoUtil.getSelfVersionCode(context);

        params.put("androidversion", android_version);
        params.put("brand", brand);
        params.put("model", model);
        params.put("androidId", android_id);
        params.put("versioncode", version_code);
        params.put("exception", exception);
        return params;
    }


    //gift search
    public RequestParams getGiftSearchListingParams(int start, int limit, String cat_id, String price,
                                                    String AttributeId) {
        params.put("Start", start);
        params.put("Limit", limit);
        params.put("CatId", cat_id);
        params.put("price", price);
        params.put("AttributeId", AttributeId);
        return params;
    }

    //addwishlisttocartoffline
    public RequestParams addToCartOfflineFromWishlistParam(List<MyWishlistData.WishlistData> wishlistDataList) {
        // Each wishlist line becomes an object inside the try, so a line that fails to serialize
        // is left out. The array is sent as a string under "products".
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
            params.put("UserID", Utils.getUserId(context));
        } else {
            params.put("CustomerId", "");
            params.put("UserID", "");
        }
        JSONArray jsonArray = new JSONArray();
        for (MyWishlistData.WishlistData data : wishlistDataList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ProductId", data.getProductId());
                jsonObject.put("qty", data.getQty());
                jsonObject.put("isconfigurable", data.isconfigurable());
                jsonObject.put("isCart", data.isCart());
                jsonObject.put("OutOfStock", data.isOutOfStock());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("products", jsonArray.toString());
        return params;
    }

    public RequestParams getCheckProductStockParam(CartViewData cartviewdata) {
        // CartItem is sent only for a logged-in user, so a guest request carries just the seeded
        // keys.
        insertUserID();
        if (Utils.isUserLoggedIn(context)) {
            Gson gson = new Gson();
            String json = gson.toJson(cartviewdata.getCartItems());
            params.put("CartItem", json);
        }
        return params;
    }

    public RequestParams getPreOrderFormParams(String fname, String lname, String phone, String email, String message,
                                               String spinner1Value, String spinner2Value, String spinner3Value) {
        insertUserID();
        // Each spinner value must not be null. Every "+" becomes "@", so "64GB+Black" is sent as
        // "64GB@Black".
        String s = spinner1Value.replace("+","@");
        String s1 = spinner2Value.replace("+","@");
        String s2 = spinner3Value.replace("+","@");
        params.put("Firstname", fname);
        params.put("Lastname", lname);
        params.put("telephone", phone);
        params.put("Email", email);
        params.put("message", message);
        params.put("model", s);
        params.put("color", s1);
        params.put("kit", s2);
        return params;
    }

    /**
     * Paging only, with the user id when logged in; getDailyDealsParam builds the same fields.
     */
    public RequestParams getHotSellingParam(int start, int limit) {
        insertUserID();
        params.put("Start", start);
        params.put("Limit", limit);
        return params;
    }

    public RequestParams getDailyDealsParam(int start, int limit) {
        insertUserID();
        params.put("Start", start);
        params.put("Limit", limit);
        return params;
    }
}
