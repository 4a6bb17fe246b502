/*
 * Requests pre-order data from the service when the view is created and shows its images in a
 * list. The callback keeps the result in preOrderData and builds the list only when data arrived.
 * A tap on an item whose isClick is true opens PreOrderFormActivity with the whole data set.
 * Because the click listener is attached only after a successful load, onItemClick can rely on
 * preOrderData holding a non-empty list.
 */
package com.belnoro.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnoro.Data.PreOrderData;
import com.belnoro.R;
import com.belnoro.adapter.PreOrderImageAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

public class PreOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private PreOrderData preOrderData;

    private TextView errorText;
    private ProgressBar progressBar;
    private ServiceClient client;
    private Context context;
    private ListView listView;
    private PreOrderImageAdapter adapter;

    public static PreOrderFragment newInstance() {
        PreOrderFragment fragment = new PreOrderFragment();
        return fragment;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_preorder;
    }

    @Override
    public void customOnCreateView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        errorText = (TextView) contentView.findViewById(R.id.error_textview);
        progressBar = getProgressBar();
        listView = (ListView) contentView.findViewById(R.id.preorder_img_lv);
        getData();

    }

    private void getData() {
        // Cancels a request still in progress so that only one callback can fill the view.
        if (client != null) {
            client.cancelService();
        }
        client = TmService.getPreOrderData(context, progressBar, preorder_callBack);
    }

    ServiceClient.ServiceCallBack preorder_callBack = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String mTag, Object mObject) {
            // A tag of "true", in any letter case, means success, and mObject then holds the
            // PreOrderData; any other tag shows the error text.
            if (mTag.equalsIgnoreCase("true")) {
                preOrderData = (PreOrderData) mObject;
                setData(preOrderData);
            } else {
                errorText.setVisibility(View.VISIBLE);
            }
        }
    };

    private void setData(PreOrderData mObject) {
        // Null data, a missing list or an empty list all show the error text and leave the list
        // without a click listener.
        if(mObject == null || mObject.getData() == null || mObject.getData().size() <=0) {
            errorText.setVisibility(View.VISIBLE);
        } else {
            adapter = new PreOrderImageAdapter(context,mObject.getData());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            errorText.setVisibility(View.GONE);
        }

    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes preOrderData's list directly, which matches the adapter built from
        // that same list.
        PreOrderData.PreOrderImages prodData = preOrderData.getData().get(position);
        if(prodData.isClick()) {
            Bundle b = new Bundle();
            // The whole PreOrderData, not just the tapped item, is passed under "DATA", the key
            // PreOrderFormFragment reads its arguments from.
            b.putSerializable("DATA", preOrderData);
            gotoActivity(PreOrderFormActivity.class, b);
        }
    }

    @Override
    protected String getAnalyticsName() {
        // Reported under the NEW_LAUNCH key.
        return AppConstant.GAnalyticsKeys.NEW_LAUNCH;
    }
}
