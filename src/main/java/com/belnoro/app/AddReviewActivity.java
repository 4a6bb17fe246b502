/*
 * Collects a nickname, a summary, the review text and three radio ratings for the product whose id
 * comes in the ProductId extra. TmHelper validates them and TmService submits them. The rating
 * sent for each group is the tag of its checked button. A new submission cancels the previous
 * request, and onDestroy cancels whichever one is left.
 */
package com.belnoro.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnoro.R;
import com.belnoro.constant.Utils;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

public class AddReviewActivity extends BaseActivity implements View.OnClickListener {
    private EditText name_edt, summary_edt, review_edt;
    private Button submit_btn;
    private RadioGroup radioValueGroup, radioPriceGroup, radioQualityGroup;
    private RadioButton radioValue_btn, radioQuality_btn, radioPrice_btn;
    private ServiceClient client;
    private String productId;
    private ProgressBar progressBar;
    private Context context;

    @Override
    int customSetContentView() {
        return R.layout.fragment_add_review;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        // Set first, because setData and onClick pass it to TmHelper and TmService.
        context = this;
        // The bundle from the launching intent is used directly, so it has to be present.
        productId = getBundleFromIntent(this).getString("ProductId");

        initView();
        setData();
    }

    private void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        name_edt = (EditText) findViewById(R.id.review_name);
        summary_edt = (EditText) findViewById(R.id.review_summary);
        review_edt = (EditText) findViewById(R.id.review);

        submit_btn = (Button) findViewById(R.id.review_submit_btn);
        submit_btn.setOnClickListener(this);

        radioValueGroup = (RadioGroup) findViewById(R.id.rate_value);
        radioQualityGroup = (RadioGroup) findViewById(R.id.rate_quality);
        radioPriceGroup = (RadioGroup) findViewById(R.id.rate_price);

    }

    private void setData() {
        name_edt.setHint(TmHelper.fromHtml(context, getString(R.string.nickname_hint)));
        summary_edt.setHint(TmHelper.fromHtml(context, getString(R.string.summary_hint)));
        review_edt.setHint(TmHelper.fromHtml(context, getString(R.string.review_hint)));

        // A logged-in user reviews under their stored first name; turning off touch focus keeps
        // the field from being edited by tapping.
        if (Utils.isUserLoggedIn(this)) {
            name_edt.setText(Utils.getFirstName(this));
            name_edt.setFocusableInTouchMode(false);
        }
    }


    @Override
    public void onClick(View v) {
        String name = name_edt.getText() + "";
        String summary = summary_edt.getText() + "";
        String review = review_edt.getText() + "";
        // Each group's checked button is found by its id, and that button's tag, not its text,
        // becomes the rating.
        int valueid = radioValueGroup.getCheckedRadioButtonId();
        int qualityId = radioQualityGroup.getCheckedRadioButtonId();
        int priceId = radioPriceGroup.getCheckedRadioButtonId();

        radioValue_btn = (RadioButton) findViewById(valueid);
        radioQuality_btn = (RadioButton) findViewById(qualityId);
        radioPrice_btn = (RadioButton) findViewById(priceId);

        // Appending "" turns each tag object into the String sent to the service.
        String value = radioValue_btn.getTag() + "";
        String quality = radioQuality_btn.getTag() + "";
        String price = radioPrice_btn.getTag() + "";

        if (TmHelper.validateReviewData(context, name, summary, review, value, quality, price)) {
            // Only one review request is kept; tapping again cancels the earlier one first.
            if (client != null) {
                client.cancelService();
            }
            client = TmService.addReviewService(context, progressBar, null, productId, name, summary, review, value, quality, price);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last review request, if one was started.
        if (client != null) {
            client.cancelService();
        }
    }
}
