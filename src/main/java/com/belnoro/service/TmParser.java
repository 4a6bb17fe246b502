/*
 * Turns JSON replies from the shop's web service into app data and side effects. Each public
 * factory returns a ServiceClient.ParserCallBack. Its responseFromService parses the reply text
 * and reads the Status flag, and for cart, wishlist and checkout calls also a Success flag. It
 * then passes a tag (usually "true" or "false") and one data object to the caller's
 * ServiceCallBack, saves values through Utils or TMDbHelper, shows a Toast, or closes the current
 * Activity. Data objects are built by the private helpers over org.json or by Gson. Callbacks read
 * the static context when they run, not when they are made, so the context set by the latest
 * getParser call receives every Toast, save and finish.
 */
package com.belnoro.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belnoro.Data.AddAddressData;
import com.belnoro.Data.AddressBookData;
import com.belnoro.Data.AddressData;
import com.belnoro.Data.AddressStateData;
import com.belnoro.Data.CategoryData;
import com.belnoro.Data.CheckoutData;
import com.belnoro.Data.CheckoutOrder;
import com.belnoro.Data.ConfigurableProduct;
import com.belnoro.Data.ContactUsData;
import com.belnoro.Data.CountryData;
import com.belnoro.Data.DailyDealsData;
import com.belnoro.Data.DailyDealsPagingData;
import com.belnoro.Data.ErrorBannerData;
import com.belnoro.Data.FilterData;
import com.belnoro.Data.HotSellingData;
import com.belnoro.Data.HotSellingPagingData;
import com.belnoro.Data.MyOrderData;
import com.belnoro.Data.MyPointsRewardsData;
import com.belnoro.Data.MyWishlistData;
import com.belnoro.Data.NewsletterData;
import com.belnoro.Data.OrderData;
import com.belnoro.Data.OrderDetailData;
import com.belnoro.Data.PreOrderData;
import com.belnoro.Data.ProductData;
import com.belnoro.Data.ProductDetailData;
import com.belnoro.Data.ProductListingData;
import com.belnoro.Data.ProductReviewsData;
import com.belnoro.Data.ProductStock;
import com.belnoro.Data.RelatedProductData;
import com.belnoro.Data.ReviewData;
import com.belnoro.Data.SaleData;
import com.belnoro.Data.SearchSuggestionData;
import com.belnoro.Data.StateData;
import com.belnoro.Data.StoreData;
import com.belnoro.Data.SubCategoryData;
import com.belnoro.Data.TechnicalSpecificationData;
import com.belnoro.Data.TrackData;
import com.belnoro.Data.UserDashboardData;
import com.belnoro.Data.WishlistOfflineResponse;
import com.belnoro.cart.CartApplication;
import com.belnoro.cart.CartViewData;
import com.belnoro.cart.ProCartBean;
import com.belnoro.constant.AppConstant;
import com.belnoro.constant.Utils;
import com.belnoro.helper.TmHelper;
import com.belnoro.sql.TMDbHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance hands out every parser. The callbacks keep no per-request state beyond the
 * values captured by their factory methods, such as a password, a list position, login flags, a
 * CheckoutData or a CartViewData.
 */
public class TmParser {
    /**
     * Shared by all callbacks and read at the moment a response is handled. A getParser call made
     * after a parser was created therefore redirects that parser's Toasts, Utils saves and
     * finish() calls. Several parsers cast this value to Activity, so those need an Activity here
     * or the cast throws ClassCastException.
     */
    static Context context;
    /**
     * Replaced on every getParser call, in the same way as context.
     */
    static ServiceClient.ServiceCallBack callBack;
    /**
     * Created lazily by getParser and reused for the life of the process.
     */
    static TmParser parser;


    /**
     * Builds the single instance on the first call and returns that same instance on every later
     * call. context and callBack are overwritten on each call even though the instance is reused.
     * There is no synchronization, so two threads making the first call together could each build
     * an instance.
     */
    public static TmParser getParser(Context context, ServiceClient.ServiceCallBack serviceCallBack) {
        TmParser.callBack = serviceCallBack;
        TmParser.context = context;
        if (parser == null)
            parser = new TmParser();
        return parser;
    }

    /**
     * A missing Status key counts as failure, so a reply without it takes each parser's failure
     * branch. A present value that getBoolean cannot read as a boolean throws JSONException
     * instead of returning false.
     */
    protected static boolean getStatus(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("Status")) {
            return jsonObject.getBoolean("Status");
        }
        return false;
    }

    /**
     * Returns an empty string when Message is absent, so the Toast calls built on it never receive
     * null. getString turns a present value of another JSON type into its text form.
     */
    protected static String getMessage(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("Message")) {
            return jsonObject.getString("Message");
        }
        return "";
    }


    /* ................PARSING METHODS................... */

    public ServiceClient.ParserCallBack getSignUpParser(final String pass) {
        // Sign-up handler. The server message is toasted before the status is checked, so the user
        // sees it on success and on failure alike.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response,
                                            ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(context, getMessage(jsonObject),
                        Toast.LENGTH_LONG).show();
                boolean status = getStatus(jsonObject);
                // On success the account is saved with cart and wishlist counts of 0, then the
                // password captured by getSignUpParser is stored. All five string fields are read
                // before saveRegistrationData runs, so a missing one throws before anything is
                // saved.
                if (getStatus(jsonObject))
                {
                    Utils.saveRegistrationData(context, jsonObject.getString("UserID"), jsonObject.getString("Email"),
                            jsonObject.getString("UserName"), jsonObject.getString("Firstname"), jsonObject.getString("Lastname"), 0, 0);
                    Utils.savePassword(context, pass);
                }
                // Called without a null check and with a null tag. The boxed status is the data
                // object, so a null callback here throws NullPointerException.
                serviceCallback.performThisWhenServiceEnds(null, status);
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getLoginParser(final String pass) {
        // Login handler. Unlike sign-up it shows no Toast: the server message goes to the caller
        // as the tag and the status as the data.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response,
                                            ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                String message = getMessage(jsonObject);
                // Unlike sign-up, the cart and wishlist counts come from the reply (CartItem,
                // WishlistItemCount). getInt must be able to read both as ints or JSONException is
                // thrown before any save happens.
                if (status) {
                    Utils.saveRegistrationData(context, jsonObject.getString("UserID"), jsonObject.getString("Email"),
                            jsonObject.getString("UserName"), jsonObject.getString("Firstname"), jsonObject.getString("Lastname"),
                            jsonObject.getInt("CartItem"), jsonObject.getInt("WishlistItemCount"));
                    // The password is stored only after the login data was saved. A failed login
                    // leaves the stored password untouched.
                    Utils.savePassword(context, pass);
                }
                serviceCallback.performThisWhenServiceEnds(message, status);
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getSocialLoginParser(final boolean gplus_login) {
        // Social-login handler. The message is toasted on every reply and also passed as the tag,
        // with the status as the data.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response,
                                            ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                String message = getMessage(jsonObject);
                Toast.makeText(context, message,
                        Toast.LENGTH_LONG).show();
                if (status) {
                    // gplus_login, fixed when the parser is built, selects the Google-style store
                    // or the Facebook-style store in Utils. Both branches read the same seven
                    // fields, counts included.
                    if (gplus_login) {
                        Utils.saveGPlusLoginData(context, jsonObject.getString("UserID"), jsonObject.getString("Email"),
                                jsonObject.getString("UserName"), jsonObject.getString("Firstname"),
                                jsonObject.getString("Lastname"), jsonObject.getInt("CartItem"), jsonObject.getInt("WishlistItemCount"));
                    } else {
                        Utils.saveFbLoginData(context, jsonObject.getString("UserID"), jsonObject.getString("Email"),
                                jsonObject.getString("UserName"), jsonObject.getString("Firstname"),
                                jsonObject.getString("Lastname"), jsonObject.getInt("CartItem"), jsonObject.getInt("WishlistItemCount"));
                    }
                }
                // Called without a null check, so a social login needs a non-null ServiceCallBack.
                serviceCallback.performThisWhenServiceEnds(message, status);
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getGcmRegistrationParser() {
        // Push-registration handler. It reads only Status and reports it as the data with a null
        // tag. A null callback is allowed, and then the reply is parsed and dropped.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response,
                                            ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (serviceCallback != null)
                    serviceCallback.performThisWhenServiceEnds(null, status);

            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getStoreParser() {
        // Store-list handler. On success the parsed list is the data. On failure the data is null,
        // so callers can branch on the tag alone.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    // getStoreData runs before the null check, so a malformed store array throws
                    // even when nobody listens for the result.
                    ArrayList<StoreData> list = getStoreData(jsonObject);
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("true", list);
                    }
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    /**
     * Maps each element of the Store array to a StoreData, in reply order. Each element needs all
     * eight keys: code readable as int, the flag under the key isExit readable as boolean, and the
     * rest as strings. One bad element fails the whole list. An empty array gives an empty list
     * that is still reported as "true".
     */
    private ArrayList<StoreData> getStoreData(JSONObject jsonObject) throws JSONException {
        ArrayList<StoreData> storeDataList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("Store");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            int id = json.getInt("code");
            String storeName = json.getString("label");
            String storeImg_url = json.getString("imageurl");
            String valuePrefix = json.getString("prefix");
            String value = json.getString("value");
            String valuePostfix = json.getString("postfix");
            String baseUrl = json.getString("baseurl");
            boolean isExist = json.getBoolean("isExit");
            StoreData storeData = new StoreData(id, storeName, storeImg_url,
                    valuePrefix, value, valuePostfix, isExist, baseUrl);
            storeDataList.add(storeData);
        }
        return storeDataList;
    }

    public ServiceClient.ParserCallBack getCategoryParser() {
        // Category handler. Instead of passing the categories on, it writes them to the local
        // database and reports only "true" or "false" with null data.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    // The list is fully parsed before either database call. A JSONException in
                    // parsing therefore leaves the stored categories as they were.
                    ArrayList<CategoryData> list = getCategoryData(jsonObject);
                    // The delete runs before the insert, so after a successful reply the tables
                    // hold only the list from this reply.
                    TMDbHelper.deleteCategoryAndSubcategoryTable(context);
                    TMDbHelper.insertCategoryListIntoDb(context, list);
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("true", null);
                    }
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    /**
     * Builds the list in three parts. First one entry per Data element with its subcategories,
     * then a placeholder with id 0 and empty name and image, then one entry per others element.
     * For example, 3 Data entries and 2 others entries give 3 + 1 + 2 = 6 items, with the
     * placeholder at index 3.
     */
    private ArrayList<CategoryData> getCategoryData(JSONObject jsonObject) throws JSONException {
        ArrayList<CategoryData> categoryDataList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("Data");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            int cateId = json.getInt("CategoryId");
            String catName = json.getString("CategoryName");
            String img_url = json.getString("Image");
            // Each Data element must carry its own subcategory array, even if that array is empty.
            ArrayList<SubCategoryData> subCategoryDatas = getSubCategoryData(json);
            CategoryData categoryData = new CategoryData(cateId, catName, img_url, subCategoryDatas);
            categoryDataList.add(categoryData);
        }

        //---------adding dummy data for others cat-------------//
        ArrayList<SubCategoryData> subCategoryDatas = new ArrayList<>();
        CategoryData categoryData = new CategoryData(0, "", "", subCategoryDatas);
        categoryDataList.add(categoryData);
        // others is required. A reply with Data but no others array throws JSONException, and the
        // category tables are not touched.
        JSONArray jsonArray1 = jsonObject.getJSONArray("others");
        for (int i = 0; i < jsonArray1.length(); i++) {
            JSONObject json = jsonArray1.getJSONObject(i);
            String catName = json.getString("Name");
            String img_url = json.getString("Image");
            // Entries from others take their id from AppConstant.CATID_FOR_OTHER rather than from
            // the reply. They read Name rather than CategoryName and have no subcategories.
            categoryData = new CategoryData(AppConstant.CATID_FOR_OTHER, catName, img_url, subCategoryDatas);
            categoryDataList.add(categoryData);
        }
        return categoryDataList;
    }

    /**
     * Reads the subcategory array of one category object into SubCategoryData pairs of int id and
     * name, in reply order. A missing array or a non-int SubCatId throws JSONException.
     */
    private ArrayList<SubCategoryData> getSubCategoryData(JSONObject jsonObject) throws JSONException {
        ArrayList<SubCategoryData> list = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("subcategory");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            int subCatId = json.getInt("SubCatId");
            String subCatName = json.getString("SubCatName");
            SubCategoryData subCategoryData = new SubCategoryData(subCatId, subCatName);
            list.add(subCategoryData);
        }
        return list;
    }

    public ServiceClient.ParserCallBack getHomePageDataParser() {
        // Home-page handler. Only Status is checked here, and on success the raw reply text itself
        // is passed as the data. Callers therefore receive a String and must parse the home page
        // content on their own.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("true", response);
                    }
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getListingPageDataParser() {
        // Product-listing handler. On success the data is a ProductListingData holding paging
        // counts, products and filters. Any parse error throws before the callback is reached.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    ProductListingData productListingData = getProductListingData(jsonObject);
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("true", productListingData);
                    }
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    /**
     * total and count must be top-level ints. ProductData and filter_data are also required
     * top-level arrays. The two starting assignments of 0 are always replaced by the reads below.
     */
    private ProductListingData getProductListingData(JSONObject jsonObject) throws JSONException {
        int total = 0;
        int count = 0;
        total = jsonObject.getInt("total");
        count = jsonObject.getInt("count");
        ArrayList<ProductData> productDataArrayList = getProductList(jsonObject);
        ArrayList<FilterData.FieldsData> filterDataList = getFilterData(jsonObject);
        return new ProductListingData(total, count, productDataArrayList, filterDataList);
    }

    /**
     * Each product element must carry all fifteen keys read here plus a configurableproductoption
     * array, which may be empty. EarnPoints must be readable as a long, and OutOfStock,
     * isInWishlist and isconfigurable as booleans. A single malformed product fails the whole
     * page.
     */
    private ArrayList<ProductData> getProductList(JSONObject jsonObject) throws JSONException {
        ArrayList<ProductData> productDataArrayList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("ProductData");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            int id = json.getInt("ProductId");
            String productName = json.getString("ProductName");
            String price = json.getString("Price");
            String specialPrice = json.getString("SpecialPrice");
            String finalPrice = json.getString("FinalPrice");
            long earnPoints = json.getLong("EarnPoints");
            String imgUrl = json.getString("ImgUrl");
            String url = json.getString("Url");
            String addToCart = json.getString("AddToCart");
            String addToWishlist = json.getString("AddToWishlist");
            String rating = json.getString("Rating");
            boolean outOfStock = json.getBoolean("OutOfStock");
            boolean isInWishlist = json.getBoolean("isInWishlist");
            String offer = json.getString("offer");
            boolean isconfigurable = json.getBoolean("isconfigurable");
            // The configurable options are read from inside each product element here, while the
            // detail parse reads them from the top level of its reply.
            ArrayList<ConfigurableProduct> configurableProducts = getConfigurableProductData(json);
            ProductData productData = new ProductData(id, price, specialPrice,
                    finalPrice, earnPoints, productName, imgUrl,
                    url, addToCart, addToWishlist, rating, outOfStock,
                    isInWishlist, offer, isconfigurable, configurableProducts);
            productDataArrayList.add(productData);
        }
        return productDataArrayList;
    }

    /**
     * Builds one FieldsData per filter_data element, in reply order. Range filters get their
     * options from TmHelper.divideRangeIntoFieldsList1, given the StartPrice and EndPrice strings.
     * Other filters read numbered option keys through getFieldsList. A range filter whose EndPrice
     * is exactly the string "0" is left out of the result.
     */
    private ArrayList<FilterData.FieldsData> getFilterData(JSONObject jsonObj) throws JSONException {
        FilterData data = new FilterData();
        // Per-element flag. It is set false only when a range filter has EndPrice "0", and set
        // back to true after that element is skipped, so each filter is judged on its own.
        boolean is_price_ok = true;
        // Fields are collected into the list that getFields returns for a fresh FilterData. The
        // method returns that list, not the FilterData.
        ArrayList<FilterData.FieldsData> fieldslist = data.getFields();
        JSONArray jsonArray = jsonObj.getJSONArray("filter_data");
        // Logs the whole filter array under an empty tag on every listing reply.
        Log.i("", "" + jsonArray.toString());
        for (int i1 = 0; i1 < jsonArray.length(); i1++) {
            FilterData.FieldsData fieldsdata = data.new FieldsData();
            JSONObject jsonObject = jsonArray.getJSONObject(i1);

            fieldsdata.setLabel(jsonObject.getString("label"));
            // label, key and is_range are removed from the element once read. This changes the
            // parsed JSONObject itself, and later reads in this loop look only at other keys.
            jsonObject.remove("label");

            fieldsdata.setKey(jsonObject.getString("key"));
            jsonObject.remove("key");

            fieldsdata.setIs_range(jsonObject.getBoolean("is_range"));
            jsonObject.remove("is_range");

            // Price-range filters carry StartPrice and EndPrice as strings. getString throws if
            // either is missing, even when EndPrice would have been "0".
            if (fieldsdata.is_range()) {
                fieldsdata.setMin(jsonObject.getString("StartPrice"));
                fieldsdata.setMax(jsonObject.getString("EndPrice"));

                // The comparison is on the text. EndPrice "0" drops the filter, but "0.00" does
                // not and goes on to divideRangeIntoFieldsList1. Example: StartPrice "0" with
                // EndPrice "5000" is divided; StartPrice "100" with EndPrice "0" is skipped.
                if (fieldsdata.getMax().equals("0")) {

                    is_price_ok = false;

                } else {

                    ArrayList<FilterData.FieldsData.Field> list = TmHelper.divideRangeIntoFieldsList1(fieldsdata.getMin(), fieldsdata.getMax(), fieldsdata);
                    fieldsdata.setFields_list(list);
                }
            } else {
                // Non-range filters list their options as numbered keys left on the element after
                // the removals above.
                ArrayList<FilterData.FieldsData.Field> list = getFieldsList(fieldsdata, jsonObject);
                fieldsdata.setFields_list(list);
            }

            // Only a range filter with EndPrice "0" reaches the else branch. It is not added, and
            // the flag is restored for the next element.
            if (is_price_ok)
                fieldslist.add(fieldsdata);
            else
                is_price_ok = true;
        }
        // Logs how many filters survived the EndPrice check.
        Log.i("Size", "" + fieldslist.size());
        return fieldslist;
    }

    /**
     * Reads option1title, option1value and option1count, then the same keys for 2, 3 and so on,
     * stopping at the first index with no title key. With keys for options 1, 2 and 4, only two
     * fields are built, because option3title is absent. A present title whose value or count key
     * is missing throws JSONException. All three are read as strings, so numeric counts arrive as
     * text.
     */
    private static ArrayList<FilterData.FieldsData.Field> getFieldsList(FilterData.FieldsData fieldsdata, JSONObject jsonObject) throws JSONException {
        ArrayList<FilterData.FieldsData.Field> list = new ArrayList<>();
        // Option numbering starts at 1, so an element whose first key is option0title gives an
        // empty list.
        int j = 1;
        String optiontitlekey = "option" + j + "title";
        String optionvaluekey = "option" + j + "value";
        String optioncountkey = "option" + j + "count";
        while (jsonObject.has(optiontitlekey)) {
            FilterData.FieldsData.Field field = fieldsdata.new Field(jsonObject.getString(optiontitlekey), jsonObject.getString(optionvaluekey), jsonObject.getString(optioncountkey));
            list.add(field);
            // The three key names are rebuilt together, so they always refer to the same option
            // index.
            j += 1;
            optiontitlekey = "option" + j + "title";
            optionvaluekey = "option" + j + "value";
            optioncountkey = "option" + j + "count";
        }
        return list;
    }

    public ServiceClient.ParserCallBack getProductImagesParser() {
        // Image-gallery handler. On success the data is the list of image URL strings from
        // ProductImages, in reply order.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    ArrayList<String> productImagesArray = getProductImagesArray(jsonObject);
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("true", productImagesArray);
                    }
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    /**
     * Collects the Image string of each ProductImages element. The product-detail parse uses it
     * too, so both replies need the array at the top level. An empty array gives an empty list.
     */
    private ArrayList<String> getProductImagesArray(JSONObject jsonObject) throws JSONException {
        ArrayList<String> img = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("ProductImages");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            String imges = json.getString("Image");
            img.add(imges);
        }
        return img;
    }

    public ServiceClient.ParserCallBack getProductDetailsParser() {
        // Product-detail handler. On success the data is a ProductDetailData. On failure the data
        // is the server message.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    ProductDetailData productDetailData = getProductDetailArray(jsonObject);
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("true", productDetailData);
                    }

                } else {
                    // getMessage is called twice on the same object. The Toast and the callback
                    // data carry the same text, so callers receive a String rather than null in
                    // this branch.
                    Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", getMessage(jsonObject));
                    }
                }
            }
        };
        return parserCallBack;
    }

    /**
     * Product fields come from the nested ProductData object. The counts Reviewcount,
     * TechnicalCount and RelatedCount, and the lists Review, RelatedProduct,
     * TechnicalSpecification, configurableproductoption and ProductImages, come from the top level
     * of the reply. ShortDescription, in contrast, is an array inside ProductData.
     */
    private ProductDetailData getProductDetailArray(JSONObject jsonObject) throws JSONException {
        JSONObject json = jsonObject.getJSONObject("ProductData");
        int productId = json.getInt("ProductId");
        String productName = json.getString("ProductName");
        String price = json.getString("Price");
        String specialPrice = json.getString("SpecialPrice");
        String finalPrice = json.getString("FinalPrice");
        // EarnPoints is kept as text here, together with its prefix and suffix strings. The
        // listing parse instead reads the same key as a long.
        String earnPoint = json.getString("EarnPoints");
        String earnPointPrefix = json.getString("EarnPointsprefix");
        String earnPointSufix = json.getString("EarnPointssufix");
        String rating = json.getString("Rating");
        String keyFeature = json.getString("KeyFeature");
        String url = json.getString("Url");
        String siteurl = json.getString("siteurl");
        String addToCart = json.getString("AddToCart");
        String addToWishlist = json.getString("AddToWishlist");
        String description = json.getString("Description");
        String reviewPoints = json.getString("ReviewPoints");
        // These three counts are read from the top-level reply, not from the ProductData object,
        // and each must be readable as an int.
        int reviewsCount = jsonObject.getInt("Reviewcount");
        int techSpecificationCount = jsonObject.getInt("TechnicalCount");
        int relatedProductCount = jsonObject.getInt("RelatedCount");
        boolean isInWishlist = json.getBoolean("isInWishlist");
        boolean isOutOfStock = json.getBoolean("OutOfStock");
        String offer = json.getString("offer");
        String configurableLabel = json.getString("ConfigurableLabel");
        boolean isConfigurable = json.getBoolean("isconfigurable");
        ArrayList<ReviewData> reviewDatas = getReviewData(jsonObject);
        ArrayList<RelatedProductData> relatedProduct = getRelatedProductData(jsonObject);
        ArrayList<TechnicalSpecificationData> techSpecificationDatas = getTechSpecificationData(jsonObject);
        // Called on the top-level object rather than on json. The detail reply therefore needs
        // configurableproductoption beside ProductData, unlike the listing, where it sits inside
        // each product.
        ArrayList<ConfigurableProduct> configurableProducts = getConfigurableProductData(jsonObject);
        ArrayList<String> productImages = getProductImagesArray(jsonObject);

        // Joins the detail entries into "(a, b, c)"
        JSONArray jsonArray = json.getJSONArray("ShortDescription");
        // Stays an empty string when ShortDescription has no elements; parentheses are added only
        // when at least one detail exists.
        String shortDescription = "";
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json1 = jsonArray.getJSONObject(i);
            // Every detail gets a trailing ", ". It is removed again for the last element by
            // dropping the final two characters.
            String shortdes = json1.getString("detail") + ", ";
            // A single element "a" becomes "a, ", is trimmed to "a" and is wrapped as "(a)". With
            // "a" and "b", step 0 gives "(a, " and step 1 trims "b, " to "b" and closes, giving
            // "(a, b)".
            if (i == 0 && i == jsonArray.length() - 1) {
                shortdes = shortdes.substring(0, shortdes.length() - 2);
                shortDescription = "(" + shortDescription + (shortdes) + ")";
            } else if (i == 0) {
                shortDescription = "(" + shortDescription + (shortdes);
            } else if (i == jsonArray.length() - 1) {
                shortdes = shortdes.substring(0, shortdes.length() - 2);
                shortDescription = (shortDescription) + (shortdes) + ")";
            } else {
                shortDescription = (shortDescription) + (shortdes);
            }
            // Logs the partial string after each element, so a long list logs once per detail.
            Log.i("ShortDetails", "" + shortDescription);
        }
        // The constructor takes about thirty positional arguments of repeated types. Reordering
        // any of them compiles silently, so argument order must match the ProductDetailData
        // constructor exactly.
        ProductDetailData pd = new ProductDetailData(productId, productName, price, specialPrice, finalPrice, shortDescription, rating, keyFeature, earnPoint, earnPointPrefix,
                earnPointSufix, description, reviewPoints, url, siteurl, addToCart, addToWishlist, reviewsCount, techSpecificationCount,
                relatedProductCount, isInWishlist, isOutOfStock, reviewDatas, relatedProduct, techSpecificationDatas, productImages,
                offer, configurableLabel, configurableProducts, isConfigurable);
        return pd;
    }

    /**
     * Reads RelatedProduct from the top-level reply. ProductId is kept as a String here, unlike
     * the int id in ProductData, and the image comes from ColorImage.
     */
    private ArrayList<RelatedProductData> getRelatedProductData(JSONObject jsonObject) throws JSONException {
        ArrayList<RelatedProductData> relatedProductDataArrayList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("RelatedProduct");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            String productId = json.getString("ProductId");
            String image_url = json.getString("ColorImage");
            RelatedProductData productData = new RelatedProductData(productId, image_url);
            relatedProductDataArrayList.add(productData);
        }
        return relatedProductDataArrayList;
    }

    /**
     * Turns each TechnicalSpecification element into a label/value pair of strings, in reply
     * order. An empty array gives an empty list.
     */
    private ArrayList<TechnicalSpecificationData> getTechSpecificationData(JSONObject jsonObject) throws JSONException {
        ArrayList<TechnicalSpecificationData> techSpecification = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("TechnicalSpecification");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json1 = jsonArray.getJSONObject(i);
            String lable = json1.getString("label");
            String value = json1.getString("value");
            TechnicalSpecificationData technicalSpecificationData = new TechnicalSpecificationData(lable, value);
            techSpecification.add(technicalSpecificationData);
        }
        return techSpecification;
    }

    /**
     * Reads configurableproductoption from whichever object is passed: one product element in the
     * listing, or the whole reply in the detail parse. Every value is read as a string, the
     * attribute id from the key CongattributeId. The array is required in both callers, even when
     * empty.
     */
    private ArrayList<ConfigurableProduct> getConfigurableProductData(JSONObject jsonObject) throws JSONException {
        ArrayList<ConfigurableProduct> configurableProducts = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("configurableproductoption");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json1 = jsonArray.getJSONObject(i);
            String simpleProductId = json1.getString("SimpleProductId");
            String optionId = json1.getString("OptionId");
            String optionLable = json1.getString("OptionLable");
            String configAttributeId = json1.getString("CongattributeId");
            ConfigurableProduct configurableProduct = new ConfigurableProduct(simpleProductId, optionId, optionLable, configAttributeId);
            configurableProducts.add(configurableProduct);
        }
        return configurableProducts;
    }

    /**
     * Builds ReviewData from the top-level Review array. Every review must carry all seven keys,
     * and all values are kept as strings.
     */
    private ArrayList<ReviewData> getReviewData(JSONObject jsonObject) throws JSONException {
        ArrayList<ReviewData> reviewDatas = new ArrayList<ReviewData>();
        JSONArray jsonArray = jsonObject.getJSONArray("Review");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            String customerName = json.getString("customerName");
            String tilte = json.getString("ReviewTitle");
            String details = json.getString("ReviewDetails");
            String createdAt = json.getString("created_at");
            String price = json.getString("Price");
            String value = json.getString("value");
            String quantity = json.getString("Quantity");
            ReviewData reviewData = new ReviewData(customerName, tilte, details, createdAt, price, value, quantity);
            reviewDatas.add(reviewData);
        }
        return reviewDatas;
    }

    public ServiceClient.ParserCallBack getDailyDealsDataParser() {
        // Daily-deals handler. On success the data is a DailyDealsPagingData holding the deal
        // list.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    // Gson first fills DailyDealsPagingData from the whole reply. The list parsed
                    // by hand from ProductData is then set onto it, so the deal list the caller
                    // sees on success is the hand-parsed one.
                    Gson gson = new Gson();
                    DailyDealsPagingData dailyDealsPagingData = gson.fromJson(response, DailyDealsPagingData.class);
                    ArrayList<DailyDealsData> dailyDealsDataArrayList = getDailyDealList(jsonObject);
                    dailyDealsPagingData.setDailyDealsDatas(dailyDealsDataArrayList);
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", dailyDealsPagingData);
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    /**
     * Every ProductData element must carry the deal start and end dates and CurrentDateTime as
     * well as the usual product keys. The dates and the time stay as the server's strings.
     * ProductId must be an int, and OutOfStock and isconfigurable booleans.
     */
    private ArrayList<DailyDealsData> getDailyDealList(JSONObject jsonObject) throws JSONException {
        ArrayList<DailyDealsData> dailyDealsDatas = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("ProductData");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            int productId = json.getInt("ProductId");
            String dealStartDate = json.getString("deals_special_price_from_date");
            String dealEndDate = json.getString("deals_special_price_to_date");
            String dealPrice = json.getString("Price");
            String specialPrice = json.getString("SpecialPrice");
            String finalPrice = json.getString("FinalPrice");
            String earnPoints = json.getString("EarnPoints");
            String productName = json.getString("ProductName");
            String image_url = json.getString("ImgUrl");
            String url = json.getString("Url");
            String addToCart = json.getString("AddToCart");
            String addTOWishList = json.getString("AddToWishlist");
            boolean outOfSockt = json.getBoolean("OutOfStock");
            String currentTime = json.getString("CurrentDateTime");
            String offer = json.getString("offer");
            boolean isConfigurable = json.getBoolean("isconfigurable");

            // The argument order puts isConfigurable before offer, the reverse of the order in
            // which the two are read above.
            DailyDealsData dailyDealsData = new DailyDealsData(productId, dealStartDate, dealEndDate, dealPrice, specialPrice
                    , finalPrice, earnPoints, productName, image_url, url, addToCart, addTOWishList, outOfSockt, currentTime, isConfigurable, offer);
            dailyDealsDatas.add(dailyDealsData);
        }

        return dailyDealsDatas;
    }

    public ServiceClient.ParserCallBack getSearchParser() {
        // Search-suggestion handler. The reply goes straight to Gson, and success is judged by
        // isStatus() on the parsed object rather than by getStatus. No JSONObject is built, so
        // this handler does not throw JSONException for missing keys.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                Gson gson = new Gson();
                SearchSuggestionData searchSuggestionData = gson.fromJson(response, SearchSuggestionData.class);
                if (searchSuggestionData.isStatus()) {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", searchSuggestionData);
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getContactUsDataParser() {
        // Contact-page handler. On success the whole reply is bound by Gson into ContactUsData. On
        // failure the data is null.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    Gson gson = new Gson();
                    ContactUsData contactUsData = gson.fromJson(response, ContactUsData.class);
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", contactUsData);
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getContactUsParser() {
        // Contact-form handler. It toasts the message and closes the screen on success, and
        // reports nothing to the callback in either case. context must be an Activity here.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                if (getStatus(jsonObject)) {
                    ((Activity) context).finish();
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getTrackOrderParser() {
        // Order-tracking handler. On success the data is the Gson-bound TrackData. On failure only
        // the message is toasted and the callback is not called.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    Gson gson = new Gson();
                    TrackData data = gson.fromJson(response, TrackData.class);
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", data);

                } else {
                    Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getHotSellingDataParser() {
        // Hot-selling handler. It follows the daily-deals pattern: Gson binds the paging data,
        // then the hand-parsed list is set onto it.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    Gson gson = new Gson();
                    HotSellingPagingData hotSellingPagingData = gson.fromJson(response, HotSellingPagingData.class);
                    ArrayList<HotSellingData> hotSellingDataArrayList = getHotSellingList(jsonObject);
                    hotSellingPagingData.setHotSellingDatas(hotSellingDataArrayList);
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", hotSellingPagingData);
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    /**
     * Works like the daily-deals list, but without deal dates and current time and with Rating
     * added. HotSellingData takes isConfigurable before rating, which is the reverse of the order
     * in which they are read.
     */
    private ArrayList<HotSellingData> getHotSellingList(JSONObject jsonObject) throws JSONException {
        ArrayList<HotSellingData> hotSellingDataArrayList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("ProductData");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            int productId = json.getInt("ProductId");
            String dealPrice = json.getString("Price");
            String specialPrice = json.getString("SpecialPrice");
            String finalPrice = json.getString("FinalPrice");
            String earnPoints = json.getString("EarnPoints");
            String productName = json.getString("ProductName");
            String image_url = json.getString("ImgUrl");
            String url = json.getString("Url");
            String addToCart = json.getString("AddToCart");
            String addTOWishList = json.getString("AddToWishlist");
            boolean outOfSockt = json.getBoolean("OutOfStock");
            String offer = json.getString("offer");
            String rating = json.getString("Rating");
            boolean isConfigurable = json.getBoolean("isconfigurable");

            HotSellingData hotSellingData = new HotSellingData(productId, dealPrice, specialPrice, finalPrice,
                    earnPoints, productName, image_url, url, addToCart, addTOWishList, outOfSockt, offer, isConfigurable, rating);
            hotSellingDataArrayList.add(hotSellingData);
        }

        return hotSellingDataArrayList;
    }

    public ServiceClient.ParserCallBack getAddReviewParser() {
        // Review-submit handler. It toasts the message, and on success closes the screen. The
        // callback is not used, and context must be an Activity.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                if (getStatus(jsonObject)) {
                    ((Activity) context).finish();
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getUpdateProfileParser(final boolean social_login, final boolean gplus_login) {
        // Profile-update handler. social_login chooses between the social stores and registration
        // data, and gplus_login then chooses the Google-style or Facebook-style store. gplus_login
        // matters only when social_login is true.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                String msg = getMessage(jsonObject);
                boolean status = getStatus(jsonObject);
                if (getStatus(jsonObject)) {
                    if (social_login) {
                        if (gplus_login) {
                            // The cart and wishlist counts are re-read from Utils and saved again
                            // unchanged, so a profile update changes only the identity fields.
                            Utils.saveGPlusLoginData(context, jsonObject.getString("UserID"), jsonObject.getString("Email"),
                                    jsonObject.getString("UserName"), jsonObject.getString("Firstname"),
                                    jsonObject.getString("Lastname"), Utils.getCartItem(context), Utils.getWishListItem(context));
                        } else {
                            Utils.saveFbLoginData(context, jsonObject.getString("UserID"), jsonObject.getString("Email"),
                                    jsonObject.getString("UserName"), jsonObject.getString("Firstname"),
                                    jsonObject.getString("Lastname"), Utils.getCartItem(context), Utils.getWishListItem(context));
                        }
                    } else {
                        Utils.saveRegistrationData(context, jsonObject.getString("UserID"), jsonObject.getString("Email"),
                                jsonObject.getString("UserName"), jsonObject.getString("Firstname"), jsonObject.getString("Lastname"),
                                Utils.getCartItem(context), Utils.getWishListItem(context));
                    }
                    // On success the message goes to the caller as the data. On failure the data
                    // is null and no Toast is shown, so any error text must come from the caller.
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", msg);
                } else {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", null);
                }

            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getChangePasswordParser(final String newpass) {
        // Password-change handler. It toasts the message, and on success stores newpass and then
        // closes the Activity. The stored password changes only after the server accepts the
        // change.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(context, getMessage(jsonObject),
                        Toast.LENGTH_LONG).show();
                if (getStatus(jsonObject)) {
                    Utils.savePassword(context, newpass);
                    ((Activity) context).finish();
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getUserDashboardDataParser() {
        // Account-dashboard handler. On success the data is a UserDashboardData. Any missing key
        // throws before the callback.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    UserDashboardData userDashboardData = getUserDashboardData(jsonObject);
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", userDashboardData);
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    /**
     * The customer info and points summary are taken as plain strings under costomer_info and
     * points_summary. Both default address objects must exist and carry all seven keys; a reply
     * lacking either throws JSONException.
     */
    private UserDashboardData getUserDashboardData(JSONObject jsonObject) throws JSONException {
        String customerInfo = jsonObject.getString("costomer_info");
        String pointsSummary = jsonObject.getString("points_summary");
        JSONObject json = jsonObject.getJSONObject("default_billing_address");
        AddressData defaultBillingAdd = new AddressData(json.getString("name"), json.getString("address"),
                json.getString("city"), json.getString("postcode"), json.getString("region"),
                json.getString("telephone"), json.getString("country"));
        // json is reused for the shipping address. The billing AddressData was already built from
        // the earlier object, so reassigning the variable does not affect it.
        json = jsonObject.getJSONObject("default_shipping_address");
        AddressData defaultShippingAdd = new AddressData(json.getString("name"), json.getString("address"),
                json.getString("city"), json.getString("postcode"), json.getString("region"),
                json.getString("telephone"), json.getString("country"));

        ArrayList<OrderData> orderDataArrayList = getOrderDataList(jsonObject);
        return new UserDashboardData(customerInfo, pointsSummary, defaultBillingAdd, defaultShippingAdd, orderDataArrayList);
    }

    /**
     * Reads recent orders for the dashboard from order_details. It builds the same six string
     * fields as getMyOrderDataList, which reads its array from orderData instead.
     */
    private ArrayList<OrderData> getOrderDataList(JSONObject jsonObject) throws JSONException {
        ArrayList<OrderData> orderDataArrayList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("order_details");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            String orderId = json.getString("order_id");
            String incrementId = json.getString("increment_id");
            String orderShipTo = json.getString("order_ship_to");
            String orderTotal = json.getString("order_total");
            String orderDate = json.getString("order_date");
            String orderStatus = json.getString("order_status");
            OrderData orderData = new OrderData(orderId, incrementId, orderShipTo, orderTotal, orderDate, orderStatus);
            orderDataArrayList.add(orderData);
        }
        return orderDataArrayList;
    }

    public ServiceClient.ParserCallBack getCountryParser() {
        // Country-list handler. On success the data is the list of CountryData in reply order.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    ArrayList<CountryData> countryDataArrayList = getCountryData(jsonObject);
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", countryDataArrayList);
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    /**
     * CountryData receives value first and then label, the reverse of the order in which they are
     * read.
     */
    private ArrayList<CountryData> getCountryData(JSONObject jsonObject) throws JSONException {
        ArrayList<CountryData> countryDataArrayList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("countries");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            String label = json.getString("label");
            String value = json.getString("value");
            CountryData countryData = new CountryData(value, label);
            countryDataArrayList.add(countryData);
        }
        return countryDataArrayList;
    }

    public ServiceClient.ParserCallBack getStateDataParser() {
        // Region handler for address forms. On success the data is an AddressStateData carrying
        // four flags and the region list.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    AddressStateData addressStateData = getAddressStateData(jsonObject);
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", addressStateData);
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    /**
     * state_mandatry, pincode_mandatry, state_show and state_show_type are read as booleans from
     * the top level. regions must also be present, even when empty.
     */
    private AddressStateData getAddressStateData(JSONObject jsonObject) throws JSONException {
        boolean state_mandatry = jsonObject.getBoolean("state_mandatry");
        boolean pincode_mandatry = jsonObject.getBoolean("pincode_mandatry");
        boolean state_show = jsonObject.getBoolean("state_show");
        boolean state_show_type = jsonObject.getBoolean("state_show_type");
        ArrayList<StateData> stateDataArrayList = getStateData(jsonObject);
        AddressStateData addressStateData = new AddressStateData(state_mandatry, pincode_mandatry, state_show, state_show_type,
                stateDataArrayList);
        return addressStateData;
    }

    /**
     * Each region keeps region_id as a String and name as its label. An empty regions array gives
     * an empty list.
     */
    private ArrayList<StateData> getStateData(JSONObject jsonObject) throws JSONException {
        ArrayList<StateData> stateDataArrayList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("regions");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            String stateId = json.getString("region_id");
            String stateName = json.getString("name");
            StateData stateData = new StateData(stateId, stateName);
            stateDataArrayList.add(stateData);
        }
        return stateDataArrayList;
    }

    public ServiceClient.ParserCallBack getAddAddressParser() {
        // Address-save handler. It toasts the message, and on success closes the screen with a
        // result. context must be an Activity.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                // setResult comes before finish so the launching Activity receives RESULT_OK. On
                // failure the screen stays open and no result is set.
                if (getStatus(jsonObject)) {
                    ((Activity) context).setResult(Activity.RESULT_OK);
                    ((Activity) context).finish();
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getAddressBookDataParser() {
        // Address-book handler. On success the data is the combined list from getAddressBookData.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    ArrayList<AddressBookData> addressBookDatas = getAddressBookData(jsonObject);
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", addressBookDatas);
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    /**
     * Order of the list: index 0 is the default billing address (isBilling true), index 1 the
     * default shipping address (isShipping true), then each customerAdditionalAddrress element
     * with both flags false. Two additional addresses give four entries. The same address used for
     * both defaults appears twice.
     */
    private ArrayList<AddressBookData> getAddressBookData(JSONObject jsonObject) throws JSONException {
        ArrayList<AddressBookData> addressBookDatas = new ArrayList<>();
        JSONObject json1 = jsonObject.getJSONObject("default_billing_address");
        AddressBookData addressBookData = getAddressBookFromJson(json1, false, true);
        addressBookDatas.add(addressBookData);
        JSONObject json = jsonObject.getJSONObject("default_shipping_address");
        AddressBookData addressBookData1 = getAddressBookFromJson(json, true, false);
        addressBookDatas.add(addressBookData1);
        JSONArray jsonArray = jsonObject.getJSONArray("customerAdditionalAddrress");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
            AddressBookData addressBookData2 = getAddressBookFromJson(jsonObject1, false, false);
            addressBookDatas.add(addressBookData2);
        }
        return addressBookDatas;
    }

    /**
     * The parameter order is isShipping then isBilling, so the billing call passes (false, true).
     * Key names mix cases (addressId, Firstname, Postalcode, fax, region) and must match exactly.
     * Every value is read as a string.
     */
    private AddressBookData getAddressBookFromJson(JSONObject jsonObject, boolean isShipping, boolean isBilling) throws JSONException {
        String addressId = jsonObject.getString("addressId");
        String firstName = jsonObject.getString("Firstname");
        String lastName = jsonObject.getString("Lastname");
        String conpany = jsonObject.getString("Company");
        String city = jsonObject.getString("City");
        String country = jsonObject.getString("country");
        String state = jsonObject.getString("region");
        String postalCode = jsonObject.getString("Postalcode");
        String phone = jsonObject.getString("Telephone");
        String fax = jsonObject.getString("fax");
        String street = jsonObject.getString("Street");

        AddressBookData addressBookData = new AddressBookData(addressId, firstName, lastName, conpany, city,
                country, state, postalCode, phone, fax, street, isShipping, isBilling);
        return addressBookData;
    }

    public ServiceClient.ParserCallBack getDeleteAddressParser(final int pos) {
        // Address-delete handler. The message is toasted on every reply. On success pos, captured
        // when the parser was built, is passed back as the data so the caller knows which row was
        // deleted.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                if (getStatus(jsonObject)) {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("true", pos);
                    }
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getAddToWishlistParser() {
        // Add-to-wishlist handler. The message is toasted on every reply. On failure it is also
        // passed as the data, while success carries no data.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();

                if (getStatus(jsonObject)) {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", null);
                } else {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", getMessage(jsonObject));
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getRemoveFromWishlistParser() {
        // Remove-from-wishlist handler. On failure the same reply is bound by Gson to
        // ErrorBannerData, and that object is passed with "false".
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                if (getStatus(jsonObject)) {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", null);
                } else {
                    if (serviceCallback != null) {
                        Gson gson = new Gson();
                        ErrorBannerData errorBannerData = gson.fromJson(response, ErrorBannerData.class);
                        serviceCallback.performThisWhenServiceEnds("false", errorBannerData);
                    }
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getWishlistDataParser() {
        // Wishlist handler. Gson binds the reply to MyWishlistData on success or to
        // ErrorBannerData on failure. Both happen only when a callback is present, so with none
        // the reply is not bound at all.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    if (serviceCallback != null) {
                        Gson gson = new Gson();
                        MyWishlistData myWishlistData = gson.fromJson(response, MyWishlistData.class);
                        serviceCallback.performThisWhenServiceEnds("true", myWishlistData);
                    }
                } else {
                    if (serviceCallback != null) {
                        Gson gson = new Gson();
                        ErrorBannerData errorBannerData = gson.fromJson(response, ErrorBannerData.class);
                        serviceCallback.performThisWhenServiceEnds("false", errorBannerData);
                    }
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getMyOrderDataParser() {
        // Order-history handler. Success here means both total and count are present, not Status.
        // When either is missing, no callback is made and no Toast shown.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (jsonObject.has("total") && jsonObject.has("count")) {
                    int total = jsonObject.getInt("total");
                    int count = jsonObject.getInt("count");
                    ArrayList<OrderData> orderDataArrayList = getMyOrderDataList(jsonObject);
                    MyOrderData myOrderData = new MyOrderData(total, count, orderDataArrayList);
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", myOrderData);
                }
            }
        };
        return parserCallBack;
    }

    /**
     * Reads the order list from orderData. All six fields are kept as strings, and an empty array
     * gives an empty list.
     */
    private ArrayList<OrderData> getMyOrderDataList(JSONObject jsonObject) throws JSONException {
        ArrayList<OrderData> orderDataArrayList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("orderData");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            String orderId = json.getString("order_id");
            String incrementId = json.getString("increment_id");
            String orderShipTo = json.getString("order_ship_to");
            String orderTotal = json.getString("order_total");
            String orderDate = json.getString("order_date");
            String orderStatus = json.getString("order_status");
            OrderData orderData = new OrderData(orderId, incrementId, orderShipTo, orderTotal, orderDate, orderStatus);
            orderDataArrayList.add(orderData);
        }
        return orderDataArrayList;
    }

    public ServiceClient.ParserCallBack getUpdateWishlistParser() {
        // Wishlist-update handler. The message is toasted on every reply, and the callback gets
        // only the tag, with null data either way.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(context, getMessage(jsonObject),
                        Toast.LENGTH_LONG).show();
                if (getStatus(jsonObject)) {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", null);
                } else {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", null);
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getOrderDetailParser() {
        // Order-detail handler. On success the whole reply is bound by Gson to OrderDetailData. On
        // failure the data is null.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    if (serviceCallback != null) {
                        Gson gson = new Gson();
                        OrderDetailData orderDetailData = gson.fromJson(response, OrderDetailData.class);
                        serviceCallback.performThisWhenServiceEnds("true", orderDetailData);
                    }
                } else {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", null);
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getProductReviewsParser() {
        // Product-review-list handler. It reports "true" with the Gson-bound ProductReviewsData
        // whatever Status says. A failed status reaches callers only through the fields of the
        // parsed object.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (serviceCallback != null) {
                    Gson gson = new Gson();
                    ProductReviewsData productReviewsData = gson.fromJson(response, ProductReviewsData.class);
                    serviceCallback.performThisWhenServiceEnds("true", productReviewsData);
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getPointsRewardsParser() {
        // Points and rewards handler. On success the reply is bound by Gson to
        // MyPointsRewardsData. On failure the data is null.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    if (serviceCallback != null) {
                        Gson gson = new Gson();
                        MyPointsRewardsData myPointsRewardsData = gson.fromJson(response, MyPointsRewardsData.class);
                        serviceCallback.performThisWhenServiceEnds("true", myPointsRewardsData);
                    }
                } else {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", null);
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getPointsRewardsSubscriptionParser() {
        // Rewards-subscription handler. It only toasts the server message and passes nothing to
        // the callback, whatever the status.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                if (getStatus(jsonObject)) {

                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getNewsletterSubscriptionParser() {
        // Newsletter-settings handler. On success the reply is bound by Gson to NewsletterData. On
        // failure the data is null.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    if (serviceCallback != null) {
                        Gson gson = new Gson();
                        NewsletterData newsletterData = gson.fromJson(response, NewsletterData.class);
                        serviceCallback.performThisWhenServiceEnds("true", newsletterData);
                    }
                } else {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", null);
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getSaveNewsletterSubscriptionParser() {
        // Newsletter-save handler. Like the rewards subscription, it only toasts the message and
        // makes no callback.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                if (getStatus(jsonObject)) {

                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack addToCartParser() {
        // Add-to-cart handler. On success the message goes to the callback if one exists, or is
        // toasted otherwise. On failure it goes only to the callback, with no Toast.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", getMessage(jsonObject));
                    else
                        Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                } else {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", getMessage(jsonObject));
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getCartParser() {
        // Cart handler. It has three outcomes, chosen by Status and Success together.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                // Success is read before Status is checked, so every cart reply, failed ones
                // included, needs a boolean Success or JSONException is thrown.
                boolean success = jsonObject.getBoolean("Success");
                // Status true and Success true: the whole reply becomes a CartViewData. Status
                // true and Success false: the message is toasted, and the cart inside AllCartdata,
                // if present, is still reported as "true". Status false: the reply is bound to
                // ErrorBannerData and sent with "false".
                if (status) {
                    if (success) {
                        Gson gson = new Gson();
                        CartViewData cartViewData = gson.fromJson(response, CartViewData.class);
                        if (serviceCallback != null)
                            serviceCallback.performThisWhenServiceEnds("true", cartViewData);
                    } else {
                        Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                        // Without AllCartdata no callback is made in this branch; only the Toast
                        // appears.
                        if (jsonObject.has("AllCartdata")) {
                            // String concatenation turns the nested JSONObject into its JSON text
                            // so Gson can bind only the cart part. The leading space is skipped by
                            // Gson as whitespace.
                            String cart = " " + jsonObject.getJSONObject("AllCartdata");
                            Gson gson = new Gson();
                            CartViewData cartViewData = gson.fromJson(cart, CartViewData.class);
                            if (serviceCallback != null)
                                serviceCallback.performThisWhenServiceEnds("true", cartViewData);
                        }
                    }
                } else {
                    if (serviceCallback != null) {
                        Gson gson = new Gson();
                        ErrorBannerData errorBannerData = gson.fromJson(response, ErrorBannerData.class);
                        serviceCallback.performThisWhenServiceEnds("false", errorBannerData);
                    }
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack moveWishlistToCartParser() {
        // Move-to-cart handler for one wishlist item. The reply must carry Success, and the
        // message is toasted before any status check.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                boolean success = jsonObject.getBoolean("Success");
                Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                // With Status false only the Toast appears. With Success true and no callback the
                // same message is toasted a second time.
                if (status) {
                    if (success) {
                        if (serviceCallback != null) {
                            Gson gson = new Gson();
                            // On success the reply is bound to MyWishlistData, passing the
                            // remaining wishlist to the caller.
                            MyWishlistData myWishlistData = gson.fromJson(response, MyWishlistData.class);
                            serviceCallback.performThisWhenServiceEnds("true", myWishlistData);
                        } else {
                            Toast.makeText(context, getMessage(jsonObject),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (serviceCallback != null) {
                            Gson gson = new Gson();
                            // When Status is true but Success is false, the reply is read as
                            // ErrorBannerData and sent with "false".
                            ErrorBannerData errorBannerData = gson.fromJson(response, ErrorBannerData.class);
                            serviceCallback.performThisWhenServiceEnds("false", errorBannerData);
                        }
                    }
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getCheckoutDataParser() {
        // Checkout-data handler. It reads Success only after Status is true, so a failed status
        // needs no Success key.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                // Callers tell the three outcomes apart by tag and data: "true" with CheckoutData,
                // "false" with a ProductStock when Status is true but Success is false, and
                // "false" with null plus a Toast when Status is false.
                if (status) {
                    if (jsonObject.getBoolean("Success")) {
                        if (serviceCallback != null) {
                            Gson gson = new Gson();
                            CheckoutData checkoutData = gson.fromJson(response, CheckoutData.class);
                            serviceCallback.performThisWhenServiceEnds("true", checkoutData);
                        }
                    } else {
                        Gson gson = new Gson();
                        // The ProductStock binding happens before the null check, so it is parsed
                        // even when no callback is listening.
                        ProductStock productStock = gson.fromJson(response, ProductStock.class);
                        if (serviceCallback != null)
                            serviceCallback.performThisWhenServiceEnds("false", productStock);
                    }
                } else {
                    Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", null);
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack createOrderParser(final CheckoutData checkoutData) {
        // Order-placement handler. It fills the CheckoutData captured by createOrderParser instead
        // of creating a new one.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        CheckoutOrder checkoutOrder = gson.fromJson(response, CheckoutOrder.class);
                        // The parsed order is stored on the captured CheckoutData before the flags
                        // are checked. The caller's object therefore changes even when no callback
                        // follows; on success that same object is passed back.
                        checkoutData.setOrderdata(checkoutOrder);
                        // The success and status flags of the parsed CheckoutOrder must both be
                        // true as well. Otherwise nothing is reported, even though Success was
                        // true.
                        if (checkoutOrder.isSuccess() && checkoutOrder.isStatus()) {
                            if (serviceCallback != null)
                                serviceCallback.performThisWhenServiceEnds("true", checkoutData);
                        }
                    } else {
                        Gson gson = new Gson();
                        ProductStock productStock = gson.fromJson(response, ProductStock.class);
                        if (serviceCallback != null)
                            serviceCallback.performThisWhenServiceEnds("false", productStock);
                    }
                } else {
                    Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", null);
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getApplyPromoParser() {
        // Promo-apply handler. On success the whole reply is bound by Gson to a CartViewData and
        // passed with "true".
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    String message = getMessage(jsonObject);
                    Gson gson = new Gson();
                    CartViewData cartViewData = gson.fromJson(response, CartViewData.class);
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("true", cartViewData);
                    }
                } else {
                    // On failure the message is shown and the callback gets "false" with no data.
                    Toast.makeText(context, getMessage(jsonObject),
                            Toast.LENGTH_LONG).show();
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getRemovePromoParser() {
        // Promo-remove handler. It mirrors the apply handler: a CartViewData bound from the reply
        // on success.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    Gson gson = new Gson();
                    CartViewData cartViewData = gson.fromJson(response, CartViewData.class);
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("true", cartViewData);
                    }
                } else {
                    // On failure the message is shown and the callback gets "false" with no data.
                    Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getForgotPassParser() {
        // Forgot-password handler. It toasts the message, and on success closes the screen without
        // calling the callback. context must be an Activity.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                if (getStatus(jsonObject)) {
                    ((Activity) context).finish();
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getShippingParser() {
        // Shipping-method handler. It follows the checkout pattern for Status and Success, but
        // passes only part of the parsed CheckoutData.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        CheckoutData checkoutOrder = gson.fromJson(response, CheckoutData.class);
                        // Only the shipping_method part is passed, and only when both flags on the
                        // parsed CheckoutData are true. Otherwise the callback is skipped.
                        if (checkoutOrder.isSuccess() && checkoutOrder.isStatus()) {
                            if (serviceCallback != null)
                                serviceCallback.performThisWhenServiceEnds("true", checkoutOrder.getShipping_method());
                        }
                    } else {
                        Gson gson = new Gson();
                        ProductStock productStock = gson.fromJson(response, ProductStock.class);
                        if (serviceCallback != null)
                            serviceCallback.performThisWhenServiceEnds("false", productStock);
                    }
                } else {
                    Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", null);
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getPaymentParser() {
        // Payment-method handler. It matches the shipping handler, but its failure Toast uses
        // LENGTH_SHORT.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        CheckoutData checkoutOrder = gson.fromJson(response, CheckoutData.class);
                        // Only the payment_method part is passed on, under the same two-flag
                        // condition as shipping.
                        if (checkoutOrder.isSuccess() && checkoutOrder.isStatus()) {
                            if (serviceCallback != null)
                                serviceCallback.performThisWhenServiceEnds("true", checkoutOrder.getPayment_method());
                        }
                    } else {
                        Gson gson = new Gson();
                        ProductStock productStock = gson.fromJson(response, ProductStock.class);
                        if (serviceCallback != null)
                            serviceCallback.performThisWhenServiceEnds("false", productStock);
                    }
                } else {
                    Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_SHORT).show();
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", null);
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getGuestCheckoutParser(final CartViewData cartViewData) {
        // Guest-checkout handler. It merges the server reply with the cart captured in
        // cartViewData.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        CheckoutData checkoutOrder = gson.fromJson(response, CheckoutData.class);
                        // The item list comes from the local cart passed to
                        // getGuestCheckoutParser, not from the reply: one Items per ProCartBean,
                        // in cart order. Any items list Gson bound from the reply is replaced by
                        // setItemList.
                        ArrayList<CheckoutData.Items> arrayList = new ArrayList<>();
                        for (ProCartBean item : cartViewData.getCartItems()) {
                            // id, product id, quantity and special price are turned into strings
                            // by concatenation with "". getPrice() is passed for two consecutive
                            // arguments, and the order must match the Items constructor.
                            CheckoutData.Items citem = checkoutOrder.new Items("" + item.getId(), "" + item.getProductId(),
                                    item.getSku(), item.getName(), "" + item.getQty(), "" + item.getSpecialprice(), "", "", "",
                                    item.getPrice(), item.getPrice(), item.getOfflineFinalprice(), item.getCongattributeId(),
                                    item.getOptionId(), item.getSimpleProductId(), item.getConfigurableLabel(),
                                    item.getOptionLable(), item.isconfigurable());
                            arrayList.add(citem);
                        }
                        checkoutOrder.setItemList(arrayList);
                        // The subtotal comes from the app-wide cart in CartApplication, while
                        // grand total, discount and coupon code come from the captured
                        // CartViewData. Both should describe the same cart when this parser runs.
                        checkoutOrder.setSubtotal(CartApplication.getCart().getcost());
                        checkoutOrder.setGrand_total(cartViewData.getGrandTotal());
                        checkoutOrder.setDiscount(cartViewData.getDiscount());
                        checkoutOrder.setCoupon_code(cartViewData.getCouponcode());
                        // The overrides above are applied before this check, so the caller's
                        // CartViewData values are copied in even when the flags stop the callback.
                        if (checkoutOrder.isSuccess() && checkoutOrder.isStatus()) {
                            if (serviceCallback != null)
                                serviceCallback.performThisWhenServiceEnds("true", checkoutOrder);
                        }
                    } else {
                        Gson gson = new Gson();
                        ProductStock productStock = gson.fromJson(response, ProductStock.class);
                        if (serviceCallback != null)
                            serviceCallback.performThisWhenServiceEnds("false", productStock);
                    }
                } else {
                    Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_SHORT).show();
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", null);
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getAboutUsParser() {
        // About-page handler. It reads content on success and Message on failure, both with
        // getString, so whichever key applies must exist.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                String data;
                if (status) {
                    data = jsonObject.getString("content");
                } else {
                    data = jsonObject.getString("Message");
                }
                // The tag is null and there is no null check, so this parser needs a non-null
                // ServiceCallBack.
                serviceCallback.performThisWhenServiceEnds(null, data);
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getSyncCartParser() {
        // Cart-sync handler. On success the reply is bound to CartViewData. On failure the server
        // message is passed as the data, with no Toast.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    Gson gson = new Gson();
                    CartViewData cartViewData = gson.fromJson(response, CartViewData.class);
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", cartViewData);
                } else {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", getMessage(jsonObject));
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getErrorBannerParser() {
        // Error-banner handler. On success the reply is bound by Gson to ErrorBannerData. On
        // failure the data is null.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    if (serviceCallback != null) {
                        Gson gson = new Gson();
                        ErrorBannerData errorBannerData = gson.fromJson(response, ErrorBannerData.class);
                        serviceCallback.performThisWhenServiceEnds("true", errorBannerData);
                    }
                } else {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", null);
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getSaleDataParser() {
        // Sale-page handler. On success the whole reply is bound by Gson to SaleData. On failure
        // the data is null.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    if (serviceCallback != null) {
                        Gson gson = new Gson();
                        SaleData saleData = gson.fromJson(response, SaleData.class);
                        serviceCallback.performThisWhenServiceEnds("true", saleData);
                    }
                } else {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", null);
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getLogoutParser() {
        // Logout handler. The server message is passed as the data on success and on failure, and
        // only the tag differs.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", getMessage(jsonObject));
                } else {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", getMessage(jsonObject));
                }

            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getExceptionLogParser() {
        // Error-log upload handler. On success the data is the boxed status, which is true there.
        // A failed status produces no callback at all.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", getStatus(jsonObject));
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack addToCartofflineFromWishlistParser() {
        // Handler for offline items moved from the wishlist to the cart. Success must be present
        // in every reply, even though only Status decides the branch.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                boolean success = jsonObject.getBoolean("Success");
                if (status) {
                    Gson gson = new Gson();
                    // On success the reply is bound to WishlistOfflineResponse. On failure the
                    // message is toasted and the data is null.
                    WishlistOfflineResponse offlineResponse = gson.fromJson(response, WishlistOfflineResponse.class);
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", offlineResponse);
                } else {
                    Toast.makeText(context, getMessage(jsonObject),
                            Toast.LENGTH_LONG).show();
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", null);
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getProductStockParser() {
        // Stock-check handler. Success true gives "true" with null data. Success false gives
        // "false" with the reply bound to ProductStock. Status false gives a Toast and "false"
        // with null.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    if (jsonObject.getBoolean("Success")) {
                        if (serviceCallback != null)
                            serviceCallback.performThisWhenServiceEnds("true", null);
                    } else {
                        Gson gson = new Gson();
                        ProductStock productStock = gson.fromJson(response, ProductStock.class);
                        if (serviceCallback != null)
                            serviceCallback.performThisWhenServiceEnds("false", productStock);
                    }
                } else {
                    Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", null);
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack moveAllWishlistToCartParser() {
        // Move-all-to-cart handler. It follows the single-item move handler: a Toast first,
        // MyWishlistData on success, ErrorBannerData when Success is false, and only the Toast
        // when Status is false.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                boolean success = jsonObject.getBoolean("Success");
                Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                if (status) {
                    if (success) {
                        if (serviceCallback != null) {
                            Gson gson = new Gson();
                            MyWishlistData myWishlistData = gson.fromJson(response, MyWishlistData.class);
                            serviceCallback.performThisWhenServiceEnds("true", myWishlistData);
                        } else {
                            Toast.makeText(context, getMessage(jsonObject),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (serviceCallback != null) {
                            Gson gson = new Gson();
                            ErrorBannerData errorBannerData = gson.fromJson(response, ErrorBannerData.class);
                            serviceCallback.performThisWhenServiceEnds("false", errorBannerData);
                        }
                    }
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getPreOrderDataParser() {
        // Pre-order page handler. On success the reply is bound by Gson to PreOrderData. On
        // failure the data is null.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    if (serviceCallback != null) {
                        Gson gson = new Gson();
                        PreOrderData preOrderData = gson.fromJson(response, PreOrderData.class);
                        serviceCallback.performThisWhenServiceEnds("true", preOrderData);
                    }
                } else {
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("false", null);
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getPreOrderFormParser() {
        // Pre-order form handler. It toasts the message, and on success closes the screen without
        // calling the callback. context must be an Activity.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(context, getMessage(jsonObject), Toast.LENGTH_LONG).show();
                if (getStatus(jsonObject)) {
                    ((Activity) context).finish();
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getCountryDataParser() {
        // Country-data handler for the address form. Only Status is read from the reply.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    Gson gson = new Gson();
                    // The AddAddressData passed on is parsed from the fixed
                    // AppConstant.ADD_ADDRESS_JSON text, not from the reply, so its contents are
                    // the same on every call.
                    AddAddressData addAddressData = gson.fromJson(AppConstant.ADD_ADDRESS_JSON, AddAddressData.class);
                    if (serviceCallback != null)
                        serviceCallback.performThisWhenServiceEnds("true", addAddressData);
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }

    public ServiceClient.ParserCallBack getSumitDataParser() {
        // Form-submit handler. It reports only whether Status was true, and passes null data in
        // both cases.
        ServiceClient.ParserCallBack parserCallBack = new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack serviceCallback)
                    throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = getStatus(jsonObject);
                if (status) {
                    Gson gson = new Gson();
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("true", null);
                    }
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.performThisWhenServiceEnds("false", null);
                    }
                }
            }
        };
        return parserCallBack;
    }
}
