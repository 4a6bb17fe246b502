/*
 * Screen that shows whether the user is subscribed to the newsletter and lets them save a new
 * choice. On create it requests the current subscription data, and the callback sets the checkbox
 * and the points text. Pressing save sends the checkbox state with no callback, so no reply is
 * handled here. Both request clients are cancelled when the activity is destroyed.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnoro.Data.NewsletterData;
import com.belnoro.R;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

public class NewsSubscriptionActivity extends BaseActivity implements View.OnClickListener {

    private ProgressBar progressBar;
    private CheckBox subscription_chk;
    private TextView earnPoint;
    private ServiceClient client, subscription_client;
    private Button save_btn;


    @Override
    int customSetContentView() {
        return R.layout.fragment_news_subscription;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        subscription_chk = (CheckBox) findViewById(R.id.subscription_chk);
        earnPoint = (TextView) findViewById(R.id.subscribe_earn_points);
        save_btn = (Button) findViewById(R.id.newsletter_save_btn);
        save_btn.setOnClickListener(this);
        // Cancels any earlier load before starting a new one.
        if (client != null)
            client.cancelService();
        client = TmService.getNewsletterSubscriptionData(this, progressBar, newsletter_callback);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    ServiceClient.ServiceCallBack newsletter_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            // Only a "true" message fills the views; otherwise the checkbox keeps its layout
            // default.
            if (message.equalsIgnoreCase("true")) {
                NewsletterData newsletterData = (NewsletterData) response;
                setData(newsletterData);
            }
        }
    };

    private void setData(NewsletterData newsletterData) {
        subscription_chk.setChecked(newsletterData.isSubscribed());
        // getSpend_points is passed to setText, so it must be text or, if an int, a string
        // resource id.
        earnPoint.setText(newsletterData.getSpend_points());
    }

    @Override
    public void onClick(View v) {
        boolean isGeneralSubcription = subscription_chk.isChecked();
        if (subscription_client != null)
            subscription_client.cancelService();
        // A null callback means the save's outcome is neither shown nor reflected back into the
        // checkbox.
        subscription_client = TmService.saveNewsletterSubcription(this, progressBar, null, isGeneralSubcription);


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription_client != null)
            subscription_client.cancelService();
        if (client != null)
            client.cancelService();
    }
}
