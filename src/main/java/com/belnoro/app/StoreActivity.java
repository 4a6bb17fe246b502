/*
 * Lists stores from the store service and lets the user pick one. customOnCreate starts the
 * request at once and keeps its client so onDestroy can cancel it. The callback fills the list on
 * a "true" message and otherwise shows the error view. A tap saves the store's id, name and base
 * URL, restarts push registration, moves on to the welcome screen and closes this one.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.belnoro.Data.StoreData;
import com.belnoro.R;
import com.belnoro.adapter.StoreAdapter;
import com.belnoro.constant.Utils;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import eu.inloop.easygcm.GcmHelper;

import java.util.ArrayList;

/**
 * Store selection. The picked store is saved and WelcomeActivity opens with it under "DATA".
 */
public class StoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView store_list;
    private View store_error;
    private ProgressBar progressBar;
    private ArrayList<StoreData> storeDataArrayList;
    private ServiceClient client;

    @Override
    int customSetContentView() {
        return R.layout.activity_store;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        setShow_home(false);
        // No up arrow while no store is saved (first run, or after the store prefs were cleared).
        setHome_activity(Utils.getStoreId(this) == -1);
        store_list = (ListView) findViewById(R.id.store_list);
        store_error = findViewById(R.id.store_error);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        store_list.setOnItemClickListener(this);
        // The request starts as soon as the screen is built, with the progress bar passed to the
        // service.
        client = TmService.getStoreService(this, progressBar, store_callback);
    }

    ServiceClient.ServiceCallBack store_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            // Any message other than "true", in any case, leaves the list empty and shows the
            // error view.
            if (message.equalsIgnoreCase("true")) {
                // Kept in a field so onItemClick can map a tapped position back to its store.
                storeDataArrayList = (ArrayList<StoreData>) response;
                store_list.setAdapter(new StoreAdapter(StoreActivity.this, storeDataArrayList));
            } else {
                store_error.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StoreData storeData = storeDataArrayList.get(position);
        // Saved before registration restarts on the next line, so the saved base URL is already in
        // place.
        Utils.saveStore(StoreActivity.this, storeData.getId(), storeData.getStoreName(), storeData.getBaseUrl());
        // Registration needs the base URL, so it is started again now that one is saved.
        GcmHelper.init(StoreActivity.this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", storeData);
        goToActivity(WelcomeActivity.class, bundle);
        // Finishing drops store selection from the back stack, so back from the welcome screen
        // does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the store request if it is still held when the screen goes away.
        if (client != null) {
            client.cancelService();
        }
    }
}
