/*
 * Shows a contact screen. On creation it requests contact details from the service, and once they
 * arrive it sets the form hints, pre-fills name and email for a logged-in user and loads the map
 * image. The call button dials the number from those details, so it does nothing until that
 * request has succeeded. The submit button validates the four form fields and sends them through a
 * separate service client. Before each new request, the client field it will use is checked and
 * any request already held there is cancelled.
 */
package com.belnoro.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.ContactUsData;
import com.belnoro.R;
import com.belnoro.constant.AppConstant;
import com.belnoro.constant.Utils;
import com.belnoro.helper.GAnalyticsUtil;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    private ImageLoader imgLoader;
    private ProgressBar progressBar;
    private EditText name_edt, email_edt, subject_edt,message_edt;
    private ImageView map;
    private ContactUsData contactUsData;
    /**
     * client carries the form submission and contact_client the contact-data request; they are
     * kept apart so that cancelling one never touches the other.
     */
    private ServiceClient client, sclient,contact_client;

    @Override
    int customSetContentView() {
        return R.layout.fragment_contactus;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        imgLoader = ImageLoader.getInstance();
        context = this;

        // initView must run before getData, because the response callback fills the views that
        // initView looks up.
        initView();
        getData();
    }

    private void initView() {
        name_edt = (EditText) findViewById(R.id.contactus_name);
        email_edt = (EditText) findViewById(R.id.contactus_email);
        subject_edt = (EditText) findViewById(R.id.contactus_subject);
        message_edt = (EditText) findViewById(R.id.contactus_comment);
        findViewById(R.id.callus_btn).setOnClickListener(this);
        findViewById(R.id.contactus_submit_btn).setOnClickListener(this);
        findViewById(R.id.sumit_btn).setOnClickListener(this);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        map=(ImageView)findViewById(R.id.direction_map);
    }

    private void getData() {
        if(contact_client!=null){
            contact_client.cancelService();
        }
        contact_client=TmService.getContactUsData(this,progressBar,contact_callback);
    }

    ServiceClient.ServiceCallBack contact_callback=new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            // Success is signalled by the message "true" in any letter case. On any other message
            // contactUsData keeps its earlier value, so the call button stays inactive if no
            // response has succeeded yet.
            if(message.equalsIgnoreCase("true")){
                contactUsData=(ContactUsData)response;
                setData(contactUsData);
            }
        }
    };
    @Override
    public void onStart() {
        super.onStart();
        String screen_name = AppConstant.GAnalyticsKeys.CONTACT_US;
        if (screen_name != null && screen_name.length() > 0)
            GAnalyticsUtil.sendScreenName(ContactUsActivity.this, screen_name);
    }

    private void setData(ContactUsData contactUsData){

        name_edt.setHint(TmHelper.fromHtml(context, getString(R.string.name_hint)));
        email_edt.setHint(TmHelper.fromHtml(context, getString(R.string.email_hint)));
        subject_edt.setHint(TmHelper.fromHtml(context, getString(R.string.subject_hint)));
        message_edt.setHint(TmHelper.fromHtml(context, getString(R.string.comment_hint)));

        // For a logged-in user the name field gets the first and last name joined by one space.
        // Both fields stop taking focus from touch, so the account values cannot be typed over.
        if (Utils.isUserLoggedIn(ContactUsActivity.this)) {
            name_edt.setText(Utils.getFirstName(ContactUsActivity.this) + " " + Utils.getLastName(ContactUsActivity.this));
            email_edt.setText(Utils.getUserEmail(ContactUsActivity.this));

            name_edt.setFocusableInTouchMode(false);
            email_edt.setFocusableInTouchMode(false);
        }

        // Universal Image Loader fetches the map image by its URL and shows it in the map view
        // once loaded, without blocking this method.
        imgLoader.displayImage(contactUsData.getMapImage(),map);

    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            case R.id.callus_btn:
                // Tapping call before the contact data has arrived is ignored rather than dialling
                // an empty number.
                if (contactUsData == null) {
                    break;
                }
                intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in from the tel: URI; the
                // user still has to place the call.
                intent.setData(Uri.parse("tel:" + contactUsData.getContactNo()));
                startActivity(intent);
                break;
           case R.id.contactus_submit_btn: {
                // Prefixing "" turns each field's Editable text into a String.
                String name = "" +name_edt.getText();
                String email = "" + email_edt.getText();
                String subject = "" + subject_edt.getText();
                String message = ""+ message_edt.getText();

                // The request is sent only when the helper accepts all four values; otherwise
                // nothing is sent.
                if (TmHelper.validateContactUsData(context, name, email,subject,message)) {
                    if (client != null) {
                        client.cancelService();
                    }
                    // No callback is passed here, unlike the contact-data request, so this screen
                    // does not react to the submission result.
                    client = TmService.contactUsService(ContactUsActivity.this,progressBar, null, name, email, subject,message );
                }
            }
               break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // The pending submission and contact-data request are cancelled when the screen is destroyed.
        super.onDestroy();
        if(client!=null){
            client.cancelService();
        }
        if(contact_client!=null){
            contact_client.cancelService();
        }
    }
}
