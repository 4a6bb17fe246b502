/*
 * Runs a three-step gift finder. It fetches a GiftFinderData from the gift-finder URL and then
 * shows GiftStyleFragment, from which the user moves on to GiftPriceFragment and
 * GiftSearchFragment. The fetched GiftFinderData is shared state: the fragments read it through
 * getGiftFinderData and write selections back through setGiftFinderData, so it must arrive before
 * any tab fragment is created. Each fragment calls clickingOnTab with its step index when its view
 * is built, which recolours the tabs and enables only the current and earlier ones. Requests are
 * tagged with sTAG so onDestroy can cancel them all.
 */
package com.belnoro.app;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.belnoro.Data.GiftFinderData;
import com.belnoro.R;
import com.belnoro.TMApplication;
import com.belnoro.constant.UrlConstants;
import com.belnoro.service.TmRequestCreator;

public class GiftFinderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag shared by every request this activity queues. It differs from GiftSearchFragment's tag,
     * so cancelling here leaves that fragment's requests alone.
     */
    private static final String sTAG = "tagThree";
    public TextView Style_btn, Price_btn, Search_btn;
    FragmentManager manager;
    private Context context;
    private ProgressBar progressBar;
    private GiftFinderData giftFinderData;
    private GiftStyleFragment giftStyleFragment;
    private GiftPriceFragment giftPriceFragment;
    private GiftSearchFragment giftSearchFragment;
    private LinearLayout gift_tab_lay;
    /**
     * Volley delivers the parsed GiftFinderData here; the log line records its arrival time.
     */
    Response.Listener responseListener = new Response.Listener<GiftFinderData>() {
        @Override
        public void onResponse(GiftFinderData response) {
            Log.i("stop", "" + System.currentTimeMillis());
            onApiResponse(response);
        }
    };
    /**
     * On failure only the spinner is hidden; giftFinderData is not set here, so no fragment is
     * shown.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    int customSetContentView() {
        return R.layout.activity_gift_finder;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        this.context = this;
        setShow_home(false);
        initViews();
        callService();

    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        gift_tab_lay = (LinearLayout) findViewById(R.id.gift_tab_lay);
        Style_btn = (TextView) findViewById(R.id.gift_style_tab);
        Price_btn = (TextView) findViewById(R.id.gift_price_tab);
        Search_btn = (TextView) findViewById(R.id.gift_search_tab);
        Style_btn.setOnClickListener(this);
        Price_btn.setOnClickListener(this);
        Search_btn.setOnClickListener(this);
    }

    private void callService() {
        // The request body is the store parameters from TmRequestCreator, serialised with
        // toString.
        String params = TmRequestCreator.getInstance(this).getStore().toString();
        TMApplication.serviceManager().setProgress(progressBar)
                .addRequest(UrlConstants.getInstance(context).URL_GIFT_FINDER, responseListener, errorListener, new TypeToken<GiftFinderData>() {
                }, sTAG, params);
    }

    /**
     * Stores the response before navigating, because the fragments read it in their onCreate. When
     * the status flag is false, the only visible change is the hidden spinner.
     */
    private void onApiResponse(GiftFinderData response) {
        progressBar.setVisibility(View.GONE);
        giftFinderData = response;
        if (giftFinderData.isStatus()) {
            giftStyleFragment = new GiftStyleFragment();
            giftStyleFragment = GiftStyleFragment.newInstance();
            navigateToFragment(context, giftStyleFragment);
        }
    }

    @Override
    public void onClick(View view) {
        manager = getSupportFragmentManager();
        manager.beginTransaction().setCustomAnimations(
                R.anim.enter_from_bottom,
                R.anim.exit_to_bottom);
        switch (view.getId()) {
            case R.id.gift_style_tab:
                // Going back to the style step pops one back-stack entry and clears the price
                // choice (position -1, empty value). A later price step therefore starts with
                // nothing selected and its bottom image hidden.
                FragmentManager fm1 = getSupportFragmentManager();
                if (fm1.getBackStackEntryCount() > 0) {
                    Log.i("GiftFinderActivity", "" + fm1.getBackStackEntryCount());
                    fm1.popBackStackImmediate();
                }
                giftFinderData.setSelected_price_pos(-1);
                giftFinderData.setSelected_price_value("");
                // Each tab fragment is created once and reused on later taps.
                if (giftStyleFragment == null) {
                    giftStyleFragment = GiftStyleFragment.newInstance();
                }
                navigateToFragment(context, giftStyleFragment);
                Log.i("gift_style_tab", "click");
                break;
            case R.id.gift_price_tab:
                if (giftPriceFragment == null) {
                    giftPriceFragment = GiftPriceFragment.newInstance();
                }
                navigateToFragment(context, giftPriceFragment);
                Log.i("gift_price_tab", "click");
                break;
            case R.id.gift_search_tab:
                if (giftSearchFragment == null) {
                    giftSearchFragment = GiftSearchFragment.newInstance();
                }
                navigateToFragment(context, giftSearchFragment);
                Log.i("gift_search_tab", "click");
                break;
        }
    }

    /**
     * priority is the step index: 0 is style, 1 is price, 2 is search. Tabs up to and including
     * that step get this activity as their click listener, and later tabs get none; at step 1, for
     * example, style and price respond but search does not. The current tab uses the server's
     * selected colour with white text, and the others use the unselected colour with black text.
     * Color.parseColor throws IllegalArgumentException if those strings are not valid colours.
     * gift_tab_lay is hidden on the style step and visible on the other two, and any other value
     * changes nothing.
     */
    public void clickingOnTab(int priority) {
        switch (priority) {
            case 0:
                Style_btn.setOnClickListener(this);
                Price_btn.setOnClickListener(null);
                Search_btn.setOnClickListener(null);

                Style_btn.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));
                Price_btn.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
                Search_btn.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));

                Style_btn.setTextColor(getResources().getColor(R.color.white));
                Price_btn.setTextColor(getResources().getColor(R.color.black));
                Search_btn.setTextColor(getResources().getColor(R.color.black));
                gift_tab_lay.setVisibility(View.GONE);
                break;

            case 1:
                Style_btn.setOnClickListener(this);
                Price_btn.setOnClickListener(this);
                Search_btn.setOnClickListener(null);

                Style_btn.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
                Price_btn.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));
                Search_btn.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));

                Style_btn.setTextColor(getResources().getColor(R.color.black));
                Price_btn.setTextColor(getResources().getColor(R.color.white));
                Search_btn.setTextColor(getResources().getColor(R.color.black));
                gift_tab_lay.setVisibility(View.VISIBLE);
                break;

            case 2:
                Style_btn.setOnClickListener(this);
                Price_btn.setOnClickListener(this);
                Search_btn.setOnClickListener(this);

                Style_btn.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
                Price_btn.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
                Search_btn.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));

                Style_btn.setTextColor(getResources().getColor(R.color.black));
                Price_btn.setTextColor(getResources().getColor(R.color.black));
                Search_btn.setTextColor(getResources().getColor(R.color.white));
                gift_tab_lay.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("GiftFinderActivity", "onDestroy Called");
        TMApplication.serviceManager().cancelAllRequest(sTAG);
    }

    public GiftFinderData getGiftFinderData() {
        return giftFinderData;
    }

    public void setGiftFinderData(GiftFinderData giftFinderData) {
        this.giftFinderData = giftFinderData;
    }

    /**
     * The system back key and the action-bar back button both go through handleBackStack.
     */
    @Override
    public void onBackPressed() {
        handleBackStack();
    }

    @Override
    public void handleActionBarBackPress() {
        handleBackStack();
    }

    /**
     * With more than one back-stack entry, only one is popped and the activity stays. Otherwise
     * the remaining entry is popped and BaseActivity's back handling runs; calling super directly
     * avoids re-entering this class's onBackPressed.
     */
    public void handleBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            Log.i("MainActivity", "popping backstack" + fm.getBackStackEntryCount());
            fm.popBackStack();
        } else {
            fm.popBackStack();
            Log.i("MainActivity", "nothing on backstack, calling super");
            super.onBackPressed();
        }
    }
}
