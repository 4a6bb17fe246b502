/*
 * Binds wishlist entries to list rows and handles two row actions: removing an item and moving it
 * to the cart. A logged-in user goes through server calls; a user who is not logged in goes
 * through local storage and a separate offline service. onClick stores the tapped row index in
 * addToCartpos or wishlistpos, disables the fragment's buttons and starts a request. The matching
 * callback later reads that same index to update ad_list, re-enable the buttons and refresh, or it
 * replaces R.id.container with an error screen. A new request of each kind first cancels the
 * previous one of that kind.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.ErrorBannerData;
import com.belnoro.Data.MyWishlistData;
import com.belnoro.Data.WishlistOfflineResponse;
import com.belnoro.R;
import com.belnoro.app.ErrorFragmentEmpty;
import com.belnoro.app.MyWishlistActivity;
import com.belnoro.app.MyWishlistFragment;
import com.belnoro.cart.CartApplication;
import com.belnoro.cart.ProCartBean;
import com.belnoro.constant.Utils;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;
import com.belnoro.sql.TMDbHelper;

import java.util.ArrayList;
import java.util.List;

public class MyWishlistAdapter extends BaseAdapter implements View.OnClickListener {
    MyWishlistFragment myWishlistFragment;
    Context context;
    List<MyWishlistData.WishlistData> ad_list;
    LayoutInflater inflater;
    ImageLoader imgLoader;
    /**
     * One client is held per request kind so that a repeated tap can cancel a still-running
     * request of the same kind before starting another.
     */
    private ServiceClient addCart_Client, removeFromWishlist_Client, errorPage_client, addToCartOffline_client;
    private ProgressBar progressBar;
    /**
     * These are row indexes captured in onClick and read back in the callbacks. addToCartpos
     * serves both move-to-cart paths, and wishlistpos serves the server removal, so each must stay
     * unchanged until its response arrives.
     */
    private int addToCartpos, wishlistpos;
    /**
     * The cart entry is built from the tapped item before a logged-in move request, and it is
     * added to the local cart only after the server confirms.
     */
    private ProCartBean bean;
    /*Call back for getErrorBanner service:
    * */
    private ServiceClient.ServiceCallBack errorBanner_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String result, Object object) {
            // On "true" the object is cast to ErrorBannerData to build the empty-wishlist screen.
            // Any other result leaves the current screen as it is. This path is reached when an
            // offline removal leaves the local wishlist empty.
            if (result.equalsIgnoreCase("true")) {
                ((MyWishlistActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, ErrorFragmentEmpty.newInstance("My Wishlist", (ErrorBannerData) object, context.getString(R.string.wishlist_empty_error_msg), R.mipmap.empty_wishlist_emoticon300)).commit();
            }
        }
    };
    /*Listeners*/
    ServiceClient.ServiceCallBack addCartFromWishlist_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String result, Object object) {
            // On a non-"true" result the object is still cast to ErrorBannerData, so the service
            // must return banner data along with a failure.
            if (result.equalsIgnoreCase("true")) {
                MyWishlistData wishlistData = (MyWishlistData) object;
			/*If the returned wishlist size differs from the current list, the item was moved:
            * add it to the local cart unless it is already there, then refresh the list.
            * */
                if (wishlistData.getWishlistData().size() != ad_list.size()) {
                    // If the cart is null or empty, the bean is added directly. Otherwise
                    // duplicates are skipped by comparing ids as strings, ignoring case. For
                    // example, wishlist id "42" and cart productId 42 give "42" equals "42", so
                    // nothing is added.
                    if (CartApplication.getCart().getCartItems() != null && CartApplication.getCart().getCartItems().size() > 0) {
                        // addToCartpos still indexes the old list here because setAd_list only
                        // runs after this lookup.
                        String get_from_wishlist_product_id = ad_list.get(addToCartpos).getProductId();
                        boolean isInCart_Flag = false;

                        for (ProCartBean proCartBean : CartApplication.getCart().getCartItems()) {
                            String cart_id = proCartBean.getProductId() + "";
                            if (get_from_wishlist_product_id.equalsIgnoreCase(cart_id)) {
                                isInCart_Flag = true;
                                break;
                            }
                        }
                        if (!isInCart_Flag) {
                            CartApplication.getCart().addToCart(bean);
                        }
                    } else {
                        CartApplication.getCart().addToCart(bean);
                    }
                    // The list is replaced by the server's list. When the sizes match, nothing is
                    // replaced and only the buttons are re-enabled.
                    setAd_list(wishlistData.getWishlistData());
                    notifyDataSetChanged();
                }
                myWishlistFragment.enable_btn();
            }else {
                ((MyWishlistActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, ErrorFragmentEmpty.newInstance("My Wishlist", (ErrorBannerData) object, context.getString(R.string.wishlist_empty_error_msg), R.mipmap.empty_wishlist_emoticon300)).commit();
            }
        }
    };

    /*Call back for removeFromWishlist server service:
     *
     **/

    ServiceClient.ServiceCallBack removeFromWishlist_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String result, Object object) {
            if (result.equalsIgnoreCase("true")) {
                // The row is removed by the index saved in onClick; the list is not reloaded from
                // the server.
                ad_list.remove(wishlistpos);
                myWishlistFragment.enable_btn();
                notifyDataSetChanged();
            } else {
                ((MyWishlistActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, ErrorFragmentEmpty.newInstance("My Wishlist", (ErrorBannerData) object, context.getString(R.string.wishlist_empty_error_msg), R.mipmap.empty_wishlist_emoticon300)).commit();

            }


        }
    };


    /*Call back for moving a single wishlist item to the cart for a user who is not logged in
     * */
    ServiceClient.ServiceCallBack addCartFromWishlist_offline_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String result, Object object) {
            // On failure the container is reset to a new MyWishlistFragment rather than an error
            // banner.
            if (result.equalsIgnoreCase("true")) {
                Log.i("MyWishlistAdapter", "welcome_callback");
                WishlistOfflineResponse wh = (WishlistOfflineResponse) object;
                // The local row is deleted by product id before the in-memory entry is removed,
                // because the id is read from ad_list at addToCartpos.
                TMDbHelper.deleteWishlistItemById(context, ad_list.get(addToCartpos).getProductId() + "");
                Toast.makeText(context, "Product has been moved to cart.", Toast.LENGTH_LONG).show();
                ad_list.remove(addToCartpos);
                // Emptiness is judged from the local database, not from ad_list. When nothing
                // remains, the banner carried in the service response fills the empty screen, and
                // the buttons stay disabled.
                if (TMDbHelper.getWishlistData(context).size() > 0) {
                    myWishlistFragment.enable_btn();
                    notifyDataSetChanged();
                } else {
                    ErrorBannerData bannerData = new ErrorBannerData(wh.getErrorbanner());
                    ((MyWishlistActivity) context).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, ErrorFragmentEmpty.newInstance("My Wishlist", bannerData, context.getString(R.string.wishlist_empty_error_msg), R.mipmap.empty_wishlist_emoticon300)).commit();
                }
            } else {
                ((MyWishlistActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, MyWishlistFragment.newInstance()).commit();


            }

        }
    };

    /**
     * The list is kept by reference, so removals in the callbacks also change the caller's list.
     * progressBar is passed on to the service calls, and the fragment supplies enable_btn and
     * disable_btn.
     */
    public MyWishlistAdapter(Context context, List<MyWishlistData.WishlistData> ad_list, ProgressBar progressBar, MyWishlistFragment myWishlistFragment) {
        this.context = context;
        this.ad_list = ad_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgLoader = ImageLoader.getInstance();
        this.progressBar = progressBar;
        this.myWishlistFragment = myWishlistFragment;
    }

    @Override
    public int getCount() {
        return ad_list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position itself, not the entry. Callers that need the data use
        // getWishList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertview, ViewGroup viewGroup) {
        final MyWishlistData.WishlistData data = ad_list.get(pos);
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. The ViewHolder stored in the
        // tag saves repeating findViewById on every bind.
        if (convertview == null) {
            convertview = inflater.inflate(R.layout.mywishlist_list_item, null);
            holder = new ViewHolder();

            holder.imgview = (ImageView) convertview.findViewById(R.id.adlistitem_img);

            holder.title = (TextView) convertview.findViewById(R.id.productlistitem_title);

            holder.finalPrice = (TextView) convertview.findViewById(R.id.productlistitem_finalprice);

            holder.price = (TextView) convertview.findViewById(R.id.productlistitem_price);

            holder.earnpoints = (TextView) convertview.findViewById(R.id.productlistitem_earnpoints);

            holder.quantity_edt = (EditText) convertview.findViewById(R.id.whishlist_quantity);
            //Initializing all views
            holder.addToCart = (TextView) convertview.findViewById(R.id.add_to_cart_btn);
            holder.outOfStock = (TextView) convertview.findViewById(R.id.out_of_stock);
            holder.removeWishlist_img = (ImageView) convertview.findViewById(R.id.removewishlist_img);

            holder.size = (TextView) convertview.findViewById(R.id.configurable_size_label);
            convertview.setTag(holder);

        } else {
            holder = (ViewHolder) convertview.getTag();
        }
//Image Loader for image loading

        imgLoader.displayImage(data.getImgUrl(), holder.imgview);
        //set product title
        holder.title.setText(data.getProductName());
        // set final price, and the struck-through original price if any discount
        holder.finalPrice.setText(data.getFinalPrice());

        // The price strings are compared ignoring case. For example, a final price of "80" and a
        // price of "100" show 100 struck through, while equal strings hide the original price.
        if (!data.getFinalPrice().equalsIgnoreCase(data.getPrice())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(data.getPrice());
            holder.price.setPaintFlags(holder.price.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            holder.price.setVisibility(View.GONE);
        }
        holder.quantity_edt.setText(data.getQty());
        // The tag holds the row index so the focus listener, which may fire after the view is
        // recycled or rows are removed, can find the entry to update.
        holder.quantity_edt.setTag(pos);
        holder.quantity_edt.setSelectAllOnFocus(true);
        // A new listener replaces the old one on every bind. A typed quantity is written back into
        // ad_list only when focus leaves the field.
        holder.quantity_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("hasFocus",""+hasFocus);
                if (!hasFocus){

                    int position= (Integer) v.getTag();
                    // This guards against a stale tag after rows were removed. For example, a tag
                    // of 3 when the list has shrunk to 3 entries returns early.
                    if (position >= ad_list.size()) {
                        return;
                    }
                    Log.i("position",""+position);
                    EditText qtyField = (EditText) v;
                    Log.i("Caption",""+qtyField.getText().toString());

                    ad_list.get(position).setQty(qtyField.getText().toString());
                }

            }
        });
        //Visible out of stock and invisible  addTO Cart button if data is outofstock
        if (data.isOutOfStock()) {
            holder.outOfStock.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the button's space in the row layout.
            holder.addToCart.setVisibility(View.INVISIBLE);
        } else {
            holder.outOfStock.setVisibility(View.GONE);
            holder.addToCart.setVisibility(View.VISIBLE);
        }
        //Setting tags and click listener
        holder.removeWishlist_img.setTag(pos);
        // Both buttons carry the row index and share this adapter as their listener; onClick tells
        // them apart by view id.
        holder.addToCart.setTag(pos);
        holder.removeWishlist_img.setOnClickListener(this);
        holder.addToCart.setOnClickListener(this);
        // For an item whose option is already chosen (isCart), the title is cut to one line and
        // the option line is shown, for example "Size: M".
        if (data.isCart()) {
            holder.title.setSingleLine(true);
            holder.title.setMaxLines(1);
            holder.size.setVisibility(View.VISIBLE);

            holder.size.setText(data.getConfigurableLabel() + ": " + data.getOptionLable());
        } else {
            holder.size.setVisibility(View.GONE);
            holder.title.setSingleLine(false);
            holder.title.setMaxLines(2);
        }

        return convertview;
    }

    /**
     * Returns the live list, including quantities typed into rows whose fields have lost focus.
     */
    public List<MyWishlistData.WishlistData> getWishList() {
        return ad_list;
    }


    /*on Click Listener*/

    @Override
    public void onClick(View v) {
        // Clearing focus first makes the quantity field's listener run, so a typed quantity is
        // saved into ad_list before the action reads the item.
        View focused = v.getRootView().findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
        switch (v.getId()) {
            /*Remove from wishlist. It hits the server for a logged-in user and removes from local storage for an offline user
             * */
            case R.id.removewishlist_img:
                wishlistpos = (Integer) v.getTag();
                Log.i("wishlistpos", "" + wishlistpos);
                // The buttons stay disabled until a callback or the offline branch re-enables
                // them.
                myWishlistFragment.disable_btn();
                if (Utils.isUserLoggedIn(context)) {
                    if (removeFromWishlist_Client != null) {
                        removeFromWishlist_Client.cancelService();
                    }
                    // The response is handled in removeFromWishlist_callback, which removes the
                    // row at wishlistpos.
                    removeFromWishlist_Client = TmHelper.removeFromWishlist(context, null, removeFromWishlist_callback, ad_list.get(wishlistpos).getProductId() + "");
                } else {

                    // Offline removal happens at once: the item is deleted locally, its row is
                    // dropped, and the error banner is fetched only if the local store is now
                    // empty.
                    TMDbHelper.deleteWishlistItemById(context, ad_list.get(wishlistpos).getProductId() + "");
                    Toast.makeText(context, context.getString(R.string.remove_wishlist_msg), Toast.LENGTH_LONG).show();
                    ad_list.remove(wishlistpos);
                    if (TMDbHelper.getWishlistData(context).size() > 0) {
                        myWishlistFragment.enable_btn();                    } else {
                        if (errorPage_client != null) {
                            errorPage_client.cancelService();
                        }
                        errorPage_client = TmService.getErrorBanner(context, progressBar, errorBanner_callback);

                    }
                    notifyDataSetChanged();
                }

                break;
             /*Move to cart if item is not configurable.
             * If it is configurable then check its cart status. If it is true then
             * move item to cart, otherwise
             * show alert to choose option for this product.
             **/
            case R.id.add_to_cart_btn:
                Log.i("addtocart", "onClick");
                addToCartpos = (Integer) v.getTag();
                Log.i("addToCartpos", "" + addToCartpos);
                // A configurable item without a chosen option only shows a toast; the buttons are
                // not disabled and no request is made.
                final MyWishlistData.WishlistData prod = ad_list.get(addToCartpos);
                /*A configurable item needs an option chosen before it can be moved to the cart*/
                if (prod.isconfigurable()&& !prod.isCart()) {
                    Toast.makeText(context, "Please choose option for this product.", Toast.LENGTH_LONG).show();
                } else{
                    myWishlistFragment.disable_btn();
                    if (Utils.isUserLoggedIn(context)) {
                        bean = new ProCartBean(prod);
                        if (addCart_Client != null)
                            addCart_Client.cancelService();
                        addCart_Client = TmService.moveWishlistToCart(context, progressBar, addCartFromWishlist_callback, ad_list.get(addToCartpos));
                    } else {

                        // The offline service takes a list, so the single item is wrapped in a
                        // one-element list.
                        List<MyWishlistData.WishlistData> wishlistDataList = new ArrayList<MyWishlistData.WishlistData>();
                        wishlistDataList.clear();
                        wishlistDataList.add(prod);

                        /*Cancel any pending request before starting a new one*/

                        if (addToCartOffline_client != null)
                            addToCartOffline_client.cancelService();
                          addToCartOffline_client=TmService.addToCartOfflineFromWishlist(context,progressBar,addCartFromWishlist_offline_callback,wishlistDataList);

                    }
                }


                break;

        }
    }

    /**
     * Replaces the backing list without notifying the view. Callers must call
     * notifyDataSetChanged, as the add-to-cart callback does.
     */
    public void setAd_list(List<MyWishlistData.WishlistData> ad_list) {
        this.ad_list = ad_list;
    }

    public class ViewHolder {
        TextView title;
        ImageView imgview;
        TextView finalPrice;
        TextView price;

        TextView earnpoints;
        EditText quantity_edt;
        public TextView addToCart;
        TextView outOfStock;
        ImageView removeWishlist_img;
        TextView size;

    }
}
