/*
 * An Android activity holds a form that adds a new customer address or edits an existing one,
 * depending on a mode number passed in by the screen that opened it. On creation it binds the
 * widgets, reads the mode and any saved address from the launching intent, starts an asynchronous
 * country request, and fills the form for the mode. When countries arrive they fill a spinner, and
 * picking a real country requests that country's state rules. Those rules decide whether the state
 * is a spinner, a text field or hidden, and whether the postcode is required. Submitting collects
 * the fields, works out the default billing and shipping flags from the mode, validates in two
 * stages, and sends an add or an edit request.
 */
package com.belnoro.app;

import android.content.Context;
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

import com.belnoro.Data.AddressBookData;
import com.belnoro.Data.AddressStateData;
import com.belnoro.Data.CountryData;
import com.belnoro.Data.StateData;
import com.belnoro.R;
import com.belnoro.adapter.CountrySpinnerAdapter;
import com.belnoro.adapter.StateSpinnerAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.constant.Utils;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private ProgressBar progress;
    private ProgressBar progress_horizontal;
    private TextView address_tag;
    private EditText fname_edt;
    private EditText lname_edt;
    private EditText company_edt;
    private EditText phone_edt;
    private EditText nearby_edt;
    private EditText fax_edt;
    private EditText street_add_edt;
    private EditText city_edt;
    private EditText state_edt;
    private EditText pincode_edt;
    private CheckBox defaultBilling_chk;
    private CheckBox defaultShipping_chk;
    private TextView defaultBilling_txt;
    private TextView defaultShipping_txt;
    private Spinner countrySpinner;
    private Spinner stateSpinner;
    private Button submit_btn;

    /**
     * Handles to the requests in flight. Each is kept so that a repeat request of the same kind,
     * or onDestroy, can cancel it.
     */
    private ServiceClient country_client;
    private ServiceClient state_client;
    private ServiceClient submit_client;
    private ServiceClient edt_submit_client;

    private CountrySpinnerAdapter countrySpinnerAdapter;
    private StateSpinnerAdapter stateSpinnerAdapter;

    /**
     * The service's country list with one hint entry appended last. Both the default selection and
     * the selection listener rely on the hint being at the final index.
     */
    private ArrayList<CountryData> countryDataArrayList;
    /**
     * The latest state rules for the selected country. onClick reads it only after
     * state_service_flag is set, so it is never dereferenced before the first successful state
     * response.
     */
    private AddressStateData addressStateData;
    private AddressBookData addressBookData;

    /**
     * Set by the first successful state response and never reset. Until then onClick cannot read a
     * state and refuses to submit.
     */
    private boolean state_service_flag;
    /**
     * True in the edit modes until the saved state has been put into the form by setState.
     * Clearing it then stops a later country change from writing the saved state again. The
     * spinner branches clear it only when the saved state is found in the list.
     */
    private boolean isEdit;
    /**
     * Copy of isEdit that is never cleared, so setData can still tell that the form is in an edit
     * mode.
     */
    private boolean isEditService;

    /**
     * Mode number from the intent. It stays 0 when the bundle has no "ID" key.
     */
    private int action_id;
    /**
     * Intent flags, read only when both keys are present and false otherwise. In the
     * change-billing and change-shipping modes, each flag that is true replaces its checkbox with
     * fixed text and forces that default to true on submit.
     */
    private boolean isBilling;
    private boolean isShipping;

    @Override
    int customSetContentView() {
        return R.layout.fragment_add_address;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        // getData must run before setData and before the country callback, because both branch on
        // action_id and read addressBookData. getCountry only starts a request, and the spinner is
        // filled later in its callback.
        context=this;
        initView();
        getData();
        getCountry();
        setData(addressBookData);
    }

    private void initView() {
        progress = findViewById(R.id.progressBar);
        progress_horizontal = findViewById(R.id.progressBar_horizontal);
        address_tag = findViewById(R.id.address_tag);
        fname_edt = findViewById(R.id.address_fname);
        lname_edt = findViewById(R.id.address_lname);
        company_edt = findViewById(R.id.address_company);
        phone_edt = findViewById(R.id.address_phone);
        nearby_edt = findViewById(R.id.address_nearby);
        fax_edt = findViewById(R.id.address_fax);
        street_add_edt = findViewById(R.id.address_street);
        city_edt = findViewById(R.id.address_city);
        state_edt = findViewById(R.id.address_State);
        pincode_edt = findViewById(R.id.address_zipcode);
        defaultBilling_chk = findViewById(R.id.default_billing_add_chk);
        defaultShipping_chk = findViewById(R.id.default_shipping_add_chk);
        defaultBilling_txt = findViewById(R.id.default_billing_add_txt);
        defaultShipping_txt = findViewById(R.id.default_shipping_add_txt);
        countrySpinner = findViewById(R.id.address_country_spinner);
        stateSpinner = findViewById(R.id.address_state_spinner);
        submit_btn = findViewById(R.id.address_submit_btn);
        submit_btn.setOnClickListener(this);
        // Submission stays disabled until setData has filled the form and turns it back on.
        submit_btn.setClickable(false);
    }

    /**
     * Method to get value from previous screen
     */
    private void getData() {
        // Every key is read only when "ID" is present. Without "ID", no address, flags or mode are
        // loaded.
        Bundle bundle = getBundleFromIntent(this);
        if (bundle != null) {
            if (bundle.containsKey("ID")) {
                action_id = bundle.getInt("ID", 0);
                Log.i("Action_Id", "" + action_id);
                if (bundle.containsKey("DATA")) {
                    // Edit modes need this saved address, because setData, setCountry and setState
                    // all read it when isEdit or isEditService is true.
                    addressBookData = (AddressBookData) bundle.getSerializable("DATA");
                }

                if (bundle.containsKey("isBilling") && bundle.containsKey("isShipping")) {
                    isBilling = bundle.getBoolean("isBilling");
                    isShipping = bundle.getBoolean("isShipping");
                }
            }
        }

        // Only these three modes count as edits. The add modes leave both edit flags false.
        if ((action_id == AppConstant.ADDRESS_EDIT) || (action_id == AppConstant.ADDRESS_CHANGE_BILLING) || (action_id == AppConstant.ADDRESS_CHANGE_SHIPPING)) {
            isEdit = true;
            isEditService = isEdit;
        }
    }

    /**
     * Method to call country service
     */
    private void getCountry() {
        // Cancels any earlier country request so that only one is active.
        if (country_client != null) {
            country_client.cancelService();
        }
        country_client = TmService.getCountry(this, progress, country_callback);
    }

    /**
     * set value in layout
     */
    private void setData(AddressBookData addressBookData) {

        //set edittext hint
        fname_edt.setHint(TmHelper.fromHtml(context, getString(R.string.fname_hint)));
        lname_edt.setHint(TmHelper.fromHtml(context, getString(R.string.lname_hint)));
        phone_edt.setHint(TmHelper.fromHtml(context, getString(R.string.phone_hint)));
        street_add_edt.setHint(TmHelper.fromHtml(context, getString(R.string.address1_hint)));
        city_edt.setHint(TmHelper.fromHtml(context, getString(R.string.city_hint)));

        //set default value for billing and shipping
        if (action_id == AppConstant.ADDRESS_ADD_NEW_FIRST_TIME) {
            address_tag.setText(getString(R.string.add_new_address_tag));
            defaultBilling_chk.setVisibility(View.GONE);
            defaultShipping_chk.setVisibility(View.GONE);
            defaultBilling_txt.setVisibility(View.GONE);
            defaultShipping_txt.setVisibility(View.GONE);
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
        } else if (isEditService) {
            address_tag.setText(getString(R.string.edit_address_tag));
            fname_edt.setText(addressBookData.getFirstName());
            lname_edt.setText(addressBookData.getLastName());
            company_edt.setText(addressBookData.getConpany());
            phone_edt.setText(addressBookData.getPhone());
            // The saved street may hold a second line after a newline. For example, "12 Main
            // St\nNear park" puts "12 Main St" in the street field and "Near park" in the nearby
            // field. If there is no newline, or it is the first character, the whole string goes
            // to the street field.
            int index = addressBookData.getStreet().indexOf("\n");
            if (index > 0) {
                nearby_edt.setText(addressBookData.getStreet().substring(index + 1));
                street_add_edt.setText(addressBookData.getStreet().substring(0, index));
            } else {
                street_add_edt.setText(addressBookData.getStreet());
            }
            fax_edt.setText(addressBookData.getFax());
            city_edt.setText(addressBookData.getCity());
            pincode_edt.setText(addressBookData.getPostalCode());

            // A plain edit offers both checkboxes. The change-billing and change-shipping modes
            // show fixed text instead of a checkbox for each flag that is already true.
            if (action_id == AppConstant.ADDRESS_EDIT) {
                defaultBilling_chk.setVisibility(View.VISIBLE);
                defaultShipping_chk.setVisibility(View.VISIBLE);
                defaultBilling_txt.setVisibility(View.GONE);
                defaultShipping_txt.setVisibility(View.GONE);
            } else {
                // The non-short-circuit & gives the same result as && here, since both operands
                // are plain booleans.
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
                } else {
                    defaultBilling_txt.setVisibility(View.GONE);
                    defaultShipping_txt.setVisibility(View.GONE);
                    defaultBilling_chk.setVisibility(View.VISIBLE);
                    defaultShipping_chk.setVisibility(View.VISIBLE);
                }
            }
        }

        // Re-enables submission once the hints, texts and visibilities for the mode are in place.
        submit_btn.setClickable(true);
    }

    /**
     * Service callback to get country list
     */
    ServiceClient.ServiceCallBack country_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            // A failed response does nothing, so the spinner stays empty and onClick returns
            // early.
            if (message.equalsIgnoreCase("true")) {
                // The response list is used and changed in place, and the hint entry is appended
                // to it.
                countryDataArrayList = (ArrayList<CountryData>) response;
                // The hint has an empty value and is added last, so its position is always size -
                // 1.
                CountryData countryData_hint = new CountryData("", getString(R.string.address_country_hint));
                countryDataArrayList.add(countryData_hint);
                setCountry(countryDataArrayList);
            }
        }
    };

    /**
     * Method to set country data to spinner
     */
    private void setCountry(ArrayList<CountryData> countryDataArrayList) {

        countrySpinnerAdapter = new CountrySpinnerAdapter(this, android.R.layout.simple_spinner_item,
                countryDataArrayList);
        countrySpinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        countrySpinner.setAdapter(countrySpinnerAdapter);

        // A size of 2 means one real country plus the hint, so the only real country is
        // preselected at index 0. Otherwise the hint is preselected. For example, five countries
        // give a size of 6 and select index 5. An empty response gives a size of 1 and selects the
        // hint at index 0.
        if (countryDataArrayList.size() == 2) {
            countrySpinner.setSelection(0);
        } else {
            countrySpinner.setSelection(countryDataArrayList.size() - 1);
        }

        // In edit mode the saved country replaces the default selection when it is in the list.
        // The probe entry carries only the country name, so the match depends on how CountryData
        // compares entries.
        if (isEdit && countrySpinnerAdapter.getPosition(new CountryData("", addressBookData.getCountry())) >= 0) {
            countrySpinner.setSelection(countrySpinnerAdapter.getPosition(new CountryData("", addressBookData.getCountry())));
        }

        // The listener is attached after the adapter and the selection are set.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                    long id) {
                // The hint is placed on the view for the current selection.
                TextView errorText = (TextView) countrySpinner.getSelectedView();
                errorText.setHint(TmHelper.fromHtml(context, getString(R.string.country_hint)));
                CountryData countryData = countrySpinnerAdapter.getItem(position);
                // the last item is the hint entry
                if (position != countryDataArrayList.size() - 1) {
                    // Passes the selected entry's value to the state request, never the hint's.
                    getState(countryData.getValue());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Method to call state service
     */
    private void getState(String country_name) {
        // Cancels the previous country's state request, so that only the request for the latest
        // selection stays active.
        if (state_client != null) {
            state_client.cancelService();
        }
        state_client = TmService.getStateData(this, progress, state_callback, country_name);
    }

    /**
     * Service callback to get State data
     */
    ServiceClient.ServiceCallBack state_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            if (message.equalsIgnoreCase("true")) {
                // The response replaces any earlier rules, and the form is rebuilt from it.
                addressStateData = (AddressStateData) response;
                state_service_flag = true;
                setState(addressStateData);
            }
        }
    };

    /**
     * Method to set state based on addressStateData object
     */
    private void setState(final AddressStateData addressStateData) {

        // There are three cases: the state is required, the state is shown but optional, or the
        // state is hidden. In the first two, isState_show_type chooses a spinner (true) or a free
        // text field (false).
        if (addressStateData.isState_mandatry()) {
            if (addressStateData.isState_show_type()) {
                stateSpinner.setVisibility(View.VISIBLE);
                findViewById(R.id.divider1).setVisibility(View.VISIBLE);
                state_edt.setVisibility(View.GONE);

                // The hint is appended to the response's own list and then preselected as the last
                // index. A required state uses the address_state_hint text.
                StateData stateData_hint = new StateData("", getString(R.string.address_state_hint));
                addressStateData.getStateDataArrayList().add(stateData_hint);

                stateSpinnerAdapter = new StateSpinnerAdapter(this,
                        android.R.layout.simple_spinner_item,
                        addressStateData.getStateDataArrayList());
                stateSpinnerAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                stateSpinner.setAdapter(stateSpinnerAdapter);
                stateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);

                // The saved state is matched by name, through an entry that carries only that
                // name. When no entry matches, the hint stays selected and isEdit stays true.
                if (isEdit) {
                    StateData stateData = new StateData("", addressBookData.getState());
                    if (stateSpinnerAdapter.getPosition(stateData) >= 0) {
                        stateSpinner.setSelection(stateSpinnerAdapter.getPosition(new StateData("", addressBookData.getState())));
                        isEdit = false;
                    }
                }

                stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                            long id) {

                        // Refreshes the hint on the newly selected view each time the selection
                        // changes.
                        TextView errorText = (TextView) stateSpinner.getSelectedView();
                        errorText.setHint(TmHelper.fromHtml(context, getString(R.string.state_hint)));

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                stateSpinner.setVisibility(View.GONE);
                findViewById(R.id.divider1).setVisibility(View.GONE);
                state_edt.setVisibility(View.VISIBLE);
                // A required text-field state gets its hint through fromHtml, as the other
                // required fields do.
                state_edt.setHint(TmHelper.fromHtml(context, getString(R.string.state_hint)));

                if (isEdit) {
                    state_edt.setText(addressBookData.getState());
                    isEdit = false;
                }
            }
        } else if (addressStateData.isState_show()) {
            if (addressStateData.isState_show_type()) {
                stateSpinner.setVisibility(View.VISIBLE);
                findViewById(R.id.divider1).setVisibility(View.VISIBLE);
                state_edt.setVisibility(View.GONE);

                // An optional state uses the plain state_hint text for its hint entry. This branch
                // sets no selection listener.
                StateData stateData_hint = new StateData("", getString(R.string.state_hint));
                addressStateData.getStateDataArrayList().add(stateData_hint);

                stateSpinnerAdapter = new StateSpinnerAdapter(this,
                        android.R.layout.simple_spinner_item,
                        addressStateData.getStateDataArrayList());
                stateSpinnerAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                stateSpinner.setAdapter(stateSpinnerAdapter);
                stateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);

                if (isEdit) {
                    StateData stateData = new StateData("", addressBookData.getState());
                    if (stateSpinnerAdapter.getPosition(stateData) >= 0) {
                        stateSpinner.setSelection(stateSpinnerAdapter.getPosition(new StateData("", addressBookData.getState())));
                        isEdit = false;
                    }
                }
            } else {
                stateSpinner.setVisibility(View.GONE);
                findViewById(R.id.divider1).setVisibility(View.GONE);
                state_edt.setVisibility(View.VISIBLE);
                // An optional text-field state gets a plain hint, not passed through fromHtml.
                state_edt.setHint(getString(R.string.state_hint));

                if (isEdit) {
                    state_edt.setText(addressBookData.getState());
                    isEdit = false;
                }
            }
        } else {
            // The country neither requires nor shows a state, so both inputs are hidden and
            // onClick sends an empty state.
            stateSpinner.setVisibility(View.GONE);
            findViewById(R.id.divider1).setVisibility(View.GONE);
            state_edt.setVisibility(View.GONE);
        }

        // The postcode is hinted through fromHtml when the country requires it, and with plain
        // text otherwise.
        if (addressStateData.isPincode_mandatry()) {
            pincode_edt.setHint(TmHelper.fromHtml(context, getString(R.string.zip_code_hint)));
        } else {
            pincode_edt.setHint(getString(R.string.zip_code_hint));
        }
    }

    @Override
    public void onClick(View v) {

        // Appending "" turns each Editable into a String.
        String fname = fname_edt.getText() + "";
        String lname = lname_edt.getText() + "";
        String company = company_edt.getText() + "";
        String phone = phone_edt.getText() + "";
        String nearby = nearby_edt.getText() + "";
        String fax = fax_edt.getText() + "";
        String street_add = street_add_edt.getText() + "";
        String city = city_edt.getText() + "";
        // The country list has not loaded yet, so there is nothing to submit.
        if (countrySpinner.getSelectedItem() == null) {
            return;
        }
        // Sends the selected entry's value, which may be the hint entry if no country was picked.
        String country_code = ((CountryData) countrySpinner.getSelectedItem()).getValue();
        String zipcode = pincode_edt.getText() + "";

        boolean defaultBilling;
        boolean defaultShipping;

        // Defaults by mode. For example, in change-billing with isBilling true and isShipping
        // false, billing is forced to true and shipping follows its checkbox.
        if (action_id == AppConstant.ADDRESS_ADD_NEW_FIRST_TIME) {
            defaultBilling = true;
            defaultShipping = true;
        } else if ((action_id == AppConstant.ADDRESS_ADD_NEW) || (action_id == AppConstant.ADDRESS_EDIT)) {
            defaultBilling = defaultBilling_chk.isChecked();
            defaultShipping = defaultShipping_chk.isChecked();
        } else if ((action_id == AppConstant.ADDRESS_CHANGE_BILLING) || (action_id == AppConstant.ADDRESS_CHANGE_SHIPPING)) {

            if (isShipping & isBilling) {
                defaultBilling = true;
                defaultShipping = true;
            } else if (isShipping) {
                defaultShipping = true;
                defaultBilling = defaultBilling_chk.isChecked();
            } else if (isBilling) {
                defaultBilling = true;
                defaultShipping = defaultShipping_chk.isChecked();
            } else {
                defaultBilling = defaultBilling_chk.isChecked();
                defaultShipping = defaultShipping_chk.isChecked();
            }

        } else {
            // Any other mode, including 0 when the intent had no "ID", sends both defaults as
            // true.
            defaultBilling = true;
            defaultShipping = true;
        }

        String state = "";

        // Until states have loaded, state stays empty and nothing is sent. It also stays empty when
        // the country neither requires nor shows a state.
        if (state_service_flag && (addressStateData.isState_mandatry() || addressStateData.isState_show())) {
            if (addressStateData.isState_show_type()) {
                // isState_show_type true means the spinner branch of setState ran, so the spinner
                // holds StateData entries, including the hint.
                StateData stateData = (StateData) stateSpinner.getSelectedItem();
                state = stateData.getStateId();
            } else {
                state = state_edt.getText() + "";
            }
        }

        // The first stage checks the fields every country needs. The second checks the state and
        // postcode against the rules of the selected country.
        if (TmHelper.validateAddAddressData(this, fname, lname, phone, street_add, city,
                country_code)) {
            // state_service_flag comes first, so addressStateData is non-null when it is read.
            // Without loaded state rules, nothing is submitted.
            if (state_service_flag && TmHelper.validateAddAddressData(this, state, zipcode,
                    addressStateData.isPincode_mandatry(),
                    addressStateData.isState_mandatry())) {

                // Both add modes send a new address. Every other mode edits the loaded address by
                // its id.
                if ((action_id == AppConstant.ADDRESS_ADD_NEW_FIRST_TIME) || (action_id == AppConstant.ADDRESS_ADD_NEW)) {
                    if (submit_client != null) {
                        submit_client.cancelService();
                    }
                    // A null callback is passed, so this activity sets no handler of its own for
                    // the result.
                    submit_client = TmService.addAddressService(this, progress, null, fname, lname,
                            company, phone, fax, street_add, nearby, city, country_code,
                            state, zipcode, defaultBilling, defaultShipping,
                            addressStateData.isState_show_type());
                } else {
                    if (edt_submit_client != null) {
                        edt_submit_client.cancelService();
                    }
                    // Cancels the earlier edit request first, so repeated taps keep a single
                    // request active.
                    edt_submit_client = TmService.editAddressService(this, progress, null,
                            addressBookData.getAddressId(), fname, lname, company, phone, fax,
                            street_add, nearby, city, country_code,
                            state, zipcode, defaultBilling, defaultShipping,
                            addressStateData.isState_show_type());
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels all four request handles so no callback can reach the activity after it is
        // destroyed.
        super.onDestroy();
        // Cancel service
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
}
