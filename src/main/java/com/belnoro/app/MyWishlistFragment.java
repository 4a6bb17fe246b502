/*
 * Shows the user's wishlist, taking items from a remote service through TmService when the user is
 * logged in and from the local database through TMDbHelper otherwise. getData picks the source,
 * and both paths end in setData. setData fills the list and enables the buttons, or, when there
 * are no items, requests an error banner whose callback swaps in an ErrorFragmentEmpty. The
 * buttons update quantities, add all items to the cart, or show a share placeholder. Each kind of
 * request has its own ServiceClient field: a running request of that kind is cancelled before a
 * new one starts, and all five are cancelled in onDestroy.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnoro.Data.ErrorBannerData;
import com.belnoro.Data.MyWishlistData;
import com.belnoro.Data.WishlistOfflineResponse;
import com.belnoro.R;
import com.belnoro.adapter.MyWishlistAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.constant.Utils;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;
import com.belnoro.sql.TMDbHelper;

import java.util.ArrayList;
import java.util.List;

public class MyWishlistFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private RelativeLayout rootLayout;
    private TextView errorTextView;
    private ProgressBar progressBar;
    private ListView listView;
    private Button updateWishlist_btn, addAllToCart_btn, shareWishlist_btn;
    /**
     * One client per request kind, so that restarting one request cancels only its own earlier
     * call and onDestroy can stop each of them.
     */
    private ServiceClient client, update_client, errorPage_client, moveWishlistClient, addToCartOffline_client;

    private MyWishlistData myWishlistData;
    /**
     * The list that onItemClick indexes by row position, so every place that gives the adapter a
     * new list also stores it here to keep rows and entries matched.
     */
    private ArrayList<MyWishlistData.WishlistData> wishlistDataArrayList;
    private MyWishlistAdapter wishlistAdapter;

    private LinearLayout button_lay;
    /**
     * Only the logged-out add-to-cart path sets this, and addCartFromWishlist_offline_callback
     * reads it later, so it must keep its value until that response arrives.
     */
    private boolean isConfigurable_msg_flag=false;
    
    /**
     * Hides the whole button bar so that a second update or add-to-cart cannot start while one is
     * running.
     */
    public void disable_btn(){
        button_lay.setVisibility(View.GONE);
    }
    
    /**
     * Shows the button bar again once an action has finished or was refused locally.
     */
    public void enable_btn(){
    	button_lay.setVisibility(View.VISIBLE);
    }

    /**
     * Takes no arguments; the offline add-to-cart failure path uses a new instance to reload the
     * screen from scratch.
     */
    public static Fragment newInstance() {
        MyWishlistFragment fragment = new MyWishlistFragment();
        return fragment;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_mywishlist;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) root.findViewById(R.id.rootLayout);
        errorTextView = (TextView) root.findViewById(R.id.error_textview);
        button_lay = (LinearLayout) root.findViewById(R.id.button_lay);
        progressBar = getProgressBar();
        listView = (ListView) root.findViewById(R.id.mywishlist_lv);
        updateWishlist_btn = (Button) root.findViewById(R.id.update_wishlist_btn);
        addAllToCart_btn = (Button) root.findViewById(R.id.addtocart_btn);
        shareWishlist_btn = (Button) root.findViewById(R.id.share_wishlist_btn);
        updateWishlist_btn.setOnClickListener(this);
        addAllToCart_btn.setOnClickListener(this);
        shareWishlist_btn.setOnClickListener(this);

        updateWishlist_btn.setClickable(false);
        addAllToCart_btn.setClickable(false);
        button_lay.setVisibility(View.GONE);
        getData();
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.WISHLIST;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A logged-in user gets the list asynchronously through wishlist_callback, and any earlier
     * fetch is cancelled first so that only one response reaches setData. A logged-out user's list
     * is read from the local database and shown at once.
     */
    private void getData() {
        if (Utils.isUserLoggedIn(getActivity())) {
            if (client != null) {
                client.cancelService();
            }
            client = TmService.getWishlistData(getActivity(), progressBar, wishlist_callback);
        } else {
            wishlistDataArrayList = TMDbHelper.getWishlistData(getActivity());
            Log.i("wishlist_size", "" + wishlistDataArrayList.size());
            setData(wishlistDataArrayList);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A null or empty list counts as "no wishlist": nothing is bound, and an error banner is
     * requested instead, which errorBanner_callback turns into the empty-state screen.
     */
    private void setData(ArrayList<MyWishlistData.WishlistData> wishlistDataArrayList) {
        if (wishlistDataArrayList!=null && wishlistDataArrayList.size() > 0) {
            updateWishlist_btn.setClickable(true);
            addAllToCart_btn.setClickable(true);
            // Assumes all items are out of stock and stops at the first one in stock. For example,
            // three items with the second in stock set this to false after two checks, so add-all
            // stays visible.
            boolean isOutOfStock = true;
            for (MyWishlistData.WishlistData wishlistData : wishlistDataArrayList) {
                if (!wishlistData.isOutOfStock()) {
                    isOutOfStock = false;
                    break;
                }
            }
            if (isOutOfStock) {
                addAllToCart_btn.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) updateWishlist_btn.getLayoutParams();
                // With add-all gone, the update button gets weight 3 inside the LinearLayout so
                // that it takes up the freed space.
                params.weight = 3;
                updateWishlist_btn.setLayoutParams(params);
            } else {
                addAllToCart_btn.setVisibility(View.VISIBLE);
            }
            rootLayout.setVisibility(View.VISIBLE);
            errorTextView.setVisibility(View.GONE);
            button_lay.setVisibility(View.VISIBLE);
            // A new adapter is built on each call and receives this fragment as well as the list
            // and the progress bar.
            wishlistAdapter = new MyWishlistAdapter(getActivity(), wishlistDataArrayList, progressBar, MyWishlistFragment.this);
            listView.setAdapter(wishlistAdapter);
            listView.setOnItemClickListener(this);
        } else {
            if (errorPage_client != null) {
                errorPage_client.cancelService();
            }
            errorPage_client = TmService.getErrorBanner(getActivity(), progressBar, errorBanner_callback);
        }
        
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position is used directly as an index into wishlistDataArrayList, and the
        // empty-string concatenation turns the product id into the String the detail screen's
        // bundle expects.
        bundle.putString("ProductId", "" + wishlistDataArrayList.get(position).getProductId());
        gotoActivity(ProductDetailActivity.class, bundle);
    }

    ServiceClient.ServiceCallBack wishlist_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            // The service reports success as the text "true", compared without regard to case. On
            // success the response is a MyWishlistData. Otherwise it is cast to ErrorBannerData
            // and the empty-state fragment replaces this one in R.id.container.
            if (message.equalsIgnoreCase("true")) {
                myWishlistData = (MyWishlistData) response;
                wishlistDataArrayList = myWishlistData.getWishlistData();
                setData(wishlistDataArrayList);
            } else {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, ErrorFragmentEmpty.newInstance("My Wishlist", (ErrorBannerData) response, getActivity().getString(R.string.wishlist_empty_error_msg), R.mipmap.empty_wishlist_emoticon300)).commit();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_wishlist_btn:
                listView.requestFocus();
                disable_btn();
                updateWishlist();
                break;
            case R.id.addtocart_btn:
                listView.requestFocus();
                disable_btn();
                if (Utils.isUserLoggedIn(getActivity())) {
                    if(moveWishlistClient!=null){
                        moveWishlistClient.cancelService();
                    }
                    // The list sent is whatever the adapter currently holds, not the field, and
                    // the reply is handled in movewishlist_callback.
                    moveWishlistClient = TmService.moveAllWishlistToCart(getActivity(),progressBar,movewishlist_callback,wishlistAdapter.getWishList());
                } else {
                    List<MyWishlistData.WishlistData> wishlistDataList = wishlistAdapter.getWishList();
                    int count=0;
                    isConfigurable_msg_flag=false;
                    // Counts the configurable items. For example, with four items of which one is
                    // configurable, count ends at 1, so the request still goes out with all four
                    // items and the flag is set.
                    for(MyWishlistData.WishlistData wishlistData : wishlistAdapter.getWishList()){
                        if(wishlistData.isconfigurable()){
                            // This flag is read by addCartFromWishlist_offline_callback to put the
                            // configurable-product notice in front of the result toast. It is
                            // cleared before each scan of the list.
                            isConfigurable_msg_flag=true;
                            count++;
                        }
                    }
                    // configurable products can't be added offline; skip the request if nothing else is left
                    if(wishlistDataList.size()==count){
                        // Reached when count equals the list size: every item is configurable, for
                        // example two out of two. No request is sent, so the bar has to be
                        // restored here.
                        Toast.makeText(getActivity(),R.string.configurable_product_msg,Toast.LENGTH_LONG).show();
    					enable_btn();
                    }else{
	                    if(addToCartOffline_client!=null){
	                        addToCartOffline_client.cancelService();
	                    }
	                    addToCartOffline_client = TmService.addToCartOfflineFromWishlist(getActivity(),progressBar,addCartFromWishlist_offline_callback,wishlistDataList);
	                }
                }
                break;
            case R.id.share_wishlist_btn:
                // Share only shows a placeholder toast. It does not hide the bar or send a
                // request.
                showShortToast("WIP for share Wishlist");
                break;
        }
    }

    /**
     * isLessThan is set to true just above its test, so only the first branch runs. A logged-in
     * user's quantities go to the server, and update_callback restores the bar. A logged-out
     * user's quantities are written to the local database at once, so the bar is restored right
     * away.
     */
    private void updateWishlist() {
        List<MyWishlistData.WishlistData> wishlistDataList = wishlistAdapter.getWishList();
        boolean isLessThan = true;
        if (isLessThan) {
            if (Utils.isUserLoggedIn(getActivity())) {
                if (update_client != null) {
                    update_client.cancelService();
                }
                update_client = TmService.updateMyWishlistService(getActivity(), progressBar, update_callback, wishlistDataList);
            } else {
                TMDbHelper.updateWishlistQTYById(getActivity(), wishlistDataList);
                showLongToast(getString(R.string.wishlist_update_msg));
                enable_btn();
            }
        } else {
            showLongToast("Please take the number of quantity less than 4. ");
        }
    }

    ServiceClient.ServiceCallBack update_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            // The bar is restored before the result is checked, so it comes back on success and on
            // failure alike. The shown list is not reloaded here.
            enable_btn();
            if (message.equalsIgnoreCase("true")) {

            }
        }
    };

    private ServiceClient.ServiceCallBack errorBanner_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            // Only a successful banner fetch replaces the screen. On failure nothing changes, so
            // the list stays unbound and the button bar stays hidden.
            if (message.equalsIgnoreCase("true")) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, ErrorFragmentEmpty.newInstance("My Wishlist", (ErrorBannerData) response, getActivity().getString(R.string.wishlist_empty_error_msg), R.mipmap.empty_wishlist_emoticon300)).commit();
            }
        }
    };

    public ServiceClient.ServiceCallBack movewishlist_callback = new ServiceClient.ServiceCallBack(){
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            // On success the returned list replaces both the field and the adapter's data so that
            // onItemClick positions still match. The bar is restored only in this branch, because
            // the failure branch replaces the whole fragment.
            if (message.equalsIgnoreCase("true")) {
                myWishlistData= (MyWishlistData) response;
               wishlistDataArrayList=myWishlistData.getWishlistData();
                wishlistAdapter.setAd_list(wishlistDataArrayList);
                wishlistAdapter.notifyDataSetChanged();
                enable_btn();
           }else{
               getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, ErrorFragmentEmpty.newInstance("My Wishlist", (ErrorBannerData) response, getActivity().getString(R.string.wishlist_empty_error_msg), R.mipmap.empty_wishlist_emoticon300)).commit();

           }
        }
    };
    ServiceClient.ServiceCallBack addCartFromWishlist_offline_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            // Full success clears the local wishlist table and shows the empty-state screen with
            // the banner from the response. Partial success deletes only the product ids that were
            // added, then re-reads the remaining items from the database into the field and the
            // adapter.
            if (message.equalsIgnoreCase("true")) {
                Log.i("MyWishlistAdapter", "welcome_callback");
                WishlistOfflineResponse wh = (WishlistOfflineResponse) response;
                if (wh.isSuccess()) {
                    TMDbHelper.deleteWishlistTable(getActivity());

                    ErrorBannerData bannerData=new ErrorBannerData(wh.getErrorbanner());
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, ErrorFragmentEmpty.newInstance("My Wishlist", bannerData, getActivity().getString(R.string.wishlist_empty_error_msg), R.mipmap.empty_wishlist_emoticon300)).commit();
                } else {
                    ArrayList<WishlistOfflineResponse.Product> productArrayList    =   wh.getSuccessproduct();
                    for(WishlistOfflineResponse.Product p : productArrayList){
                        TMDbHelper.deleteWishlistItemById(getActivity(), p.getProductId());
                    }
                    wishlistDataArrayList = TMDbHelper.getWishlistData(getActivity());
                    wishlistAdapter.setAd_list(wishlistDataArrayList);
                }
                // A message such as "A\nB" is split at its first line break into the two arguments
                // "A" and "B" of twoline_string. When the flag is set, the configurable-product
                // notice is put in front of the first part.
                if(wh.getMessage().contains("\n")){
                    if(!isConfigurable_msg_flag){
                        showLongToast(getString(R.string.twoline_string,wh.getMessage().substring(0, wh.getMessage().indexOf("\n")), wh.getMessage().substring(wh.getMessage().indexOf("\n")+1)));
                    }else{
                        showLongToast(getString(R.string.twoline_string,getString(R.string.configurable_product_msg)+" \n "+wh.getMessage().substring(0, wh.getMessage().indexOf("\n")), wh.getMessage().substring(wh.getMessage().indexOf("\n")+1)));
                    }
                }
                else if(isConfigurable_msg_flag){
                    showLongToast(getString(R.string.configurable_product_msg)+" \n "+wh.getMessage());
                }
                else{
                    showLongToast(wh.getMessage());

                }
                wishlistAdapter.notifyDataSetChanged();
            } else {
                Log.i("MyWishlistFragment", "Unable to add any product");
                // A new instance runs getData from customOnCreateView, so the screen is rebuilt
                // from the local database.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, MyWishlistFragment.newInstance()).commit();

            }
            // Runs after both the success and the failure branch, so the bar always comes back
            // once the offline add-to-cart answers.
            enable_btn();
        }
    };

    @Override
    public void onDestroy() {
        // Cancels each request that may still be running. Their callbacks call getActivity() and
        // touch this fragment's views, so they should not run once the fragment is being
        // destroyed.
        super.onDestroy();
        if (client != null) {
            client.cancelService();
        }
        if (update_client != null) {
            update_client.cancelService();
        }
        if (errorPage_client != null) {
            errorPage_client.cancelService();
        }
        if(moveWishlistClient!=null){
            moveWishlistClient.cancelService();

        }
        if (addToCartOffline_client != null) {
            addToCartOffline_client.cancelService();
        }
    }
}
