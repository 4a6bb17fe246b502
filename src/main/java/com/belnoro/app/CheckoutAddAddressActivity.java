/*
 * Screen for entering or editing a checkout billing or shipping address; the result goes back to
 * the calling screen. On create it binds the form views and prefills them from the CheckoutData in
 * the "DATA" extra, with the "flag" extra choosing billing or shipping. It then requests the
 * country list. Choosing a country requests that country's state data, which decides whether the
 * state is typed, picked from a spinner or hidden, and whether state and zip code are mandatory.
 * On submit the form is validated, a temporary Address replaces the chosen address inside the
 * CheckoutData, and it is returned with RESULT_OK.
 */
package com.belnoro.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnoro.Data.AddressStateData;
import com.belnoro.Data.CheckoutData;
import com.belnoro.Data.CountryData;
import com.belnoro.Data.StateData;
import com.belnoro.R;
import com.belnoro.adapter.CountrySpinnerAdapter;
import com.belnoro.adapter.StateSpinnerAdapter;
import com.belnoro.constant.Utils;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;

public class CheckoutAddAddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView defaultBilling_txt;
    private TextView defaultShipping_txt;
    private TextView address_tag;
    private Spinner countrySpinner;
    private Spinner stateSpinner;
    private StateSpinnerAdapter stateSpinnerAdapter;
    private CountrySpinnerAdapter countrySpinnerAdapter;
    private EditText fname_edt;
    private EditText lname_edt;
    private EditText company_edt;
    private EditText phone_edt;
    private EditText nearby_edt;
    private EditText fax_edt;
    private EditText street_add_edt;
    private EditText city_edt;
    private EditText pincode_edt;
    private EditText state_edt;
    private EditText email_edt;
    private Button submit_btn;
    private Context context;
    private ServiceClient submit_client;
    private CheckBox defaultBilling_chk;
    private CheckBox defaultShipping_chk;
    private boolean isChangeAddress;
    private boolean isShipping;
    /**
     * Chooses which address of checkoutData is shown and replaced: true for billing, false for
     * shipping; it is read from the "flag" extra.
     */
    private boolean isBilling;


    /**
     * Set when the first state response arrives; until then onClick leaves the state empty,
     * because addressStateData is still null.
     */
    private boolean state_service_flag;
    private ProgressBar progress;
    /**
     * Countries from the service with a "Country *" hint entry appended, so the hint always sits
     * at the last index.
     */
    private ArrayList<CountryData> countryDataArrayList;
    /**
     * Latest state response; setState uses it to pick the state input, and onClick uses it to pick
     * how the state is read and whether state and zip code are mandatory.
     */
    private AddressStateData addressStateData;
    private ServiceClient country_client;
    private ServiceClient state_client;
    private CheckoutData checkoutData;
    /**
     * True when an address was passed in; cleared once the stored region has been put into a state
     * input, so states loaded for a later country keep their hint.
     */
    private boolean isEdit;
    private ServiceClient edt_submit_client;
    private boolean isEditService;

    //service callback interface
    ServiceClient.ServiceCallBack country_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            if (message.equalsIgnoreCase("true")) {
                countryDataArrayList = (ArrayList<CountryData>) response;
                // The hint goes after the real countries; setCountry and its listener both rely on
                // it being the last entry.
                CountryData countryData_hint = new CountryData("", "Country *");
                countryDataArrayList.add(countryData_hint);
                setCountry(countryDataArrayList);
            }
        }
    };

    /**
     * Address shown when the screen opens; its country and region are matched against the spinners
     * once their lists load.
     */
    private CheckoutData.Address addressData;

    @Override
    int customSetContentView() {
        return R.layout.checkout_add_address;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        // Kept for the hint helpers called inside the anonymous spinner listeners.
        context = this;
        initView();
        // getData runs before getCountry so that addressData is already set when the country
        // response reaches setCountry.
        getData();
        getCountry();
    }

    private void initView() {
        progress = (ProgressBar) findViewById(R.id.progressBar);
        address_tag = (TextView) findViewById(R.id.address_tag);
        fname_edt = (EditText) findViewById(R.id.address_fname);
        lname_edt = (EditText) findViewById(R.id.address_lname);
        company_edt = (EditText) findViewById(R.id.address_company);
        phone_edt = (EditText) findViewById(R.id.address_phone);
        email_edt = (EditText) findViewById(R.id.address_email);
        nearby_edt = (EditText) findViewById(R.id.address_nearby);
        fax_edt = (EditText) findViewById(R.id.address_fax);
        street_add_edt = (EditText) findViewById(R.id.address_street);
        city_edt = (EditText) findViewById(R.id.address_city);
        state_edt = (EditText) findViewById(R.id.address_State);
        pincode_edt = (EditText) findViewById(R.id.address_zipcode);
        defaultBilling_chk = (CheckBox) findViewById(R.id.default_billing_add_chk);
        defaultShipping_chk = (CheckBox) findViewById(R.id.default_shipping_add_chk);
        defaultBilling_txt = (TextView) findViewById(R.id.default_billing_add_txt);
        defaultShipping_txt = (TextView) findViewById(R.id.default_shipping_add_txt);
        countrySpinner = (Spinner) findViewById(R.id.address_country_spinner);
        stateSpinner = (Spinner) findViewById(R.id.address_state_spinner);
        submit_btn = (Button) findViewById(R.id.address_submit_btn);
        submit_btn.setOnClickListener(this);
    }

    private void getCountry() {
        if (country_client != null)
            country_client.cancelService();
        // The returned client is kept so a repeat call or onDestroy can cancel it.
        country_client = TmService.getCountry(this, progress, country_callback);
    }

    private void getData() {
        if (getIntent().hasExtra("DATA")) {
            checkoutData = (CheckoutData) getIntent().getSerializableExtra("DATA");
            // Defaults to true, so a "DATA" extra without a flag edits the billing address.
            isBilling = getIntent().getBooleanExtra("flag", true);
            isEdit = true;
        }
        // isBilling stays false unless the extra set it, so in that case the shipping address is
        // used.
        if (isBilling)
            setData(checkoutData.getSelected_billing());
        else
            setData(checkoutData.getSelected_shipping());
    }

    private void setData(CheckoutData.Address addressBookData) {

        fname_edt.setHint(TmHelper.fromHtml(context, getString(R.string.fname_hint)));
        lname_edt.setHint(TmHelper.fromHtml(context, getString(R.string.lname_hint)));
        email_edt.setHint(TmHelper.fromHtml(context, getString(R.string.email_hint)));
        phone_edt.setHint(TmHelper.fromHtml(context, getString(R.string.phone_hint)));
        street_add_edt.setHint(TmHelper.fromHtml(context, getString(R.string.address1_hint)));
        city_edt.setHint(TmHelper.fromHtml(context, getString(R.string.city_hint)));

       // Stored for setCountry and setState, which look up its country and region once their lists
       // arrive.
       this.addressData = addressBookData;
        address_tag.setText("Edit Address");

        fname_edt.setText(addressBookData.getFirstname());
        // The email field is always filled from the stored user email, not from the address.
        email_edt.setText(Utils.getUserEmail(this));
        lname_edt.setText(addressBookData.getLastname());
        company_edt.setText(addressBookData.getCompany());
        phone_edt.setText(addressBookData.getTelephone());
        // A street holds up to two lines joined by a newline, as onClick builds it. Example: "12
        // Main St\nNear park" gives street "12 Main St" and nearby "Near park". A newline at index
        // 0, or no newline, leaves the whole text in the street field.
        int index = -1;
        if (addressBookData.getStreet() != null) {
            index = addressBookData.getStreet().indexOf("\n");
        }
        if (index > 0) {
            nearby_edt.setText(addressBookData.getStreet().substring(index + 1));
            street_add_edt.setText(addressBookData.getStreet().substring(0, index));
        } else {
            street_add_edt.setText(addressBookData.getStreet());
        }
        fax_edt.setText(addressBookData.getFax());
        city_edt.setText(addressBookData.getCity());
        pincode_edt.setText(addressBookData.getPostalcode());
    }

    private void setCountry(final ArrayList<CountryData> countryDataArrayList) {

        countrySpinnerAdapter = new CountrySpinnerAdapter(this, android.R.layout.simple_spinner_item, countryDataArrayList);
        countrySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countrySpinnerAdapter);
        // With exactly two entries, one country plus the hint, the real country at index 0 is
        // preselected; otherwise the hint at the last index is shown. Example: 5 entries select
        // index 4.
        if (countryDataArrayList.size() == 2) {
            countrySpinner.setSelection(0);
        } else {
            countrySpinner.setSelection(countryDataArrayList.size() - 1);
        }
        // Overrides the default with the stored country when it is in the list, matched by a
        // CountryData built with an empty value and the country name as label.
        int storedCountryPos = countrySpinnerAdapter.getPosition(new CountryData("", addressData.getCountry()));
        // A negative position means no match, so the default selection made above stays.
        if (storedCountryPos >= 0)
            countrySpinner.setSelection(storedCountryPos);
        // Each selection of a real country requests its states; selecting the hint entry requests
        // nothing.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                ((TextView) countrySpinner.getSelectedView()).setHint(TmHelper.fromHtml(context, getString(R.string.country_hint)));

                CountryData countryData = countrySpinnerAdapter.getItem(position);
                // the last entry is the "Country *" hint
                if (position != countryDataArrayList.size() - 1) {
                    // The request uses the country's value, not its label.
                    getState(countryData.getValue());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getState(String countryId) {
        // Cancels a pending state request so that a late response for an earlier country cannot
        // replace the states of the current one.
        if (state_client != null)
            state_client.cancelService();
        state_client = TmService.getStateData(this, progress, state_callback, countryId);
    }

    /**
     * On success the response is stored and the loaded flag is set before setState shows it;
     * onClick reads both.
     */
    ServiceClient.ServiceCallBack state_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            if (message.equalsIgnoreCase("true")) {
                addressStateData = (AddressStateData) response;
                state_service_flag = true;
                setState(addressStateData);
            }
        }
    };

    /**
     * When the state is mandatory or shown, isState_show_type chooses a spinner over a text field;
     * otherwise both inputs are hidden. Mandatory cases use a "State *" hint and optional ones use
     * "State". The zip code hint follows its own mandatory flag.
     */
    private void setState(AddressStateData addressStateData) {


        if (addressStateData.isState_mandatry()) {
            if (addressStateData.isState_show_type()) {
                stateSpinner.setVisibility(View.VISIBLE);
                findViewById(R.id.divider1).setVisibility(View.VISIBLE);
                state_edt.setVisibility(View.GONE);
                StateData stateData_hint = new StateData("", "State *");
                // The hint is appended to the response's own list, so it is the last index, which
                // setSelection picks next.
                addressStateData.getStateDataArrayList().add(stateData_hint);
                stateSpinnerAdapter = new StateSpinnerAdapter(this, android.R.layout.simple_spinner_item, addressStateData.getStateDataArrayList());
                stateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                stateSpinner.setAdapter(stateSpinnerAdapter);
                stateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);

                // On an edit, the stored region is selected by name if the list has it; isEdit is
                // cleared only when a match is found.
                if (isEdit && stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())) >= 0) {

                    stateSpinner.setSelection(stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())));
                    Log.i("State_pos", "" + stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())));
                    isEdit=false;
                }


                // The listener only restyles the hint on the selected view; the chosen state is
                // read from the spinner in onClick.
                stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        ((TextView) stateSpinner.getSelectedView()).setHint(TmHelper.fromHtml(context, getString(R.string.state_hint)));


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            else {
                stateSpinner.setVisibility(View.GONE);
                findViewById(R.id.divider1).setVisibility(View.GONE);
                state_edt.setVisibility(View.VISIBLE);
                state_edt.setHint(TmHelper.fromHtml(context, getString(R.string.state_hint)));

                // In the text-field case the stored region is copied in once, whatever its value.
                if(isEdit){
                    state_edt.setText(addressData.getRegion());
                    isEdit=false;
                }
            }
        }else if (addressStateData.isState_show()) {
            if (addressStateData.isState_show_type()) {
                stateSpinner.setVisibility(View.VISIBLE);
                findViewById(R.id.divider1).setVisibility(View.VISIBLE);
                state_edt.setVisibility(View.GONE);
                StateData stateData_hint = new StateData("", "State");
                addressStateData.getStateDataArrayList().add(stateData_hint);
                stateSpinnerAdapter = new StateSpinnerAdapter(this, android.R.layout.simple_spinner_item, addressStateData.getStateDataArrayList());
                stateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                stateSpinner.setAdapter(stateSpinnerAdapter);
                stateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);

                if (isEdit && stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())) >= 0) {
                    stateSpinner.setSelection(stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())));
                    Log.i("State_pos", "" + stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())));
                    isEdit=false;
                }

            } else {

                stateSpinner.setVisibility(View.GONE);
                findViewById(R.id.divider1).setVisibility(View.GONE);
                state_edt.setVisibility(View.VISIBLE);
                // Optional case: a plain hint without the formatted mandatory marker.
                state_edt.setHint("State");

                if(isEdit){
                    state_edt.setText(addressData.getRegion());
                    isEdit=false;
                }
            }
        }

        else {

            // Both state inputs are hidden, so onClick leaves the state empty.
            stateSpinner.setVisibility(View.GONE);
            findViewById(R.id.divider1).setVisibility(View.GONE);
            state_edt.setVisibility(View.GONE);
        }


        // Mandatory zip codes get the HTML-formatted hint; optional ones show the same string
        // unformatted.
        if (addressStateData.isPincode_mandatry()) {
            pincode_edt.setHint(TmHelper.fromHtml(context, getString(R.string.zip_code_hint)));
        } else {
            pincode_edt.setHint(getString(R.string.zip_code_hint));
        }


    }

    /**
     * Reads every field, builds the state from whichever input setState showed, validates, and on
     * success returns the updated CheckoutData to the caller and closes.
     */
    @Override
    public void onClick(View v) {

        // Concatenating with an empty string turns each Editable into a String.
        String fname = "" + fname_edt.getText();
        String lname = "" + lname_edt.getText();
        String company = "" + company_edt.getText();
        String phone = "" + phone_edt.getText();
        String nearby = "" + nearby_edt.getText();
        String fax = "" + fax_edt.getText();
        String street_add = "" + street_add_edt.getText();
        // A non-blank nearby value is joined to the street with a newline, the same format that
        // setData splits.
        if (!nearby.trim().equalsIgnoreCase("") && nearby.length() > 0)
            street_add += "\n" + nearby;
        String city = "" + city_edt.getText();
        CountryData selectedCountry = (CountryData) countrySpinner.getSelectedItem();
        // Before the country list has loaded the spinner has no selected item, so the tap does
        // nothing.
        if (selectedCountry == null)
            return;
        String countrycode = selectedCountry.getValue();
        String country = selectedCountry.getLable();
        String pincode = "" + pincode_edt.getText();
        String default_shipping;
        String default_billing;
        if (isChangeAddress) {
            if (isShipping & isBilling) {
                default_billing = "" + 0;
                default_shipping = "" + 0;

            } else if (isShipping) {
                default_shipping = "" + 0;
                default_billing = defaultBilling_chk.isChecked() ? "" + 1 : "" + 0;
            } else if (isBilling) {
                default_billing = "" + 0;
                default_shipping = defaultShipping_chk.isChecked() ? "" + 1 : "" + 0;
            } else {
                default_shipping = defaultShipping_chk.isChecked() ? "" + 1 : "" + 0;
                default_billing = defaultBilling_chk.isChecked() ? "" + 1 : "" + 0;
            }
        } else {
            default_shipping = defaultShipping_chk.isChecked() ? "" + 1 : "" + 0;
            default_billing = defaultBilling_chk.isChecked() ? "" + 1 : "" + 0;
        }

        // Both values stay empty until state data for a country has loaded, and when the country
        // neither requires nor shows a state.
        String state = "";
        String stateCode = "";
        // The state is read only when state data has loaded and the country requires or shows a
        // state.
        if (state_service_flag && (addressStateData.isState_mandatry() || addressStateData.isState_show())) {
            if (addressStateData.isState_show_type()) {
                // This is the spinner's current item, which may still be the appended hint entry.
                state = ((StateData) stateSpinner.getSelectedItem()).getStateName();
                stateCode = ((StateData) stateSpinner.getSelectedItem()).getStateId();
            } else {
                state = "" + state_edt.getText();
            }
        }

        // Validation runs in two steps: first name, phone, street, city and country, then state
        // and zip code against the mandatory flags. The second step needs state data, so nothing
        // is saved until a country's states have loaded.
        if (TmHelper.validateAddAddressData(this, fname, lname, phone, street_add, city, country) &&
                addressStateData != null &&
                TmHelper.validateAddAddressData(this, state, pincode, addressStateData.isPincode_mandatry(),
                        addressStateData.isState_mandatry())) {
            // The new address gets the id "0" and is flagged as temporary; it replaces the
            // selected billing or shipping address only in the returned CheckoutData.
            CheckoutData.Address address=checkoutData.new Address("0",fname,lname,company,city, country,state,pincode,phone,fax,street_add,nearby,countrycode,stateCode);
            address.setTempAddress(true);
            if(isBilling){
                checkoutData.setSelected_billing(address);
            }else {
                checkoutData.setSelected_shipping(address);
            }
            // The caller gets the whole updated CheckoutData plus the same flag, which tells it
            // which address changed.
            Intent intent=new Intent();
            intent.putExtra("DATA",checkoutData);
            intent.putExtra("flag", isBilling);
            setResult(RESULT_OK,intent);
            finish();


        }

    }

    /**
     * Cancels every request still held so that no callback runs against this closed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (submit_client != null)
            submit_client.cancelService();
        if (country_client != null)
            country_client.cancelService();
        if (state_client != null)
            state_client.cancelService();
        if (edt_submit_client != null)
            edt_submit_client.cancelService();
    }
}
