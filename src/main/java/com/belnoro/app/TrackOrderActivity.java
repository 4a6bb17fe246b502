/*
 * Collects an order id and an e-mail and sends a track request only after
 * TmHelper.validateTrackOrderData accepts both. Each submit cancels the request still held before
 * starting a new one, and onDestroy cancels the last. On a "true" message, the returned TrackData
 * opens the detail screen under "DATA"; any other message does nothing here.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.belnoro.Data.TrackData;
import com.belnoro.R;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

/**
 * Track-order form: order id and e-mail. A found order opens TrackOrderDetailActivity; a failure
 * is toasted by the parser.
 */
public class TrackOrderActivity extends BaseActivity implements View.OnClickListener {

    private EditText orderid_edt, email_edt;
    private ProgressBar progressBar;
    private ServiceClient client;

    @Override
    int customSetContentView() {
        return R.layout.activity_track_order;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        orderid_edt = (EditText) findViewById(R.id.track_orderid);
        email_edt = (EditText) findViewById(R.id.track_email);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        findViewById(R.id.track_submit_btn).setOnClickListener(this);
    }

    ServiceClient.ServiceCallBack track_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            if (message.equalsIgnoreCase("true")) {
                Bundle bundle = new Bundle();
                // This screen is not finished, so back from the details returns to the filled
                // form.
                bundle.putSerializable("DATA", (TrackData) response);
                goToActivity(TrackOrderDetailActivity.class, bundle);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.track_submit_btn) {
            // Prefixing an empty string turns the Editable into a String, so trimmed text is what
            // reaches validation and the request.
            String orderId = ("" + orderid_edt.getText()).trim();
            String email = ("" + email_edt.getText()).trim();
            if (TmHelper.validateTrackOrderData(TrackOrderActivity.this, orderId, email)) {
                // An earlier submit may still be pending; it is cancelled before the new request
                // replaces the client.
                if (client != null) {
                    client.cancelService();
                }
                client = TmService.trackOrderService(TrackOrderActivity.this, progressBar, track_callback, orderId, email);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest request if one is still held when the screen is destroyed.
        if (client != null) {
            client.cancelService();
        }
    }
}
