/*
 * Collects a billing address and, when the "ship to this address" box is unchecked, a separate
 * shipping address during checkout, then stores both on the checkout data and moves on to the
 * shipping step. On start it requests the country list and fills both country spinners with it.
 * Choosing a real country on either spinner requests that country's state rules, which decide
 * whether that side shows a state spinner, a state text field or neither. On submit each address
 * is validated and built from the form fields and the last state response for its side. The
 * billing and shipping sides keep separate adapters, state responses, request clients and edit
 * flags, so their requests never overwrite each other.
 */
package com.belnoro.app;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnoro.Data.AddressStateData;
import com.belnoro.Data.CheckoutData;
import com.belnoro.Data.CountryData;
import com.belnoro.Data.StateData;
import com.belnoro.R;
import com.belnoro.adapter.BillingAddressAdapter;
import com.belnoro.adapter.CountrySpinnerAdapter;
import com.belnoro.adapter.StateSpinnerAdapter;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;

public class NewBillingShippingFragment extends BaseFragment implements
        View.OnClickListener,  CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    private TextView defaultShipping_txt,billingaddress_title,shipaddress_title;
    private TextView defaultBilling_txt;
    private TextView shipping_change, billing_change, billing_address, shipping_address, billing_add, shipping_add;
    private ListView billing_listview;
    private BillingAddressAdapter adapter;
    /**
     * Checkout data passed in through newInstance; submit writes the chosen addresses onto it
     * before it is handed to the host activity.
     */
    private CheckoutData data;
    private AlertDialog dialog;

    private static final int BILLING_DIALOG = 101;
    private static final int SHIPPING_DIALOG = 102;
    public static final int REQUEST_ADD_ADDRESS = 103;
    /**
     * Stored addresses whose region is preselected in the state widgets while the matching edit
     * flag is set.
     */
    private CheckoutData.Address addressData,shipaddressData;
    private ScrollView scroll_lay;
    /**
     * While true, the next billing state response preselects addressData's region; cleared once it
     * has been applied.
     */
    private boolean isEdit;
    private boolean isshipEdit;
    /**
     * Mirrors the checkbox: true means the billing address is also used for shipping and the
     * shipping form stays hidden.
     */
    private boolean isShippingSame;

    private EditText fname_edt,shipfname_edt;
    private EditText lname_edt,shiplname_edt;
    private EditText company_edt,shipcompany_edt;
    private EditText phone_edt,shipphone_edt;
    private EditText email_edt;
    private EditText nearby_edt,shipnearby_edt;
    private EditText fax_edt,shipfax_edt;
    private EditText street_add_edt,shipstreet_add_edt;
    private EditText city_edt,shipcity_edt;
    private EditText state_edt,shipstate_edt;
    private EditText pincode_edt,shippincode_edt;
    private View divider1,shipdivider1;
    private Spinner countrySpinner,shipcountrySpinner;
    private Spinner stateSpinner,shipstateSpinner;
    private Button submit_btn,address_submit_btn;
    private ProgressBar progress;
    private CountrySpinnerAdapter countrySpinnerAdapter,shipcountrySpinnerAdapter;
    private StateSpinnerAdapter stateSpinnerAdapter,shipstateSpinnerAdapter;
    /**
     * Country list shared by both country spinners, with a "Country" hint entry appended as its
     * last item.
     */
    private ArrayList<CountryData> countryDataArrayList;
    /**
     * Last state response for billing and for shipping; read at submit to decide where the state
     * value comes from.
     */
    private AddressStateData addressStateData, shipaddressStateData;
    /**
     * Handles to in-flight requests, kept so each one can be cancelled before it is reissued and
     * when the fragment is destroyed.
     */
    private ServiceClient client,country_client,state_client,shipstate_client;
    private TextView address_tag;
    /**
     * Set once a state response has arrived for that side; until then no state value is read at
     * submit.
     */
    private boolean state_service_flag,shipstate_service_flag;
    private RelativeLayout shipaddress_lay;
    private CheckBox shiptothisChkbx;


    /**
     * Packs the checkout data as a Serializable under "DATA", the key onCreate reads it back from.
     */
    public static NewBillingShippingFragment newInstance(CheckoutData data) {
        NewBillingShippingFragment mf = new NewBillingShippingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", data);
        mf.setArguments(bundle);
        return mf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was built through newInstance, so
        // other construction paths fail here.
        data = (CheckoutData) getArguments().getSerializable("DATA");
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_guest_billing;
    }



    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before the country request starts, because its callback fills the
        // spinners found here.
        initView(root);
        getCountry();



    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    /**
     * Casts the host to CheckoutActivity, so this fragment can only be attached to that activity
     * type.
     */
    private void initView(View root) {
        ((CheckoutActivity) getActivity()).clickingOnTab(0);
        progress = getProgressBar();
        shiptothisChkbx = (CheckBox) root.findViewById(R.id.default_shipping_add_chk);
        shipaddress_lay = (RelativeLayout) root.findViewById(R.id.shipaddress_lay);
        address_submit_btn = (Button) root.findViewById(R.id.address_submit_btn);
        address_tag = (TextView) root.findViewById(R.id.address_tag);
        billingaddress_title = (TextView) root.findViewById(R.id.address_title);
        shipaddress_title = (TextView) root.findViewById(R.id.shipaddress_title);
        fname_edt = (EditText) root.findViewById(R.id.address_fname);
        lname_edt = (EditText) root.findViewById(R.id.address_lname);
        company_edt = (EditText) root.findViewById(R.id.address_company);
        phone_edt = (EditText) root.findViewById(R.id.address_phone);
        email_edt = (EditText) root.findViewById(R.id.address_email);
        nearby_edt = (EditText) root.findViewById(R.id.address_nearby);
        fax_edt = (EditText) root.findViewById(R.id.address_fax);
        street_add_edt = (EditText) root.findViewById(R.id.address_street);
        city_edt = (EditText) root.findViewById(R.id.address_city);
        state_edt = (EditText) root.findViewById(R.id.address_State);
        pincode_edt = (EditText) root.findViewById(R.id.address_zipcode);
        divider1 = root.findViewById(R.id.divider1);
        countrySpinner = (Spinner) root.findViewById(R.id.address_country_spinner);
        stateSpinner = (Spinner) root.findViewById(R.id.address_state_spinner);
        // Same view id as address_submit_btn above; only this reference gets the click listener.
        submit_btn = (Button) root.findViewById(R.id.address_submit_btn);

        shipfname_edt = (EditText) root.findViewById(R.id.shipaddress_fname);
        shiplname_edt = (EditText) root.findViewById(R.id.shipaddress_lname);
        shipcompany_edt = (EditText) root.findViewById(R.id.shipaddress_company);
        shipphone_edt = (EditText) root.findViewById(R.id.shipaddress_phone);
        shipnearby_edt = (EditText) root.findViewById(R.id.shipaddress_nearby);
        shipfax_edt = (EditText) root.findViewById(R.id.shipaddress_fax);
        shipstreet_add_edt = (EditText) root.findViewById(R.id.shipaddress_street);
        shipcity_edt = (EditText) root.findViewById(R.id.shipaddress_city);
        shipstate_edt = (EditText) root.findViewById(R.id.shipaddress_State);
        shippincode_edt = (EditText) root.findViewById(R.id.shipaddress_zipcode);
        shipdivider1 = root.findViewById(R.id.shipdivider1);
        shipcountrySpinner = (Spinner) root.findViewById(R.id.shipaddress_country_spinner);
        shipstateSpinner = (Spinner) root.findViewById(R.id.shipaddress_state_spinner);
        submit_btn.setOnClickListener(this);
        // Checked before the listener is attached, so onCheckedChanged does not run here; the
        // shipping section's starting visibility comes from the layout.
        shiptothisChkbx.setChecked(true);
        shiptothisChkbx.setOnCheckedChangeListener(this);


    }

    /**
     * Cancels any earlier country request before starting a new one, so only the latest one is
     * kept in country_client.
     */
    private void getCountry() {
        if (country_client != null)
            country_client.cancelService();
        country_client = TmService.getCountry(getActivity(), progress, country_callback);
    }

    /**
     * A message of "true" marks success; any other message leaves both spinners without an
     * adapter, and submit then stops at its null check.
     */
    ServiceClient.ServiceCallBack country_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            if (message.equalsIgnoreCase("true")) {
                countryDataArrayList = (ArrayList<CountryData>) response;
                // The hint has an empty value and the label "Country"; adding it last lets
                // setCountry select it by index and onItemSelected skip it by index.
                CountryData countryData_hint = new CountryData("", "Country");
                countryDataArrayList.add(countryData_hint);

                setCountry(countryDataArrayList, false);

            }
        }
    };


    /**
     * Both spinners get their own adapter over the same list, so they show identical entries but
     * keep independent selections.
     */
    private void setCountry(ArrayList<CountryData> countryDataArrayList, boolean isshipping) {

        countrySpinnerAdapter =
                new CountrySpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, countryDataArrayList);


        countrySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countrySpinnerAdapter);
        // Selects the hint, the last item: with 5 countries the list holds 6 entries and position
        // 5 is chosen.
        countrySpinner.setSelection(countryDataArrayList.size() - 1);

        shipcountrySpinnerAdapter =
                new CountrySpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, countryDataArrayList);

        shipcountrySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shipcountrySpinner.setAdapter(shipcountrySpinnerAdapter);
        shipcountrySpinner.setSelection(countryDataArrayList.size() - 1);


        // Listeners are attached after the hint is selected; the selection event the spinner
        // delivers for the hint is ignored by onItemSelected's last-index check.
        countrySpinner.setOnItemSelectedListener(this);
        shipcountrySpinner.setOnItemSelectedListener(this);
    }


    /**
     * Billing and shipping use separate clients, so a request for one side never cancels a request
     * for the other; a repeated request on the same side cancels the earlier one.
     */
    private void getState(String value, boolean isShipping) {
        if (!isShipping) {
            if (state_client != null)
                state_client.cancelService();
            state_client = TmService.getStateData(getActivity(), progress, state_callback, value);
        } else {
            if (shipstate_client != null)
                shipstate_client.cancelService();
            shipstate_client = TmService.getStateData(getActivity(), progress, shipstate_callback, value);
        }

    }


    ServiceClient.ServiceCallBack state_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            // On success the response is stored and the flag raised before setState runs, so a
            // submit after this point reads the new rules.
            if (message.equalsIgnoreCase("true")) {
                addressStateData = (AddressStateData) response;
                state_service_flag = true;
                setState(addressStateData, false);

            }
        }
    };

    ServiceClient.ServiceCallBack shipstate_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            // Same as the billing callback but for the shipping side's fields and spinner.
            if (message.equalsIgnoreCase("true")) {
                shipaddressStateData = (AddressStateData) response;
                shipstate_service_flag = true;
                setState(shipaddressStateData, true);
            }
        }
    };

    /**
     * Picks the state widget for one side. If the state is mandatory or shown, state_show_type
     * chooses a spinner (with a "State" hint appended and selected) or a free-text field;
     * otherwise the spinner, its divider and the text field are all hidden. The mandatory and
     * shown branches act the same for display; the difference only matters to validation.
     */
    private void setState(AddressStateData addressStateData, boolean isShipping) {
        if (isShipping) {
            if (addressStateData.isState_mandatry()) {
                if (addressStateData.isState_show_type()) {
                    shipstateSpinner.setVisibility(View.VISIBLE);
                    shipdivider1.setVisibility(View.VISIBLE);
                    shipstate_edt.setVisibility(View.GONE);
                    StateData stateData_hint = new StateData("", "State");
                    // Appends the hint to the response's own list, so it becomes the last item and
                    // is selected just below.
                    addressStateData.getStateDataArrayList().add(stateData_hint);

                    shipstateSpinnerAdapter =
                            new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item,
                                    addressStateData.getStateDataArrayList());

                    shipstateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    shipstateSpinner.setAdapter(shipstateSpinnerAdapter);
                    // Selects the hint; with 3 states the list holds 4 entries and position 3 is
                    // chosen.
                    shipstateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);

                    if (isshipEdit) {
                        // ArrayAdapter.getPosition looks the item up through equals, so the match
                        // here depends on how StateData compares an entry built from an empty id
                        // and the stored region.
                        if (shipstateSpinnerAdapter.getPosition(new StateData("", shipaddressData.getRegion())) >= 0) {
                            shipstateSpinner.setSelection(shipstateSpinnerAdapter.getPosition(new StateData("", shipaddressData.getRegion())));
                            Log.i("State_pos", "" + shipstateSpinnerAdapter.getPosition(new StateData("", shipaddressData.getRegion())));
                            // The flag is cleared only after a match, so if the region is not in
                            // this country's list a later state response tries again.
                            isshipEdit = false;
                        }
                    }
                } else {
                    shipstateSpinner.setVisibility(View.GONE);
                    shipdivider1.setVisibility(View.GONE);
                    shipstate_edt.setVisibility(View.VISIBLE);

                    if (isshipEdit) {
                        // Text mode has no list to match, so the stored region is written as is
                        // and the flag cleared at once.
                        shipstate_edt.setText(shipaddressData.getRegion());
                        isshipEdit = false;
                    }

                }
            } else if (addressStateData.isState_show()) {
                if (addressStateData.isState_show_type()) {
                    shipstateSpinner.setVisibility(View.VISIBLE);
                    shipdivider1.setVisibility(View.VISIBLE);
                    shipstate_edt.setVisibility(View.GONE);
                    StateData stateData_hint = new StateData("", "State");
                    addressStateData.getStateDataArrayList().add(stateData_hint);
                    shipstateSpinnerAdapter =
                            new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item,
                                    addressStateData.getStateDataArrayList());

                    shipstateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    shipstateSpinner.setAdapter(shipstateSpinnerAdapter);
                    shipstateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);
                    if (isshipEdit) {
                        if (shipstateSpinnerAdapter.getPosition(new StateData("", shipaddressData.getRegion())) >= 0) {
                            shipstateSpinner.setSelection(shipstateSpinnerAdapter.getPosition(new StateData("", shipaddressData.getRegion())));
                            Log.i("State_pos", "" + shipstateSpinnerAdapter.getPosition(new StateData("", shipaddressData.getRegion())));
                            isshipEdit = false;
                        }
                    }
                } else {
                    shipstateSpinner.setVisibility(View.GONE);
                    shipdivider1.setVisibility(View.GONE);
                    shipstate_edt.setVisibility(View.VISIBLE);

                    if (isshipEdit) {
                        shipstate_edt.setText(shipaddressData.getRegion());
                        isshipEdit = false;
                    }
                }
            } else {
                // Neither mandatory nor shown: no state widget is visible, and getAddressObject
                // leaves the state empty for this side.
                shipstateSpinner.setVisibility(View.GONE);
                shipdivider1.setVisibility(View.GONE);
                shipstate_edt.setVisibility(View.GONE);
            }
        } else {
            // Billing side; the same rules as above, applied to the billing widgets and isEdit.
            if (addressStateData.isState_mandatry()) {
                if (addressStateData.isState_show_type()) {
                    stateSpinner.setVisibility(View.VISIBLE);
                    divider1.setVisibility(View.VISIBLE);
                    state_edt.setVisibility(View.GONE);
                    StateData stateData_hint = new StateData("", "State");
                    addressStateData.getStateDataArrayList().add(stateData_hint);

                    stateSpinnerAdapter =
                            new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item,
                                    addressStateData.getStateDataArrayList());

                    stateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    stateSpinner.setAdapter(stateSpinnerAdapter);
                    stateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);

                    if (isEdit) {
                        if (stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())) >= 0) {
                            stateSpinner.setSelection(stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())));
                            Log.i("State_pos", "" + stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())));
                            isEdit = false;
                        }
                    }
                } else {
                    stateSpinner.setVisibility(View.GONE);
                    divider1.setVisibility(View.GONE);
                    state_edt.setVisibility(View.VISIBLE);

                    if (isEdit) {
                        state_edt.setText(addressData.getRegion());
                        isEdit = false;
                    }

                }
            } else if (addressStateData.isState_show()) {
                if (addressStateData.isState_show_type()) {
                    stateSpinner.setVisibility(View.VISIBLE);
                    divider1.setVisibility(View.VISIBLE);
                    state_edt.setVisibility(View.GONE);
                    StateData stateData_hint = new StateData("", "State");
                    addressStateData.getStateDataArrayList().add(stateData_hint);
                    stateSpinnerAdapter =
                            new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item,
                                    addressStateData.getStateDataArrayList());

                    stateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    stateSpinner.setAdapter(stateSpinnerAdapter);
                    stateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);

                    if (isEdit) {
                        if (stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())) >= 0) {
                            stateSpinner.setSelection(stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())));
                            Log.i("State_pos", "" + stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())));
                            isEdit = false;
                        }
                    }
                } else {
                    stateSpinner.setVisibility(View.GONE);
                    divider1.setVisibility(View.GONE);
                    state_edt.setVisibility(View.VISIBLE);

                    if (isEdit) {
                        state_edt.setText(addressData.getRegion());
                        isEdit = false;
                    }
                }
            } else {
                stateSpinner.setVisibility(View.GONE);
                divider1.setVisibility(View.GONE);
                state_edt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered, so this is the single case handled.
        switch (v.getId()) {
            case R.id.address_submit_btn:
                // Read from the checkbox itself at submit time rather than relying only on the
                // listener's last update.
                isShippingSame = shiptothisChkbx.isChecked();
                // Prefixing "" turns each Editable into a String; an empty field gives an empty
                // string.
                String fname = "" + fname_edt.getText();
                String lname = "" + lname_edt.getText();
                String company = "" + company_edt.getText();
                String phone = "" + phone_edt.getText();
                String nearby = "" + nearby_edt.getText();
                String fax = "" + fax_edt.getText();
                String street_add = "" + street_add_edt.getText();
                String city = "" + city_edt.getText();
                // Nothing is sent until the country list has loaded. With the hint selected, its
                // value goes through validation like any other.
                if (countrySpinner.getSelectedItem() == null)
                    break;
                String country = ((CountryData) countrySpinner.getSelectedItem()).getValue();
                String pincode = "" + pincode_edt.getText();
                // Returns null when validation fails; then nothing is stored and the form stays on
                // screen.
                CheckoutData.Address bAddress = getAddressObject(fname, lname, phone, street_add, city, country, pincode, addressStateData, state_service_flag, stateSpinner, "" + state_edt.getText().toString(), company, nearby, fax, "" + email_edt.getText());
                if (bAddress != null) {
                    // The billing address is set first; if the shipping address then fails
                    // validation, the loop breaks out with billing already set on data but nothing
                    // pushed to the activity and no navigation.
                    data.setSelected_billing(bAddress);
                    if (isShippingSame) {
                        // The same Address object becomes both billing and shipping, and the email
                        // field is stored on the checkout data.
                        data.setSelected_shipping(bAddress);
                        data.setEmail("" + email_edt.getText());
                    } else {
                        String sfname = "" + shipfname_edt.getText();
                        String slname = "" + shiplname_edt.getText();
                        String scompany = "" + shipcompany_edt.getText();
                        String sphone = "" + shipphone_edt.getText();
                        String snearby = "" + shipnearby_edt.getText();
                        String sfax = "" + shipfax_edt.getText();
                        String sstreet_add = "" + shipstreet_add_edt.getText();
                        String scity = "" + shipcity_edt.getText();
                        String scountry = ((CountryData) shipcountrySpinner.getSelectedItem()).getValue();
                        String spincode = "" + shippincode_edt.getText();
                        // Uses the shipping side's state response, flag and widgets, but the
                        // billing email field.
                        CheckoutData.Address sAddress = getAddressObject(sfname, slname, sphone, sstreet_add, scity, scountry, spincode, shipaddressStateData, shipstate_service_flag, shipstateSpinner, "" + shipstate_edt.getText().toString(), scompany, snearby, sfax, "" + email_edt.getText());
                        if (sAddress != null)
                            data.setSelected_shipping(sAddress);
                        else
                            break;
                    }
                    // The updated data is handed to the host before the fragment is swapped out.
                    reflectChangesToActivity();
                    // commit() schedules the replacement; it runs after onClick returns.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, ShippingFragment.newInstance()).commit();
                }
        }

    }

    /**
     * Reads the state per the comment below, then runs two validation passes: the first covers
     * names, phone, street, city and country, the second the state and postcode. Both must pass
     * for an Address to be built; otherwise null is returned.
     */
    private CheckoutData.Address getAddressObject(String fname, String lname, String phone, String street_add, String city, String country, String pincode, AddressStateData addressdata, boolean state_service_flag, Spinner statespinner, String statetxt, String company, String nearby, String fax, String email) {
        String state = "";
        // The state is read only after a state response arrived, and only when the state is
        // required or shown. It comes from the spinner's selected item when a spinner is used, or
        // from the typed text otherwise.
        if (state_service_flag && (addressdata.isState_mandatry() || addressdata.isState_show())) {
            if (addressdata.isState_show_type()) {
                // getStateId of the selected item; with the hint still selected this is the hint's
                // empty id, which then goes through validation.
                state = ((StateData) statespinner.getSelectedItem()).getStateId();
            } else {
                state = "" + statetxt;
            }
        }
        if (TmHelper.validateAddAddressData(getActivity(), fname, lname, phone, street_add, city, country)
                && TmHelper.validateAddAddressData(getActivity(), state, pincode, false, false)) {
            // Address is an inner class of CheckoutData, so it is created through the data
            // instance.
            return data.new Address("0", fname, lname,company, city, country, state,
                    pincode, phone, fax, street_add, nearby);

        } else {
            return null;
        }
    }

    /**
     * Requires the host to be a CheckoutActivity, like initView.
     */
    public void reflectChangesToActivity() {
        ((CheckoutActivity) getActivity()).setCheckoutData(data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the flag in step with the checkbox and shows the shipping form and its title only
        // when the box is unchecked.
        isShippingSame = isChecked;
        if (isChecked) {
            shipaddress_lay.setVisibility(View.GONE);
            shipaddress_title.setVisibility(View.GONE);
        } else {
            shipaddress_lay.setVisibility(View.VISIBLE);
            shipaddress_title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both country spinners share this listener; the parent's view id tells which side
        // changed.
        if (parent.getId() == R.id.address_country_spinner) {
            CountryData countryData = countrySpinnerAdapter.getItem(position);
            // The last position is the hint added in country_callback, so choosing it sends no
            // state request. Example: with 6 entries, position 5 is skipped and position 2
            // requests the states of the third country.
            if (position != countryDataArrayList.size() - 1) {
                getState(countryData.getValue(), false);
            }
        } else if (parent.getId() == R.id.shipaddress_country_spinner) {
            CountryData countryData = shipcountrySpinnerAdapter.getItem(position);
            // Compares against the shared list's size, which matches this adapter because both
            // wrap the same list.
            if (position != countryDataArrayList.size() - 1) {
                getState(countryData.getValue(), true);
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Every request client is cancelled so no callback runs against views of a destroyed
        // fragment.
        super.onDestroy();
        if (country_client != null)
            country_client.cancelService();
        if (client != null)
            client.cancelService();
        if (state_client != null)
            state_client.cancelService();
        if (shipstate_client != null)
            shipstate_client.cancelService();
    }

}
