/*
 * Shows a form for adding a new address or editing an existing one, with the mode and any saved
 * address passed in the launching intent's extras. On create it reads the extras, prefills the
 * form and requests the country list. When the list arrives, the country spinner is filled and the
 * saved country is preselected. Each country selection rebuilds the state input as a spinner, a
 * text field or nothing, according to that country's flags. Those flags, held in addressStateData,
 * then decide on submit how the state is read and which fields the second validation requires. A
 * valid form goes to the add or edit service, and every request handle that was created is
 * cancelled in onDestroy.
 */
package com.belnoro.app;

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

import com.belnoro.Data.AddAddressData;
import com.belnoro.Data.AddressBookData;
import com.belnoro.Data.AddressStateData;
import com.belnoro.R;
import com.belnoro.adapter.CountrySpinnerAdapter_New;
import com.belnoro.adapter.StateSpinnerAdapter_New;
import com.belnoro.constant.AppConstant;
import com.belnoro.constant.Utils;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;

/**
 * <h>AddAddressActivity_Copy class</h>
 * <p>
 * this is going to perform all the tasks related to AddNewAddress (add address / edit address / country state data).
 * </p>
 */

public class AddAddressActivity_Copy extends BaseActivity implements View.OnClickListener {
    private EditText fname_edt, lname_edt, company_edt, phone_edt, fax_edt, street_add_edt, city_edt, state_edt, pincode_edt, nearby_edt;
    private CheckBox defaultBilling_chk, defaultShipping_chk;
    private TextView defaultBilling_txt, defaultShipping_txt, address_tag;
    private Spinner countrySpinner, stateSpinner;
    private CountrySpinnerAdapter_New countrySpinnerAdapter;
    private StateSpinnerAdapter_New stateSpinnerAdapter;
    private Button submit_btn;
    /**
     * Mode from the ID extra, compared against the AppConstant address codes; it stays 0 when the
     * extra is missing.
     */
    private int action_id;
    /**
     * isEdit is set for the same three actions as isEditService, but setState clears it once the
     * saved state is placed; isEditService never changes after getData. isBilling and isShipping
     * come from the extras and decide which default checkboxes are replaced by their text labels.
     */
    private boolean isEdit,isEditService, isBilling, isShipping;
    private AddressBookData addressBookData;
    private AddAddressData addAddressData;
    /**
     * State and zip flags of the selected country, or of a state service result; null until one of
     * those has set it, and read by onClick.
     */
    private AddressStateData addressStateData;
    /**
     * Country list from the server, with a hint entry appended at the end by country_callback.
     */
    private ArrayList<AddAddressData.AddAddressCountryData> countryDataArrayList;

    /**
     * Set once a real country or a state result has filled addressStateData; onClick reads the
     * state input only when it is true.
     */
    private boolean state_service_flag;
    private ArrayList<AddAddressData.AddAddressStateData> stateDataArrayList;
    /**
     * One handle per request kind, so a new request of that kind can cancel the pending one and
     * onDestroy can cancel all four.
     */
    private ServiceClient submit_client, country_client, state_client, edt_submit_client;
    private ProgressBar progress, progress_horizontal;


    // **************************************************************
    // Life cycle methods
    // **************************************************************


    @Override
    int customSetContentView() {
        return R.layout.fragment_add_address;
    }

    /**
     * getData must run before setData, which reads action_id, the flags and addressBookData.
     * getCountry only starts a request, so the spinners are filled later in country_callback,
     * independently of setData.
     */
    @Override
    void customOnCreate(Bundle savedInstanceState) {
        initView();
        getData();
        getCountry();
        setData(addressBookData);
    }




    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels every request handle that was created, whether or not its request has ended.
        if (country_client != null) {
            country_client.cancelService();
        }

        if (state_client != null) {
            state_client.cancelService();
        }

        if (submit_client != null) {
            submit_client.cancelService();
        }

        if (edt_submit_client != null) {
            edt_submit_client.cancelService();
        }
    }

    // **************************************************************
    // View and intent data
    // **************************************************************


    /**
     * <p>
     * This is going to init all the views from layout file.
     * </p>
     */
    private void initView() {
        progress = (ProgressBar) findViewById(R.id.progressBar);
        progress_horizontal = (ProgressBar) findViewById(R.id.progressBar_horizontal);
        address_tag = (TextView) findViewById(R.id.address_tag);
        fname_edt = (EditText) findViewById(R.id.address_fname);
        lname_edt = (EditText) findViewById(R.id.address_lname);
        company_edt = (EditText) findViewById(R.id.address_company);
        phone_edt = (EditText) findViewById(R.id.address_phone);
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
        // This must come after setOnClickListener, which makes the view clickable again; setData
        // turns clicking back on once the form is filled.
        submit_btn.setClickable(false);


    }

    /**
     * <p>
     * This is going to get the data from intent.
     * </p>
     */
    private void getData() {

        // Without the ID extra no other extra is read, so action_id stays 0, addressBookData stays
        // null and both flags stay false.
        Bundle bundle = getBundleFromIntent(this);
        if (bundle != null && bundle.containsKey("ID")) {
            action_id = bundle.getInt("ID", 0);
            Log.i("Action_Id", action_id + "");
            if (bundle.containsKey("DATA")) {
                addressBookData = (AddressBookData) bundle.getSerializable("DATA");
            }
            // Both keys must be present; if only one is there, both flags stay false.
            if (bundle.containsKey("isBilling") && bundle.containsKey("isShipping")) {
                isBilling = bundle.getBoolean("isBilling");
                isShipping = bundle.getBoolean("isShipping");
            }

        }

        // These three actions all edit an existing address and rely on addressBookData from the
        // DATA extra.
        if(action_id == AppConstant.ADDRESS_EDIT || action_id == AppConstant.ADDRESS_CHANGE_BILLING || action_id == AppConstant.ADDRESS_CHANGE_SHIPPING){
            isEdit = true;
            isEditService=isEdit;
        }

    }

    /**
     * <p>
     * This is going to get countries from server.
     * </p>
     */

    private void getCountry() {
        if (country_client != null) {
            country_client.cancelService();
        }
        country_client = TmService.getCountryData(this, progress, country_callback);

    }

    /**
     * Runs when the country request ends. A status other than "true" (compared ignoring case)
     * leaves the spinner without items, so onClick returns early.
     */
    ServiceClient.ServiceCallBack country_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String status_id, Object itemObject) {
            if (status_id.equalsIgnoreCase("true")) {
                addAddressData = (AddAddressData) itemObject;
                countryDataArrayList = addAddressData.getCountries();
                // This fresh instance only serves as the outer object needed to build the inner
                // AddAddressCountryData; it shadows the field, which keeps the server data.
                AddAddressData addAddressData = new AddAddressData();
                AddAddressData.AddAddressCountryData countryData = addAddressData.new AddAddressCountryData("", getString(R.string.address_country_hint));
                // The hint entry has an empty value and goes last, so n countries put the hint at
                // index n; setCountry and onItemSelected rely on that position.
                countryDataArrayList.add(countryData);
                setCountry(countryDataArrayList);
                // The zip hint follows the first entry in the list, not the country that ends up
                // selected.
                if (countryDataArrayList.get(0).isPincode_mandatry()) {
                    pincode_edt.setHint(R.string.zip_code_hint_mandatory);
                } else {
                    pincode_edt.setHint(R.string.zip_code_hint);
                }

            }
        }
    };


    /**
     * <p>
     * This is going to set the data for edit
     * </p>
     *
     * @param addressBookData
     */
    private void setData(AddressBookData addressBookData) {
        // Each mode sets the title, the default checkboxes and the prefilled fields; country and
        // state are left to setCountry and setState, which run once the country list arrives.
        if (action_id == AppConstant.ADDRESS_ADD_NEW_FIRST_TIME) {
            address_tag.setText(getString(R.string.add_new_address_tag));
            defaultBilling_chk.setVisibility(View.GONE);
            defaultShipping_chk.setVisibility(View.GONE);
            defaultBilling_txt.setVisibility(View.GONE);
            defaultShipping_txt.setVisibility(View.GONE);

            // New addresses start with the user's stored first and last name.
            fname_edt.setText(Utils.getFirstName(this));
            lname_edt.setText(Utils.getLastName(this));

        } else if (action_id == AppConstant.ADDRESS_ADD_NEW) {
            address_tag.setText(getString(R.string.add_new_address_tag));
            defaultBilling_chk.setVisibility(View.VISIBLE);
            defaultShipping_chk.setVisibility(View.VISIBLE);
            defaultBilling_txt.setVisibility(View.GONE);
            defaultShipping_txt.setVisibility(View.GONE);

            fname_edt.setText(Utils.getFirstName(this));
            lname_edt.setText(Utils.getLastName(this));
        } else if(isEditService){
            address_tag.setText(getString(R.string.edit_address_tag));
            fname_edt.setText(addressBookData.getFirstName());
            lname_edt.setText(addressBookData.getLastName());
            company_edt.setText(addressBookData.getConpany());
            phone_edt.setText(addressBookData.getPhone());

            // The street is stored as one string, with the nearby line after the first newline:
            // "12 Main St\nNear park" puts "12 Main St" in street and "Near park" in nearby. An
            // index of 0 (a leading newline) or -1 puts the whole string in street.
            int index = addressBookData.getStreet().indexOf("\n");
            if (index > 0) {
                nearby_edt.setText(addressBookData.getStreet().substring(index + 1));
                street_add_edt.setText(addressBookData.getStreet().substring(0, index));
            } else
                street_add_edt.setText(addressBookData.getStreet());

            fax_edt.setText(addressBookData.getFax());
            city_edt.setText(addressBookData.getCity());
            pincode_edt.setText(addressBookData.getPostalCode());
            // A plain edit shows both checkboxes. The change actions instead swap each flag that
            // is already set for its text label, so a default the address already holds cannot be
            // unticked here.
            if (action_id == AppConstant.ADDRESS_EDIT) {
                defaultBilling_chk.setVisibility(View.VISIBLE);
                defaultShipping_chk.setVisibility(View.VISIBLE);
                defaultBilling_txt.setVisibility(View.GONE);
                defaultShipping_txt.setVisibility(View.GONE);
            }else {


                if (isBilling & isShipping) {
                    defaultBilling_txt.setVisibility(View.VISIBLE);
                    defaultShipping_txt.setVisibility(View.VISIBLE);
                    defaultBilling_chk.setVisibility(View.GONE);
                    defaultShipping_chk.setVisibility(View.GONE);
                } else if (isBilling) {
                    defaultBilling_txt.setVisibility(View.VISIBLE);
                    defaultBilling_chk.setVisibility(View.GONE);
                    defaultShipping_txt.setVisibility(View.GONE);
                    defaultShipping_chk.setVisibility(View.VISIBLE);
                } else if (isShipping) {
                    defaultShipping_txt.setVisibility(View.VISIBLE);
                    defaultShipping_chk.setVisibility(View.GONE);
                    defaultBilling_txt.setVisibility(View.GONE);
                    defaultBilling_chk.setVisibility(View.VISIBLE);
                } else{
                    defaultBilling_txt.setVisibility(View.GONE);
                    defaultShipping_txt.setVisibility(View.GONE);
                    defaultBilling_chk.setVisibility(View.VISIBLE);
                    defaultShipping_chk.setVisibility(View.VISIBLE);}

            }


        }
        // Enabled after every branch, including an action_id that matches none of them.
        submit_btn.setClickable(true);

    }


    /**
     * <p>
     * this is going to set the Country spinner adapter
     * </p>
     *
     * @param countryDataArrayList
     */

    private void setCountry(ArrayList<AddAddressData.AddAddressCountryData> countryDataArrayList) {

        countrySpinnerAdapter = new CountrySpinnerAdapter_New(this, android.R.layout.simple_spinner_item, countryDataArrayList);
        countrySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countrySpinnerAdapter);

        // One country plus the hint (size 2) selects that country at index 0; otherwise the hint
        // is selected, e.g. three countries give size 4 and selection 3.
        if (countryDataArrayList.size() == 2)
            countrySpinner.setSelection(0);
        else
            countrySpinner.setSelection(countryDataArrayList.size() - 1);

        if (isEdit) {
            AddAddressData addAddressData = new AddAddressData();
            // For edits, the saved country name is wrapped in a probe item with an empty value and
            // looked up among the adapter's items by getPosition.
            countrySpinner.setSelection(countrySpinnerAdapter.getPosition(addAddressData.new AddAddressCountryData("", addressBookData.getCountry())));

        }

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AddAddressData.AddAddressCountryData country = countrySpinnerAdapter.getItem(position);
                // Skips the last position, where the hint entry sits, so picking the hint leaves
                // the earlier state views, addressStateData and state_service_flag as they were.
                if (position != addAddressData.getCountries().size() - 1) {
                    state_service_flag = true;
                    // The chosen country carries the state and zip flags that onClick reads.
                    addressStateData = new AddressStateData(country.isState_mandatry(), country.isPincode_mandatry(), country.isState_show(), country.isState_show_type(), null);
                    setState(country);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * <p>
     * This is going to get the states
     * </p>
     *
     * @param country_id
     */
    private void getState(String country_id) {

        // Only one state request is kept; a new call cancels the pending one before starting
        // another.
        if (state_client != null) {
            state_client.cancelService();
        }
        state_client = TmService.getStateData(this, progress, state_callback, country_id);


    }

    /**
     * A successful state result replaces the flags built from the country and marks them ready for
     * onClick.
     */
    ServiceClient.ServiceCallBack state_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String status_id, Object itemObject) {
            if (status_id.equalsIgnoreCase("true")) {
                addressStateData = (AddressStateData) itemObject;
                state_service_flag = true;
            }

        }
    };

    /**
     * <p>
     * This is going to se the state spinner adapter
     * </p>
     *
     * @param countryData
     */
    private void setState(AddAddressData.AddAddressCountryData countryData) {

        // Four outcomes: a state that is mandatory, or optional but shown, gets a region spinner
        // when the country has the spinner type and a text field otherwise, and a country that
        // neither requires nor shows a state hides both. The mandatory and optional cases differ
        // only in the hint text.
        if (countryData.isState_mandatry()) {
            if (countryData.isState_show_type()) {
                stateSpinner.setVisibility(View.VISIBLE);
                findViewById(R.id.divider1).setVisibility(View.VISIBLE);
                state_edt.setVisibility(View.GONE);
                // Copies the regions so that appending the hint entry does not grow the country's
                // own region list.
                stateDataArrayList = new ArrayList<AddAddressData.AddAddressStateData>(countryData.getRegions());
                AddAddressData addAddressData = new AddAddressData();
                AddAddressData.AddAddressStateData stateData = addAddressData.new AddAddressStateData("", getString(R.string.address_state_hint));
                stateDataArrayList.add(stateData);

                stateSpinnerAdapter = new StateSpinnerAdapter_New(this, android.R.layout.simple_spinner_item, stateDataArrayList);
                stateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                stateSpinner.setAdapter(stateSpinnerAdapter);
                // Starts on the hint, which is the last entry.
                stateSpinner.setSelection(stateDataArrayList.size() - 1);

                // isEdit is cleared only when the saved state is found, so a later country whose
                // regions contain it can still preselect it.
                if (isEdit) {

                    if (stateSpinnerAdapter.getPosition(addAddressData.new AddAddressStateData("", addressBookData.getState())) >= 0) {
                        stateSpinner.setSelection(stateSpinnerAdapter.getPosition(addAddressData.new AddAddressStateData("", addressBookData.getState())));
                        isEdit = false;
                    }


                }


            } else {
                stateSpinner.setVisibility(View.GONE);
                findViewById(R.id.divider1).setVisibility(View.GONE);
                state_edt.setVisibility(View.VISIBLE);
                state_edt.setHint(getString(R.string.address_state_hint));
                // The saved state is written only once; later country changes keep whatever text
                // is in the field.
                if (isEdit) {
                    state_edt.setText(addressBookData.getState());
                    isEdit = false;
                }

            }

        } else {

            if (countryData.isState_show()) {
                if (countryData.isState_show_type()) {
                    stateSpinner.setVisibility(View.VISIBLE);
                    findViewById(R.id.divider1).setVisibility(View.VISIBLE);
                    state_edt.setVisibility(View.GONE);
                    stateDataArrayList = new ArrayList<AddAddressData.AddAddressStateData>(countryData.getRegions());
                    AddAddressData addAddressData = new AddAddressData();
                    AddAddressData.AddAddressStateData stateData = addAddressData.new AddAddressStateData("", getString(R.string.state_hint));
                    stateDataArrayList.add(stateData);

                    stateSpinnerAdapter = new StateSpinnerAdapter_New(this, android.R.layout.simple_spinner_item, stateDataArrayList);
                    stateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    stateSpinner.setAdapter(stateSpinnerAdapter);
                    stateSpinner.setSelection(stateDataArrayList.size() - 1);

                    if (isEdit) {
                        if (stateSpinnerAdapter.getPosition(addAddressData.new AddAddressStateData("", addressBookData.getState())) >= 0) {
                            stateSpinner.setSelection(stateSpinnerAdapter.getPosition(addAddressData.new AddAddressStateData("", addressBookData.getState())));
                            isEdit = false;
                        }

                    }


                } else {
                    stateSpinner.setVisibility(View.GONE);
                    findViewById(R.id.divider1).setVisibility(View.GONE);
                    state_edt.setVisibility(View.VISIBLE);
                    state_edt.setHint(getString(R.string.state_hint));
                    if (isEdit) {
                        state_edt.setText(addressBookData.getState());
                        isEdit = false;
                    }

                }

            } else {
                // With this country's flags, onClick leaves the state as an empty string.
                stateSpinner.setVisibility(View.GONE);
                findViewById(R.id.divider1).setVisibility(View.GONE);
                state_edt.setVisibility(View.GONE);
            }

        }
    }

    // **************************************************************
    // Functionality methods
    // **************************************************************

    /**
     * <p>
     * This is check all fields and then call the web service-
     * </p>
     */
    @Override
    public void onClick(View v) {
        // The country list has not arrived, or its request failed, so there is nothing to submit.
        if (countrySpinner.getSelectedItem() == null) {
            return;
        }
        // Appending "" turns each Editable into a String.
        String fname = fname_edt.getText() + "";
        String lname = lname_edt.getText() + "";
        String conpany = company_edt.getText() + "";
        String phone = phone_edt.getText() + "";
        String nearby = nearby_edt.getText() + "";
        String fax = fax_edt.getText() + "";
        String street_add = street_add_edt.getText() + "";
        String city = city_edt.getText() + "";
        // Sends the country's value, not its label; the hint entry's value is the empty string.
        String country = ((AddAddressData.AddAddressCountryData) countrySpinner.getSelectedItem()).getValue();

        String postal_code = pincode_edt.getText() + "";
        boolean isDefaultBilling, isDefaultShipping;
        // A first address is always both defaults, and add and edit take the checkboxes. The
        // change actions force true any flag the address already holds and take the rest from the
        // checkboxes. Any other action sends both as true.
        if (action_id == AppConstant.ADDRESS_ADD_NEW_FIRST_TIME) {
            isDefaultBilling = true;
            isDefaultShipping = true;
        } else if (action_id == AppConstant.ADDRESS_ADD_NEW || action_id == AppConstant.ADDRESS_EDIT) {
            isDefaultBilling = defaultBilling_chk.isChecked();
            isDefaultShipping = defaultShipping_chk.isChecked();
        } else if (action_id == AppConstant.ADDRESS_CHANGE_BILLING || action_id == AppConstant.ADDRESS_CHANGE_SHIPPING) {
            if (isShipping & isBilling) {
                isDefaultBilling = true;
                isDefaultShipping = true;
            } else if (isShipping) {
                isDefaultShipping = true;
                isDefaultBilling = defaultBilling_chk.isChecked();
            } else if (isBilling) {
                isDefaultBilling = true;
                isDefaultShipping = defaultShipping_chk.isChecked();
            } else {
                isDefaultBilling = defaultBilling_chk.isChecked();
                isDefaultShipping = defaultShipping_chk.isChecked();
            }

        } else {
            isDefaultBilling = true;
            isDefaultShipping = true;

        }
        String state = "";
        // Without a selected country, or with a country that hides the state, the state is sent as
        // an empty string. The spinner's region is sent by its id and the text field as typed.
        if (state_service_flag && (addressStateData.isState_mandatry() || addressStateData.isState_show())) {
            if (addressStateData.isState_show_type()) {
                state = ((AddAddressData.AddAddressStateData) stateSpinner.getSelectedItem()).getRegion_id();
            } else
                state = state_edt.getText() + "";
        }


        // The first check covers the fields that are always sent; the second checks state and zip
        // against the selected country's mandatory flags.
        if (TmHelper.validateAddAddressData(this, fname, lname, phone, street_add, city, country)) {
            if (TmHelper.validateAddAddressData(this, state, postal_code, addressStateData.isPincode_mandatry(), addressStateData.isState_mandatry())) {

                // The two add actions create an address; every other action edits the one whose id
                // came in addressBookData.
                if (action_id == AppConstant.ADDRESS_ADD_NEW_FIRST_TIME || action_id == AppConstant.ADDRESS_ADD_NEW) {
                    // Cancelling the pending request of the same kind keeps at most one submission
                    // handle per kind when the button is tapped again.
                    if (submit_client != null) {
                        submit_client.cancelService();
                    }
                    submit_client = TmService.addAddressService(this, progress, null, fname, lname, conpany, phone, fax, street_add, nearby, city, country, state, postal_code, isDefaultBilling, isDefaultShipping, addressStateData.isState_show_type());
                } else {
                    if (edt_submit_client != null) {
                        edt_submit_client.cancelService();
                    }
                    edt_submit_client = TmService.editAddressService(this, progress, null, addressBookData.getAddressId(), fname, lname, conpany, phone, fax, street_add, nearby, city, country, state, postal_code, isDefaultBilling, isDefaultShipping, addressStateData.isState_show_type());
                }
            }
        }

    }


}
