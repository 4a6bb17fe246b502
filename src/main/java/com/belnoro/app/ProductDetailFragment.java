/*
 * Shows one product's details. It reads a product id and a configurable flag from its arguments,
 * requests the product through TmService once the view is built, and fills the screen from the
 * ProductDetailData that the callback receives. That ProductDetailData object is shared state:
 * click handlers, wishlist actions and cart callbacks all read or change it, so they assume the
 * detail callback has already succeeded. Wishlist taps go to the server for logged-in users and to
 * the local TMDbHelper table otherwise. Add-to-cart and buy-now disable both buttons, call
 * TmService.addToCart, and restore or swap the buttons in their callbacks. Each ServiceClient
 * field holds the latest request of its kind, so it can be cancelled before a new one starts and
 * again in onDestroy.
 */
package com.belnoro.app;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.ConfigurableProduct;
import com.belnoro.Data.MyWishlistData;
import com.belnoro.Data.ProductDetailData;
import com.belnoro.Data.WishlistAddData;
import com.belnoro.R;
import com.belnoro.adapter.ConfigurableProductSizeRecyclerAdapter;
import com.belnoro.adapter.ImageViewPagerAdapter;
import com.belnoro.adapter.RelatedProductGridAdapter;
import com.belnoro.cart.CartApplication;
import com.belnoro.cart.ProCartBean;
import com.belnoro.constant.AppConstant;
import com.belnoro.constant.Utils;
import com.belnoro.helper.ExpandableHeightGridView;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;
import com.belnoro.sql.TMDbHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

/**
 * Listens for clicks on its own buttons and layouts and for image pager taps, so one onClick
 * switch handles every view by its id.
 */
public class ProductDetailFragment extends BaseFragment implements View.OnClickListener, ImageViewPagerAdapter.ViewPagerItemClickListener {
    /**
     * Holds the id from the arguments and is used only for the detail request; later actions use
     * the id inside productDetailData, and performWishlistOpration hides this field behind a local
     * variable of the same name.
     */
    private String productId;
    /**
     * Holds one client per request kind; each is cancelled before a replacement of the same kind
     * starts, and all four are cancelled in onDestroy.
     */
    private ServiceClient serviceClient, addToWishlist_Client, removeFromWishlist_Client, addToCart_client;
    private ImageLoader img_loader;
    private Context context;
    private ExpandableHeightGridView relatedProductGridView;
    private ViewPager adImage_pager;
    private CirclePageIndicator pager_indicator;
    private RelativeLayout scroll_lay, descriptionLay, techSpecificationLay, colorLay, shareLay, writeReviewLay, reviewLay, out_of_stock_lay;
    private ProgressBar progressBar;
    private TextView productTitle, shortDetail, finalPrice, price, earnPoints, earnPointPrifix, earnPointSufix, reviewTag, outOfStock, size_tag;
    private View pagerSuggestionView;
    private RatingBar ratingBar;
    private ImageView wishlist_img, discount_img1;
    private RelativeLayout size_lay;
    private TextView discount_txt1;
    /**
     * change starts false and flips on every wishlist tap. isConfigurable starts from the
     * arguments and is overwritten with the server's value once the product loads.
     */
    private boolean change = false, isConfigurable;
    private ProductDetailData productDetailData;
    /**
     * Once the product has loaded this list is never empty: an empty image list from the server is
     * replaced by one blank entry, so get(0) always has an element.
     */
    private ArrayList<String> proructImages;
    private RelatedProductGridAdapter relatedProductGridAdapter;
    private MaterialShowcaseView.Builder colorShowCase;
    private RecyclerView size_recycler;
    private ConfigurableProductSizeRecyclerAdapter recyclerAdapter;
    /**
     * Holds the ids in the local wishlist table, read once in onCreate and used only to mark the
     * loaded product for logged-out users.
     */
    private ArrayList<Integer> productIdList;
    /**
     * Rebuilt by showCase on every setData call; the delayed runnable posted in setData reads it.
     */
    private MaterialShowcaseSequence sequence;
    private Button buyNowBtn, addToCartBtn, gotoToCartBtn;
    /**
     * Built in addToCart just before the request; parseAddorBuyResponse adds it to the cart only
     * after a "true" response.
     */
    private ProCartBean bean;
    private WebView keyfeature_webView;

    /**
     * The bundle keys here must match the ones onCreate reads. The configurable flag is only a
     * starting value until the server's answer replaces it.
     */
    public static ProductDetailFragment newInstance(String productId, boolean isConfigurable) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        Bundle b = new Bundle();
        b.putString("ProductId", productId);
        b.putBoolean("isconfigurable", isConfigurable);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to be created through newInstance, so that the arguments bundle
        // exists.
        productId = getArguments().getString("ProductId");
        isConfigurable = getArguments().getBoolean("isconfigurable", false);

        // Read once. Wishlist changes made on this screen update productDetailData's flag, not
        // this list.
        productIdList = TMDbHelper.getProductIdListFromWishlist(getActivity());
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_product_detail;
    }

    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        img_loader = ImageLoader.getInstance();
        // initView must run before the request, because the callback writes into the views that
        // initView looks up.
        initView(view);
        getProductdetailData();
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.PRODUCT_DETAIL;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        scroll_lay = (RelativeLayout) view.findViewById(R.id.scroll_lay);
        progressBar = getProgressBar();
        adImage_pager = (ViewPager) view.findViewById(R.id.productdetail_img_pager);
        pager_indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        productTitle = (TextView) view.findViewById(R.id.product_title);
        pagerSuggestionView = (View) view.findViewById(R.id.suggestion_img);
        shortDetail = (TextView) view.findViewById(R.id.product_short_feature);
        finalPrice = (TextView) view.findViewById(R.id.product_finalprice);
        price = (TextView) view.findViewById(R.id.product_price);
        earnPoints = (TextView) view.findViewById(R.id.earnpoints);
        earnPointPrifix = (TextView) view.findViewById(R.id.earnpoints_prefix);
        earnPointSufix = (TextView) view.findViewById(R.id.earnpoints_sufix);
        keyfeature_webView = (WebView) view.findViewById(R.id.keyfeature_webview);
        // Settings apply before any content is loaded. The cache mode prefers cached content over
        // the network, and JavaScript is enabled for the key-feature HTML that setData loads.
        keyfeature_webView.clearCache(false);
        keyfeature_webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        keyfeature_webView.getSettings().setJavaScriptEnabled(true);
        ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        reviewTag = (TextView) view.findViewById(R.id.reviews_tag);
        colorLay = (RelativeLayout) view.findViewById(R.id.color_lay);
        shareLay = (RelativeLayout) view.findViewById(R.id.share_lay);
        writeReviewLay = (RelativeLayout) view.findViewById(R.id.writereview_lay);
        techSpecificationLay = (RelativeLayout) view.findViewById(R.id.specification_tag_lay);
        descriptionLay = (RelativeLayout) view.findViewById(R.id.description_tag_lay);
        reviewLay = (RelativeLayout) view.findViewById(R.id.reviews_tag_lay);
        outOfStock = (TextView) view.findViewById(R.id.out_of_stock);
        out_of_stock_lay = (RelativeLayout) view.findViewById(R.id.out_of_stock_lay);
        addToCartBtn = (Button) view.findViewById(R.id.addtocart_btn);
        gotoToCartBtn = (Button) view.findViewById(R.id.gototocart_btn);
        buyNowBtn = (Button) view.findViewById(R.id.buynow_btn);

        // Each clickable area routes to this fragment's onClick, which switches on the view id, so
        // these ids must match its case labels.
        addToCartBtn.setOnClickListener(this);
        gotoToCartBtn.setOnClickListener(this);
        buyNowBtn.setOnClickListener(this);
        techSpecificationLay.setOnClickListener(this);
        descriptionLay.setOnClickListener(this);
        reviewLay.setOnClickListener(this);
        shareLay.setOnClickListener(this);
        writeReviewLay.setOnClickListener(this);
        relatedProductGridView = (ExpandableHeightGridView) view.findViewById(R.id.productdetail_relatedItem_gv);
        wishlist_img = (ImageView) view.findViewById(R.id.productwishlist_img);
        wishlist_img.setOnClickListener(this);
        discount_img1 = (ImageView) view.findViewById(R.id.discount_img1);
        discount_txt1 = (TextView) view.findViewById(R.id.discount_txt1);
        size_recycler = (RecyclerView) view.findViewById(R.id.size_recycler);
        size_lay = (RelativeLayout) view.findViewById(R.id.size_lay);
        size_tag = (TextView) view.findViewById(R.id.size_tag);
    }

    private void getProductdetailData() {
        // Cancels an earlier detail request before a new one is made, so only the latest client is
        // kept.
        if (serviceClient != null) {
            serviceClient.cancelService();
        }
        // Keeps the returned client so onDestroy can cancel it. The progress bar from BaseFragment
        // is handed to the service along with the callback.
        serviceClient = TmService.getProductDetailsData(getActivity(), progressBar, product_callback, productId, isConfigurable);
    }

    /**
     * Handles the detail result. A status of "true" (any letter case) stores the data, refreshes
     * isConfigurable and fills the screen; any other status finishes the host activity.
     */
    ServiceClient.ServiceCallBack product_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String status, Object data) {
            if (status.equalsIgnoreCase("true")) {
                productDetailData = (ProductDetailData) data;
                // The server's value replaces the argument, so the size picker and cart rules
                // follow the product as loaded.
                isConfigurable = productDetailData.isConfigurable();

                // Logged-in users keep the wishlist flag the server sent. For logged-out users the
                // local table can only set it to true here, never clear it.
                if (!Utils.isUserLoggedIn(getActivity())) {
                    Log.i("not login", "product_Detail_page");
                    if (productIdList.contains(productDetailData.getProductId())) {
                        productDetailData.setInWishlist(true);
                    }
                }

                scroll_lay.setVisibility(View.VISIBLE);
                // An empty image list becomes a single blank entry, so the pager still shows one
                // page and the later proructImages.get(0) calls find an element.
                if (productDetailData.getProductImages().size() > 0) {
                    proructImages = productDetailData.getProductImages();

                } else {
                    proructImages = new ArrayList<String>();
                    proructImages.add("");
                }
                setImageViewPager(proructImages);
                setData(productDetailData);
            } else {
                // A failed load closes the whole screen rather than showing an error inside it.
                getActivity().finish();
            }

        }
    };


    /**
     * Passes this fragment as the page click listener, so a tap reaches onViewPagerClick with that
     * page's index. The indicator needs a pager that already has an adapter, which is why
     * setAdapter comes first.
     */
    private void setImageViewPager(ArrayList<String> arr_img) {
        adImage_pager.setAdapter(new ImageViewPagerAdapter(getActivity(), arr_img, this, true));
        pager_indicator.setViewPager(adImage_pager);
        pager_indicator.setPageColor(getResources().getColor(R.color.windowBackground));
        pager_indicator.setFillColor(getResources().getColor(R.color.button_color));
    }

    /**
     * Fills each section from the loaded product and decides which controls show: the
     * struck-through price, rating, related products, wishlist icon, stock state, cart buttons,
     * offer badge and size picker. It also wires the related-product and size clicks and schedules
     * the showcase. The related-product branch must run before showCase, because showCase reads
     * colorLay's visibility.
     */
    private void setData(final ProductDetailData productDetailData) {
        productTitle.setText(productDetailData.getProductName());
        shortDetail.setText(productDetailData.getShortDescription());
        finalPrice.setText(productDetailData.getFinalPrice());
        // The original price appears struck through only when its text differs from the final
        // price. The comparison is on strings, case-insensitive, so "10.00" and "10" still show
        // both prices.
        if (!productDetailData.getFinalPrice().equalsIgnoreCase(productDetailData.getPrice())) {
            price.setVisibility(View.VISIBLE);
            price.setText(productDetailData.getPrice());
            price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        earnPoints.setText(productDetailData.getEarnPoint() + " Points");
        earnPointPrifix.setText(productDetailData.getEarnPointPrefix());
        earnPointSufix.setText(productDetailData.getEarnPointSufix());
        // Wraps the key features in a small grey div and loads them as HTML with no base URL.
        keyfeature_webView.loadDataWithBaseURL(null, "<div style=\"font-size:10px; color:#6D6D6D; \">"+productDetailData.getKeyFeature()+"</div>", "text/html", "UTF-8", null);

        // A rating of exactly "0" hides the bar and leaves the review count text unset; any other
        // value must parse as a float or this throws.
        if (productDetailData.getRating().equalsIgnoreCase("0")) {
            ratingBar.setVisibility(View.GONE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            float rating = Float.parseFloat(productDetailData.getRating());
            // rating arrives as a percentage; scale it to five stars
            rating = 5 * rating / 100;
            Log.i("Rating", "" + rating);
            // Example: a value of 80 gives 5 * 80 / 100 = 4.0 stars.
            ratingBar.setRating(rating);
            ratingBar.setStepSize((float) 0.3);
            reviewTag.setText("Reviews (" + productDetailData.getReviewsCount() + ")");
        }
        // With no related products the related section is hidden and the share and write-review
        // slots each get weight 1.5 to take up its space. These casts require both slots to sit in
        // a LinearLayout.
        if (productDetailData.getRelatedProductCount() == 0) {
            colorLay.setVisibility(View.GONE);
            LinearLayout.LayoutParams shareParams = (LinearLayout.LayoutParams) shareLay.getLayoutParams();
            shareParams.weight = 1.5f;
            shareLay.setLayoutParams(shareParams);

            LinearLayout.LayoutParams reviewParams = (LinearLayout.LayoutParams) writeReviewLay.getLayoutParams();
            reviewParams.weight = 1.5f;
            writeReviewLay.setLayoutParams(reviewParams);
        } else {
            colorLay.setVisibility(View.VISIBLE);
            // Uses one column per related product so they all sit in a single row; for example, 3
            // related products give 3 columns.
            relatedProductGridView.setNumColumns(productDetailData.getRelatedProductCount());

            relatedProductGridAdapter = new RelatedProductGridAdapter(getActivity(), productDetailData.getRelatedProduct());
            relatedProductGridView.setExpanded(true);
            relatedProductGridView.setAdapter(relatedProductGridAdapter);
            // Opens another detail screen for the tapped related product, passing only that
            // product's id in the bundle.
            relatedProductGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ProductId", productDetailData.getRelatedProduct().get(position).getProductId());
                    gotoActivity(ProductDetailActivity.class, bundle);
                }
            });
        }
        // R.mipmap.wishlist marks an item in the wishlist and wishlist1 one that is not, the same
        // pairing the wishlist callbacks and the local branch use.
        if (productDetailData.isInWishlist()) {
            wishlist_img.setImageResource(R.mipmap.wishlist);
        } else {
            wishlist_img.setImageResource(R.mipmap.wishlist1);
        }
        // Out of stock shows the notice and leaves the cart buttons as the layout declares them.
        // In stock shows both buttons, and for a simple product swaps them for go-to-cart if its
        // id is already in the cart. Configurable products make this choice per size, in the size
        // click handler.
        if (productDetailData.isOutOfStock()) {
            out_of_stock_lay.setVisibility(View.VISIBLE);
        } else {
            out_of_stock_lay.setVisibility(View.GONE);
            addToCartBtn.setVisibility(View.VISIBLE);
            buyNowBtn.setVisibility(View.VISIBLE);

            if (!isConfigurable) {
                if (CartApplication.isInCart(productDetailData.getProductId())) {
                    setbuttonVisibilty(false);
                } else {
                    setbuttonVisibilty(true);
                }
            }
        }
        // Hides the offer image and text when the offer is blank after trimming; otherwise shows
        // both with the offer text.
        if (productDetailData.getOffer().trim().equals("") && productDetailData.getOffer().trim().length() < 1) {
            discount_img1.setVisibility(View.GONE);
            discount_txt1.setVisibility(View.GONE);
        } else {
            discount_img1.setVisibility(View.VISIBLE);
            discount_txt1.setVisibility(View.VISIBLE);
            discount_txt1.setText(productDetailData.getOffer());
        }
        scroll_lay.setVisibility(View.VISIBLE);
        scroll_lay.setVisibility(View.VISIBLE);

        // Runs after the related section's visibility is set, because showCase only adds the color
        // step when colorLay is visible.
        showCase();
        // new Handler() binds to the calling thread's looper and runs the step 500 ms later. On
        // first use the sequence starts; once it has fired, a fresh color showcase is built and
        // shown on its own, and its singleUse key makes the library skip it after one display.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen may have been left during the delay.
                if (getActivity() == null)
                    return;
                // With no related products the sequence has no items, and the fallback branch is
                // skipped because colorLay is hidden.
                if (!sequence.hasFired())
                    sequence.start();
                else if (colorLay.getVisibility() == View.VISIBLE)
                    showColorShowcase().show(getActivity());
            }
        }, 500);

        // The size picker appears only for configurable products that are in stock; otherwise it
        // is hidden.
        if (isConfigurable && !productDetailData.isOutOfStock()) {
            size_lay.setVisibility(View.VISIBLE);

            size_tag.setText(productDetailData.getConfigurableLabel());

            size_recycler.setHasFixedSize(true);
            LinearLayoutManager layoutManagerForBrands = new LinearLayoutManager(getActivity());
            layoutManagerForBrands.setOrientation(
                    LinearLayoutManager.HORIZONTAL
            );
            size_recycler.setLayoutManager(layoutManagerForBrands);
            // Takes productDetailData along with the variant list so it can read the selected
            // position when it draws each size.
            recyclerAdapter = new ConfigurableProductSizeRecyclerAdapter(getActivity(), productDetailData.getConfigurableProducts(), productDetailData);

            size_recycler.setAdapter(recyclerAdapter);
            recyclerAdapter.setOnItemClickListener(new ConfigurableProductSizeRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Stores the tapped position in productDetailData, where addToCart and the
                    // add-to-cart callback read it, then redraws the list so the new selection
                    // shows.
                    final ConfigurableProduct configurableProduct = productDetailData.getConfigurableProducts().get(position);
                    productDetailData.setSelectedPosition(position);

                    recyclerAdapter.setProductDetailData(productDetailData);
                    recyclerAdapter.notifyDataSetChanged();

                    String simple_productId = "";
                    String optionId = "";
                    String configAttributeId = "";

                    // Reads the ids of the selected variant; with no selection they stay empty.
                    if (productDetailData.getSelectedPosition() > -1) {
                        simple_productId = productDetailData.getConfigurableProducts().get(productDetailData.getSelectedPosition()).getSimpleProductId();
                        optionId = productDetailData.getConfigurableProducts().get(productDetailData.getSelectedPosition()).getOptionId();
                        configAttributeId = productDetailData.getConfigurableProducts().get(productDetailData.getSelectedPosition()).getConfigAttributeId();
                    }

                    CartApplication.isInCartAdd(productDetailData.getProductId(), simple_productId, optionId, configAttributeId, isConfigurable);
                    // Buttons swap per variant. If this product and variant are already in the
                    // cart, only go-to-cart shows, so picking a size that was already added hides
                    // Add to Cart and Buy Now.
                    if (CartApplication.isInCartAdd(productDetailData.getProductId(), simple_productId, optionId, configAttributeId, isConfigurable)) {
                        setbuttonVisibilty(false);
                    } else {
                        setbuttonVisibilty(true);
                    }
                }
            });
        } else {
            size_lay.setVisibility(View.GONE);
        }

    }

    /**
     * Changes the icon, the view tag and the data flag only on a "true" response. On any other
     * response nothing changes, so the icon keeps its old state.
     */
    ServiceClient.ServiceCallBack addToWishlist_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String response, Object message) {
            if (response.equalsIgnoreCase("true")) {
                wishlist_img.setImageResource(R.mipmap.wishlist);
                wishlist_img.setTag(true);

                productDetailData.setInWishlist(true);
            }
        }
    };

    /**
     * Mirrors the add callback: the empty icon, a false tag and a cleared flag, applied only on a
     * "true" response.
     */
    ServiceClient.ServiceCallBack removeFromWishlist_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String response, Object message) {
            if (response.equalsIgnoreCase("true")) {
                wishlist_img.setImageResource(R.mipmap.wishlist1);
                wishlist_img.setTag(false);
                productDetailData.setInWishlist(false);
            }
        }
    };

    /**
     * Dispatches by view id. The share, wishlist, specification, review and cart cases read
     * productDetailData or proructImages, which are set only after the detail callback succeeds.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.share_lay:
                TmHelper.shareIntent(getActivity(), productDetailData.getProductName(), productDetailData.getUrl(), productDetailData.getSiteurl());
                break;
            case R.id.productwishlist_img:
                performWishlistOpration();
                // change flips on every tap, before any server reply and whatever that reply turns
                // out to be.
                change = !change;
                break;
            case R.id.specification_tag_lay:
                // The specification and review cases open the same activity with the full product
                // data and differ only in SelectedTab, 0 here and 1 for reviews.
                Bundle b = new Bundle();
                b.putSerializable("DATA", productDetailData);
                b.putInt("SelectedTab", 0);
                // ImgUrl is the first pager image, which is the blank entry when the product came
                // with no images.
                b.putString("ImgUrl", proructImages.get(0));
                gotoActivity(ProductSpecificationsPagerActivity.class, b);
                break;
            case R.id.description_tag_lay:
                showShortToast("WIP for description");
                break;
            case R.id.writereview_lay:
                Bundle bundle2 = new Bundle();
                bundle2.putString("ProductId", "" + productDetailData.getProductId());
                gotoActivity(AddReviewActivity.class, bundle2);
                break;
            case R.id.reviews_tag_lay:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("DATA", productDetailData);
                bundle1.putInt("SelectedTab", 1);
                bundle1.putString("ImgUrl", proructImages.get(0));
                gotoActivity(ProductSpecificationsPagerActivity.class, bundle1);
                break;
            case R.id.addtocart_btn:
                // A configurable product needs a size first. A selected position of -1 means none
                // was picked, which shows a toast instead of making a request.
                if (isConfigurable) {
                    if (productDetailData.getSelectedPosition() > -1) {
                        addToCart(false);
                    } else {
                        Toast.makeText(getActivity(), R.string.select_size_msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    addToCart(false);
                }
                break;
            case R.id.buynow_btn:
                if (isConfigurable) {
                    if (productDetailData.getSelectedPosition() > -1) {
                        addToCart(true);
                    } else {
                        Toast.makeText(getActivity(), R.string.select_size_msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    addToCart(true);
                }
                break;
            case R.id.gototocart_btn:
                gotoActivity(CartActivity.class, null);
                break;

            default:
                break;
        }
    }

    /**
     * Toggles the wishlist state using productDetailData.isInWishlist(). For logged-in users it
     * sends a request whose callback updates the icon on success; for logged-out users it changes
     * the local table and the icon at once.
     */
    private void performWishlistOpration() {
        if (Utils.isUserLoggedIn(getActivity())) {
            if (productDetailData.isInWishlist()) {
                // Cancels any pending removal before starting a new one, the same pattern the add
                // branch follows.
                if (removeFromWishlist_Client != null) {
                    removeFromWishlist_Client.cancelService();
                }
                removeFromWishlist_Client = TmService.removeFromWishlistListingService(getActivity(), progressBar, removeFromWishlist_callback, productDetailData.getProductId() + "");
            } else {
                if (addToWishlist_Client != null) {
                    addToWishlist_Client.cancelService();
                }

                ArrayList<String> productIdList = new ArrayList();
                productIdList.add(productDetailData.getProductId() + "");

                ArrayList<WishlistAddData> wishlistAddDataArrayList = new ArrayList<>();


                String productId = productDetailData.getProductId() + "";
                String simpleProductId = "";
                String optionId = "";
                String configAttributeId = "";
                // The wishlist entry uses the first configurable variant, not the size currently
                // selected. With no variant list the ids stay empty.
                if (isConfigurable && productDetailData.getConfigurableProducts() != null && productDetailData.getConfigurableProducts().size() > 0) {
                    simpleProductId = productDetailData.getConfigurableProducts().get(0).getSimpleProductId();
                    optionId = productDetailData.getConfigurableProducts().get(0).getOptionId();
                    configAttributeId = productDetailData.getConfigurableProducts().get(0).getConfigAttributeId();
                }
                // The request takes a list, here holding a single entry for this product.
                WishlistAddData wishlistAddData = new WishlistAddData(productId, simpleProductId, optionId, configAttributeId, isConfigurable);
                wishlistAddDataArrayList.add(wishlistAddData);

                addToWishlist_Client = TmHelper.addToWishlistNew(getActivity(), progressBar, addToWishlist_callback, wishlistAddDataArrayList);
            }
        } else {
            // logged-out users keep their wishlist in the local database
            if (productDetailData.isInWishlist()) {
                Log.i("isInWishlist", "true");
                // The local row is removed, and the toast and icon change follow at once without
                // waiting for any response.
                TMDbHelper.deleteWishlistItemById(getActivity(), productDetailData.getProductId() + "");
                Toast.makeText(getActivity(), getActivity().getString(R.string.remove_wishlist_msg), Toast.LENGTH_LONG).show();
                wishlist_img.setImageResource(R.mipmap.wishlist1);
                wishlist_img.setTag(false);
                productDetailData.setInWishlist(false);
            } else {
                MyWishlistData myWishlistData = new MyWishlistData();

                String simple_productId = "";
                String optionId = "";
                String configAttributeId = "";

                if (isConfigurable) {
                    if (productDetailData.getConfigurableProducts() != null && productDetailData.getConfigurableProducts().size() > 0) {
                        simple_productId = productDetailData.getConfigurableProducts().get(0).getSimpleProductId();
                        optionId = productDetailData.getConfigurableProducts().get(0).getOptionId();
                        configAttributeId = productDetailData.getConfigurableProducts().get(0).getConfigAttributeId();
                    }
                }
                // Stores a local row with quantity "1", the first pager image, the price fields,
                // the stock flag and the first variant's ids.
                MyWishlistData.WishlistData wishlistData =
                        myWishlistData.new WishlistData(productDetailData.getProductId() + "",
                                productDetailData.getProductName(),
                                "1", productDetailData.getPrice(),
                                proructImages.get(0),
                                productDetailData.getEarnPoint() + "",
                                productDetailData.getSpecialPrice(),
                                productDetailData.getFinalPrice(),
                                "",
                                productDetailData.isOutOfStock(), isConfigurable, simple_productId, optionId, configAttributeId);
                TMDbHelper.insertWishlistItem(wishlistData, getActivity());
                Toast.makeText(getActivity(), getActivity().getString(R.string.add_wishlist_msg), Toast.LENGTH_LONG).show();
                wishlist_img.setImageResource(R.mipmap.wishlist);
                wishlist_img.setTag(true);
                productDetailData.setInWishlist(true);
            }

        }
    }

    /**
     * Disables both buttons before anything else so repeated taps cannot start duplicate requests.
     * Each path below decides whether to enable them again.
     */
    private void addToCart(boolean isBuyNow) {

        buyNowBtn.setClickable(false);
        buyNowBtn.setEnabled(false);
        addToCartBtn.setClickable(false);
        addToCartBtn.setEnabled(false);

        String simple_productId = "";
        String optionId = "";
        String configAttributeId = "";

        if (isConfigurable) {
            // Relies on a valid selected position; onClick only calls this for a configurable
            // product once a size has been picked.
            simple_productId = productDetailData.getConfigurableProducts().get(productDetailData.getSelectedPosition()).getSimpleProductId();
            optionId = productDetailData.getConfigurableProducts().get(productDetailData.getSelectedPosition()).getOptionId();
            configAttributeId = productDetailData.getConfigurableProducts().get(productDetailData.getSelectedPosition()).getConfigAttributeId();
        }

        CartApplication.isInCartAdd(productDetailData.getProductId(), simple_productId, optionId, configAttributeId, isConfigurable);
        // If this item is already in the cart, a toast says so. Configurable products get their
        // buttons back so another size can be picked, while simple products keep both disabled.
        if (CartApplication.isInCartAdd(productDetailData.getProductId(), simple_productId, optionId, configAttributeId, isConfigurable)) {
            Toast.makeText(getActivity(), R.string.already_cart_msg, Toast.LENGTH_SHORT).show();
            if (isConfigurable) {
                buyNowBtn.setClickable(true);
                buyNowBtn.setEnabled(true);
                addToCartBtn.setClickable(true);
                addToCartBtn.setEnabled(true);
            }
        } else {
            // bean takes the product as it is now; parseAddorBuyResponse adds it to the cart only
            // after a successful response.
            bean = new ProCartBean(productDetailData);
            if (addToCart_client != null) {
                addToCart_client.cancelService();
            }
            // The quantity is always "1". Buy now and add to cart differ only in which callback
            // receives the result.
            if (isBuyNow) {
                addToCart_client = TmService.addToCart(getActivity(), progressBar, buyNowcallback, productDetailData, "1");
            } else {
                addToCart_client = TmService.addToCart(getActivity(), progressBar, addToCartcallback, productDetailData, "1");
            }
        }
    }


    /**
     * On success, adds the bean and, when a size is picked, swaps the buttons according to whether
     * that variant is now in the cart. On failure, enables both buttons again. The server message
     * is shown either way.
     */
    private ServiceClient.ServiceCallBack addToCartcallback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String response, Object message) {
            if (response.equalsIgnoreCase("true")) {
                parseAddorBuyResponse(false);

                if (productDetailData.getSelectedPosition() > -1) {
                    String simple_productId = productDetailData.getConfigurableProducts().get(productDetailData.getSelectedPosition()).getSimpleProductId();
                    String optionId = productDetailData.getConfigurableProducts().get(productDetailData.getSelectedPosition()).getOptionId();
                    String configAttributeId = productDetailData.getConfigurableProducts().get(productDetailData.getSelectedPosition()).getConfigAttributeId();


                    if (CartApplication.isInCartAdd(productDetailData.getProductId(), simple_productId, optionId, configAttributeId, isConfigurable)) {
                        setbuttonVisibilty(false);
                    } else {
                        setbuttonVisibilty(true);
                    }
                }
            } else {
                buyNowBtn.setClickable(true);
                buyNowBtn.setEnabled(true);
                addToCartBtn.setClickable(true);
                addToCartBtn.setEnabled(true);
            }
            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
            // Configurable products always get both buttons enabled again at the end, whatever the
            // response, so another size can be added.
            if (isConfigurable) {
                buyNowBtn.setClickable(true);
                buyNowBtn.setEnabled(true);
                addToCartBtn.setClickable(true);
                addToCartBtn.setEnabled(true);
            }
        }
    };

    /**
     * Shows the server message first. On success it adds the bean, opens the cart and finishes
     * this activity, leaving the buttons disabled; on failure both buttons come back.
     */
    private ServiceClient.ServiceCallBack buyNowcallback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String response, Object message) {
            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
            if (response.equalsIgnoreCase("true")) {
                parseAddorBuyResponse(true);
                gotoActivity(CartActivity.class, null);
                getActivity().finish();
            } else {
                buyNowBtn.setClickable(true);
                buyNowBtn.setEnabled(true);
                addToCartBtn.setClickable(true);
                addToCartBtn.setEnabled(true);
            }
        }
    };

    @Override
    public void onViewPagerClick(int position, View view) {
        // Hands TmHelper the same list the pager shows together with the tapped index, so
        // positions line up.
        TmHelper.dispatchImageViewPagerIntent(getActivity(), proructImages, position);
    }


    /**
     * Cancels each client that was started; a client that was never started is still null and is
     * skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceClient != null) {
            serviceClient.cancelService();
        }
        if (addToWishlist_Client != null) {
            addToWishlist_Client.cancelService();
        }

        if (removeFromWishlist_Client != null) {
            removeFromWishlist_Client.cancelService();
        }
        if (addToCart_client != null) {
            addToCart_client.cancelService();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Uses the first image as the cart item's picture, then adds the bean to the cart.
     */
    private void parseAddorBuyResponse(boolean isAddOrBuy) {
        if (proructImages != null && proructImages.size() > 0) {
            bean.setImageurl(proructImages.get(0));
        }
        CartApplication.getCart().addToCart(bean);
        // triggers onPrepareOptionsMenu so the menu reflects the updated cart
        getActivity().invalidateOptionsMenu();

        // For simple products the flag picks the buttons: buy now passes true, which keeps Add to
        // Cart and Buy Now visible, while add to cart passes false, which switches to go-to-cart.
        if (!isConfigurable) {
            setbuttonVisibilty(isAddOrBuy);
        }


    }

    /**
     * true shows Add to Cart and Buy Now and hides Go to Cart; false does the reverse, so only one
     * of the two states is visible at a time.
     */
    private void setbuttonVisibilty(boolean isAddOrBuy) {
        if (isAddOrBuy) {
            addToCartBtn.setVisibility(View.VISIBLE);
            buyNowBtn.setVisibility(View.VISIBLE);
            gotoToCartBtn.setVisibility(View.GONE);
        } else {
            addToCartBtn.setVisibility(View.GONE);
            buyNowBtn.setVisibility(View.GONE);
            gotoToCartBtn.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds a new sequence under the DETAIL_SHOWCASE_ID key, which the library uses to tell
     * whether the sequence has already fired. Its only possible item is the color step, added when
     * the related section is visible.
     */
    private void showCase() {
        ShowcaseConfig config = new ShowcaseConfig();

        sequence = new MaterialShowcaseSequence(getActivity(), "DETAIL_SHOWCASE_ID");
        sequence.setConfig(config);
        if (colorLay.getVisibility() == View.VISIBLE)
            sequence.addSequenceItem(showColorShowcase());

    }

    /**
     * Builds a new showcase each call, aimed at the related-product grid with a 150 by 200
     * rectangle. The singleUse key DETAIL_COLOR_SHOWCASE lets the library record the display and
     * skip it later.
     */
    private MaterialShowcaseView showColorShowcase() {

        colorShowCase = new MaterialShowcaseView.Builder(getActivity())
                .setTarget(relatedProductGridView)
                .setShape(new RectangleShape(150, 200))
                .setDismissText(getString(R.string.gotit))
                .setContentText(getString(R.string.showcase_detail_color))
                .singleUse("DETAIL_COLOR_SHOWCASE");

        return colorShowCase.build();

    }

    /**
     * Returns true when the wishlist icon has been tapped an odd number of times on this screen,
     * whether or not those requests succeeded.
     */
    public boolean isChange() {
        return change;
    }
}
