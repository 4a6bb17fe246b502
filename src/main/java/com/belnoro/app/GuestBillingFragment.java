/*
 * Collects a guest's billing address during checkout, and a separate shipping address when the
 * ship-to-same box is unchecked, then hands both to CheckoutActivity. On creation it requests the
 * country list. Picking a real country in either spinner requests that country's state rules, and
 * setState uses the answer to show a state spinner, a state text box or neither, and to set the
 * state and postcode hints. The submit click reads the form, validates each address through
 * getAddressObject and stores the results in the shared CheckoutData. Depending on isNew, the flow
 * then moves straight to ShippingFragment or first fetches guest shipping and payment data from
 * the service.
 */
package com.belnoro.app;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import android.widget.Toast;

import com.belnoro.Data.AddressStateData;
import com.belnoro.Data.CheckoutData;
import com.belnoro.Data.CountryData;
import com.belnoro.Data.ProductStock;
import com.belnoro.Data.StateData;
import com.belnoro.R;
import com.belnoro.adapter.BillingAddressAdapter;
import com.belnoro.adapter.CountrySpinnerAdapter;
import com.belnoro.adapter.StateSpinnerAdapter;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;

/**
 * Acts as its own listener for the submit button, the ship-to-same checkbox and both country
 * spinners; the two state spinners get separate anonymous listeners inside setState.
 */
public class GuestBillingFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    private Spinner shipstateSpinner, shipcountrySpinner;
    private View shipdivider1;
    private EditText shipfname_edt, shiplname_edt, shipcompany_edt, shipphone_edt, shipnearby_edt, shipfax_edt, shipstreet_add_edt, shipcity_edt, shipstate_edt, shippincode_edt;
    private Button submit_btn;
    private ScrollView scroll_lay;
    private TextView address_tag;
    private TextView billingaddress_title;
    private Button address_submit_btn;
    /**
     * Addresses being edited on each side; addressData is read only while isEdit is true, and
     * shipaddressData only while isshipEdit is true, to restore a stored country or region.
     */
    private CheckoutData.Address addressData, shipaddressData;
    private boolean isNew;
    private Context context;
    private ProgressBar progress;
    /**
     * Checkout state this screen fills in; it comes from the arguments or from the activity, and
     * it is handed back to the activity in reflectChangesToActivity.
     */
    private CheckoutData data;
    private RelativeLayout shipaddress_lay;
    private EditText fname_edt, lname_edt, company_edt, phone_edt, email_edt, nearby_edt, fax_edt, street_add_edt, city_edt, state_edt, pincode_edt;
    private Spinner stateSpinner, countrySpinner;
    private View divider1;
    private CheckBox shiptothisChkbx;
    private TextView shipaddress_title;
    /**
     * Latest state rules for each side; onClick reads them again at submit time for the mandatory
     * flags, and getAddressObject reads them for the state input type.
     */
    private AddressStateData addressStateData, shipaddressStateData;
    private StateSpinnerAdapter stateSpinnerAdapter, shipstateSpinnerAdapter;
    private CountrySpinnerAdapter countrySpinnerAdapter, shipcountrySpinnerAdapter;
    /**
     * Country list behind both country spinners; after country_callback its last entry is the
     * appended placeholder, which onItemSelected recognises by its position.
     */
    private ArrayList<CountryData> countryDataArrayList;
    /**
     * Each request keeps its client here, so a newer request of the same kind cancels the older
     * one and onDestroy can cancel whatever is still pending.
     */
    private ServiceClient country_client, state_client, shipstate_client, ship_client, client;
    /**
     * Set to true when the first state answer for that side arrives, and never reset here; until
     * then submit treats state and postcode as optional and ignores the state inputs.
     */
    private boolean state_service_flag, shipstate_service_flag;
    /**
     * While true, setState copies the edited shipping region into the state input once and then
     * clears the flag, so later state reloads keep what the user picked.
     */
    private boolean isshipEdit;
    private ProgressBar progressBar;
    public static final int REQUEST_ADD_ADDRESS = 103;
    private AlertDialog dialog;
    private final static int BILLING_DIALOG = 101;
    private final static int SHIPPING_DIALOG = 102;
    /**
     * Billing counterpart of isshipEdit; setCountry also checks it to put the edited billing
     * country in place.
     */
    private boolean isEdit;
    private boolean isShippingSame;
    private BillingAddressAdapter adapter;
    private ListView billing_listview;
    private TextView billing_change, shipping_change, shipping_address, billing_address, billing_add, shipping_add;

    /**
     * Stores only the flag argument; when it is true, onCreate falls back to the checkout data
     * held by CheckoutActivity.
     */
    public static GuestBillingFragment newInstance(boolean isnew) {
        GuestBillingFragment checkoutAddressEntryFragment = new GuestBillingFragment();
        Bundle bundleRecieve = new Bundle();
        bundleRecieve.putSerializable("flag", isnew);
        checkoutAddressEntryFragment.setArguments(bundleRecieve);
        return checkoutAddressEntryFragment;
    }

    /**
     * Also stores a CheckoutData; onCreate uses it only when isNew is true, and otherwise
     * customOnCreateView replaces it with the activity's data.
     */
    public static GuestBillingFragment newInstance(CheckoutData data, boolean isNew) {
        GuestBillingFragment checkoutAddressEntryFragment = new GuestBillingFragment();
        Bundle bundleRecieve = new Bundle();
        bundleRecieve.putSerializable("DATA", data);
        bundleRecieve.putSerializable("flag", isNew);
        checkoutAddressEntryFragment.setArguments(bundleRecieve);
        return checkoutAddressEntryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstancestate) {
        super.onCreate(savedInstancestate);
        // With no arguments or no flag, isNew keeps its default of false.
        if (getArguments() != null && getArguments().containsKey("flag"))
            isNew = getArguments().getBoolean("flag");
        // Only the new flow loads data this early; the other flow reads it from the activity in
        // customOnCreateView, so data is set in both flows before the view is bound.
        if (isNew) {
            if (getArguments().containsKey("DATA"))
                data = (CheckoutData) getArguments().getSerializable("DATA");
            else
                data = ((CheckoutActivity) (getActivity())).getCheckoutData();
        }
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_guest_billing;
    }

    @Override
    public void customOnCreateView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before initView, which builds the field hints with this context.
        context = getActivity();
        if (!isNew)
            data = ((CheckoutActivity) (getActivity())).getCheckoutData();
        // The views have to be bound before getCountry, because country_callback fills the
        // spinners that initView looks up.
        initView(rootView);
        getCountry();
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    private void initView(View view) {
        ((CheckoutActivity) getActivity()).clickingOnTab(0);
        // Two progress indicators: progress, from this layout, goes to the country and state
        // requests, and progressBar, from the base fragment, goes to the guest checkout request.
        progress = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar = getProgressBar();
        shiptothisChkbx = (CheckBox) view.findViewById(R.id.default_shipping_add_chk);
        shipaddress_lay = (RelativeLayout) view.findViewById(R.id.shipaddress_lay);
        address_submit_btn = (Button) view.findViewById(R.id.address_submit_btn);
        address_tag = (TextView) view.findViewById(R.id.address_tag);
        billingaddress_title = (TextView) view.findViewById(R.id.address_title);
        shipaddress_title = (TextView) view.findViewById(R.id.shipaddress_title);
        fname_edt = (EditText) view.findViewById(R.id.address_fname);
        lname_edt = (EditText) view.findViewById(R.id.address_lname);
        company_edt = (EditText) view.findViewById(R.id.address_company);
        phone_edt = (EditText) view.findViewById(R.id.address_phone);
        email_edt = (EditText) view.findViewById(R.id.address_email);
        nearby_edt = (EditText) view.findViewById(R.id.address_nearby);
        fax_edt = (EditText) view.findViewById(R.id.address_fax);
        street_add_edt = (EditText) view.findViewById(R.id.address_street);
        city_edt = (EditText) view.findViewById(R.id.address_city);
        state_edt = (EditText) view.findViewById(R.id.address_State);
        pincode_edt = (EditText) view.findViewById(R.id.address_zipcode);
        divider1 = view.findViewById(R.id.divider1);
        countrySpinner = (Spinner) view.findViewById(R.id.address_country_spinner);
        stateSpinner = (Spinner) view.findViewById(R.id.address_state_spinner);
        // Looks up the same view id as address_submit_btn; the click listener is attached through
        // this field, and onClick matches that id.
        submit_btn = (Button) view.findViewById(R.id.address_submit_btn);
        shipfname_edt = (EditText) view.findViewById(R.id.shipaddress_fname);
        shiplname_edt = (EditText) view.findViewById(R.id.shipaddress_lname);
        shipcompany_edt = (EditText) view.findViewById(R.id.shipaddress_company);
        shipphone_edt = (EditText) view.findViewById(R.id.shipaddress_phone);
        shipnearby_edt = (EditText) view.findViewById(R.id.shipaddress_nearby);
        shipfax_edt = (EditText) view.findViewById(R.id.shipaddress_fax);
        shipstreet_add_edt = (EditText) view.findViewById(R.id.shipaddress_street);
        shipcity_edt = (EditText) view.findViewById(R.id.shipaddress_city);
        shipstate_edt = (EditText) view.findViewById(R.id.shipaddress_State);
        shippincode_edt = (EditText) view.findViewById(R.id.shipaddress_zipcode);
        shipdivider1 = view.findViewById(R.id.shipdivider1);
        shipcountrySpinner = (Spinner) view.findViewById(R.id.shipaddress_country_spinner);
        shipstateSpinner = (Spinner) view.findViewById(R.id.shipaddress_state_spinner);
        submit_btn.setOnClickListener(this);
        // The box is checked before its listener is attached, so onCheckedChanged does not run for
        // this initial state and the shipping section keeps the visibility the layout gives it.
        shiptothisChkbx.setChecked(true);
        shiptothisChkbx.setOnCheckedChangeListener(this);
        // The email field is hidden in the new flow, but onClick still reads its text into the
        // address and the checkout email.
        if (isNew) {
            email_edt.setVisibility(View.GONE);
        } else {
            email_edt.setVisibility(View.VISIBLE);
        }
        // Only these fields get hints here; the state and postcode hints are set in setState once
        // that country's rules are known.
        fname_edt.setHint(TmHelper.fromHtml(context, getString(R.string.fname_hint)));
        lname_edt.setHint(TmHelper.fromHtml(context, getString(R.string.lname_hint)));
        email_edt.setHint(TmHelper.fromHtml(context, getString(R.string.email_hint)));
        phone_edt.setHint(TmHelper.fromHtml(context, getString(R.string.phone_hint)));
        street_add_edt.setHint(TmHelper.fromHtml(context, getString(R.string.address1_hint)));
        city_edt.setHint(TmHelper.fromHtml(context, getString(R.string.city_hint)));
        shipfname_edt.setHint(TmHelper.fromHtml(context, getString(R.string.fname_hint)));
        shiplname_edt.setHint(TmHelper.fromHtml(context, getString(R.string.lname_hint)));
        shipphone_edt.setHint(TmHelper.fromHtml(context, getString(R.string.phone_hint)));
        shipstreet_add_edt.setHint(TmHelper.fromHtml(context, getString(R.string.address1_hint)));
        shipcity_edt.setHint(TmHelper.fromHtml(context, getString(R.string.city_hint)));
    }

    private void getCountry() {
        // Cancels any earlier country request before starting a new one, so only the latest one is
        // kept in country_client.
        if (country_client != null)
            country_client.cancelService();
        country_client = TmService.getCountry(getActivity(), progress, country_callback);
    }

    ServiceClient.ServiceCallBack country_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String tag, Object object) {
            // Any tag other than "true" is ignored, which leaves the spinners as they were.
            if (tag.equalsIgnoreCase("true")) {
                countryDataArrayList = (ArrayList<CountryData>) object;
                // Appends a placeholder with an empty value as the last entry. It becomes the
                // default pick when there is more than one real country, and onItemSelected skips
                // the state lookup for it. For example, three countries give a list of four, with
                // the placeholder at index 3.
                CountryData countryData = new CountryData("", "Country *");
                countryDataArrayList.add(countryData);
                // The false flag has no effect, since setCountry does not read it and always fills
                // both spinners.
                setCountry(countryDataArrayList, false);
            }
        }
    };

    /**
     * Binds one list to both country spinners and picks each spinner's starting entry. The
     * selection listeners are attached only at the end, after every selection made here.
     */
    private void setCountry(ArrayList<CountryData> countryDataArrayList, boolean isshipping) {
        countrySpinnerAdapter = new CountrySpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, countryDataArrayList);
        countrySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countrySpinnerAdapter);
        // A size of two means one real country plus the placeholder, so index 0 picks that country
        // at once; otherwise the placeholder at the last index is shown. For example, a size of 6
        // selects index 5.
        if (countryDataArrayList.size() == 2)
            countrySpinner.setSelection(0);
        else
            countrySpinner.setSelection(countryDataArrayList.size() - 1);
        // A billing address already in the checkout data overrides the default when its country is
        // in the list. It is looked up by a CountryData built from its country label with an empty
        // value.
        if (data.getSelected_billing() != null) {
            if (countrySpinnerAdapter.getPosition(new CountryData("", data.getSelected_billing().getCountry())) >= 0)
                countrySpinner.setSelection(countrySpinnerAdapter.getPosition(new CountryData("", data.getSelected_billing().getCountry())));
            Log.i("State_pos", "" + countrySpinnerAdapter.getPosition(new CountryData("", data.getSelected_billing().getCountry())));
        } else if (countryDataArrayList.size() == 2)
            countrySpinner.setSelection(0);
        else
            countrySpinner.setSelection(countryDataArrayList.size() - 1);
        // A second adapter over the same list lets the shipping spinner keep its own selection
        // independent of billing.
        shipcountrySpinnerAdapter = new CountrySpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, countryDataArrayList);
        shipcountrySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shipcountrySpinner.setAdapter(shipcountrySpinnerAdapter);
        if (countryDataArrayList.size() == 2)
            shipcountrySpinner.setSelection(0);
        else
            shipcountrySpinner.setSelection(countryDataArrayList.size() - 1);
        // When editing, the edited billing country replaces whatever the stored billing address
        // selected above.
        if (isEdit)
            countrySpinner.setSelection(countrySpinnerAdapter.getPosition(new CountryData("", addressData.getCountry())));
        // Shipping follows the same rule as billing: a stored shipping address picks its country
        // when the list contains it, and otherwise the default chosen by list size is kept.
        if (data.getSelected_shipping() != null) {
            if (shipcountrySpinnerAdapter.getPosition(new CountryData("", data.getSelected_shipping().getCountry())) >= 0)
                shipcountrySpinner.setSelection(shipcountrySpinnerAdapter.getPosition(new CountryData("", data.getSelected_shipping().getCountry())));
            Log.i("State_pos", "" + shipcountrySpinnerAdapter.getPosition(new CountryData("", data.getSelected_shipping().getCountry())));
        } else if (countryDataArrayList.size() == 2)
            shipcountrySpinner.setSelection(0);
        else
            shipcountrySpinner.setSelection(countryDataArrayList.size() - 1);
        // Attached last, so each later country change in either spinner reaches onItemSelected and
        // its state lookup.
        countrySpinner.setOnItemSelectedListener(this);
        shipcountrySpinner.setOnItemSelectedListener(this);
    }

    // true loads the billing state list, false the shipping one
    private void getState(String id, boolean isshipping) {
        // Each side keeps its own client, so a billing lookup never cancels a pending shipping
        // lookup, while a new lookup on the same side cancels the previous one.
        if ((isshipping)) {
            if (state_client != null)
                state_client.cancelService();
            state_client = TmService.getStateData(getActivity(), progress, state_callback, id);
        } else {
            if (shipstate_client != null)
                shipstate_client.cancelService();
            shipstate_client = TmService.getStateData(getActivity(), progress, shipstate_callback, id);
        }
    }

    /**
     * Stores the billing rules and sets the loaded flag before setState, because onClick reads
     * addressStateData only after this flag is set.
     */
    ServiceClient.ServiceCallBack state_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String tag, Object object) {
            if (tag.equalsIgnoreCase("true")) {
                addressStateData = (AddressStateData) object;
                state_service_flag = true;
                setState(addressStateData, false);
            }
        }
    };
    /**
     * Shipping counterpart of state_callback: fills shipaddressStateData and
     * shipstate_service_flag, then applies the rules to the shipping views.
     */
    ServiceClient.ServiceCallBack shipstate_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String tag, Object object) {
            if (tag.equalsIgnoreCase("true")) {
                shipaddressStateData = (AddressStateData) object;
                shipstate_service_flag = true;
                setState(shipaddressStateData, true);
            }
        }
    };

    /**
     * Applies one side's state rules in four cases. A mandatory state with list type shows a
     * spinner with a "State *" placeholder. A mandatory state without list type shows the text
     * box. An optional but shown state does the same with plain "State" placeholders. An optional,
     * hidden state hides both inputs. The parameter hides the billing field of the same name
     * inside this method.
     */
    private void setState(final AddressStateData addressStateData, boolean isshipping) {
        if ((isshipping)) {
            // Shipping branch: it uses the ship views, isshipEdit, shipaddressData and the stored
            // shipping address.
            if (addressStateData.isState_mandatry()) {
                if (addressStateData.isState_show_type()) {
                    shipstateSpinner.setVisibility(View.VISIBLE);
                    shipdivider1.setVisibility(View.VISIBLE);
                    shipstate_edt.setVisibility(View.GONE);
                    StateData stateData = new StateData("", "State *");
                    // The placeholder is added to the service's own list as its last item, and the
                    // spinner starts on it. For example, 12 states become 13 entries, and
                    // selection 12 is the placeholder.
                    addressStateData.getStateDataArrayList().add(stateData);
                    shipstateSpinnerAdapter = new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, addressStateData.getStateDataArrayList());
                    shipstateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    shipstateSpinner.setAdapter(shipstateSpinnerAdapter);
                    shipstateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);
                    // The edited region is restored only when the list contains it; isshipEdit
                    // then goes false, and otherwise stays true so a later load can try again.
                    if (isshipEdit) {
                        if (shipstateSpinnerAdapter.getPosition(new StateData("", shipaddressData.getRegion())) >= 0) {
                            shipstateSpinner.setSelection(shipstateSpinnerAdapter.getPosition(new StateData("", shipaddressData.getRegion())));
                            Log.i("State_pos", "" + shipstateSpinnerAdapter.getPosition(new StateData("", shipaddressData.getRegion())));
                            isshipEdit = false;
                        }
                    }
                    // Runs after the edit restore, so a shipping address already in the checkout
                    // data decides the final pick. If there is none, or its region is missing from
                    // the list, the placeholder is looked up and selected.
                    if (data.getSelected_shipping() != null && shipstateSpinnerAdapter.getPosition(new StateData("", data.getSelected_shipping().getRegion())) >= 0) {
                        shipstateSpinner.setSelection(shipstateSpinnerAdapter.getPosition(new StateData("", data.getSelected_shipping().getRegion())));
                        Log.i("State_pos", "" + shipstateSpinnerAdapter.getPosition(new StateData("", data.getSelected_shipping().getRegion())));
                    } else {
                        int pos = shipstateSpinnerAdapter.getPosition(new StateData("", "State *"));
                        shipstateSpinner.setSelection(pos);
                        Log.i("State_pos", "" + pos);
                    }
                    // Each selection reapplies the state hint to the view the spinner shows for
                    // the selected row.
                    shipstateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                            ((TextView) shipstateSpinner.getSelectedView()).setHint(TmHelper.fromHtml(context, getString(R.string.state_hint)));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                } else {
                    // Text case: the spinner and divider are hidden, and getAddressObject then
                    // reads this text box instead of a spinner.
                    shipstateSpinner.setVisibility(View.GONE);
                    shipdivider1.setVisibility(View.GONE);
                    shipstate_edt.setVisibility(View.VISIBLE);
                    shipstate_edt.setHint(TmHelper.fromHtml(context, getString(R.string.state_hint)));
                    // Text restore has no lookup, so the edited region is always copied in and the
                    // flag cleared on the first load.
                    if (isshipEdit) {
                        shipstate_edt.setText(shipaddressData.getRegion());
                        isshipEdit = false;
                    }
                }
            } else {
                // An optional state only gets an input when the rules say to show it; the
                // placeholder here has no asterisk.
                if (addressStateData.isState_show()) {
                    if (addressStateData.isState_show_type()) {
                        shipstateSpinner.setVisibility(View.VISIBLE);
                        shipdivider1.setVisibility(View.VISIBLE);
                        shipstate_edt.setVisibility(View.GONE);
                        StateData stateData = new StateData("", "State");
                        addressStateData.getStateDataArrayList().add(stateData);
                        shipstateSpinnerAdapter = new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, addressStateData.getStateDataArrayList());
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
                        // As in the mandatory branch, the stored shipping region wins over the
                        // edit restore and the placeholder.
                        if (data.getSelected_shipping() != null && shipstateSpinnerAdapter.getPosition(new StateData("", data.getSelected_shipping().getRegion())) >= 0) {
                            shipstateSpinner.setSelection(shipstateSpinnerAdapter.getPosition(new StateData("", data.getSelected_shipping().getRegion())));
                            Log.i("State_pos", "" + shipstateSpinnerAdapter.getPosition(new StateData("", data.getSelected_shipping().getRegion())));
                        } else {
                            int pos = shipstateSpinnerAdapter.getPosition(new StateData("", "State"));
                            shipstateSpinner.setSelection(pos);
                            Log.i("State_pos", "" + pos);
                        }
                    } else {
                        shipstateSpinner.setVisibility(View.GONE);
                        shipdivider1.setVisibility(View.GONE);
                        shipstate_edt.setVisibility(View.VISIBLE);
                        // The optional text state gets a plain hint, without TmHelper.fromHtml.
                        shipstate_edt.setHint("State");
                        if (isshipEdit) {
                            shipstate_edt.setText(shipaddressData.getRegion());
                            isshipEdit = false;
                        }
                    }
                } else {
                    // With an optional, hidden state, both inputs are hidden, and submit reads
                    // neither of them.
                    shipstateSpinner.setVisibility(View.GONE);
                    shipdivider1.setVisibility(View.GONE);
                    shipstate_edt.setVisibility(View.GONE);
                }
            }
            // The postcode hint goes through TmHelper.fromHtml only when the postcode is
            // mandatory, and is plain otherwise.
            if (addressStateData.isPincode_mandatry())
                shippincode_edt.setHint(TmHelper.fromHtml(context, getString(R.string.zip_code_hint)));
            else
                shippincode_edt.setHint(getString(R.string.zip_code_hint));
        } else {
            // Billing branch: it mirrors the shipping branch with the billing views, isEdit,
            // addressData and the stored billing address.
            if (addressStateData.isState_mandatry()) {
                if (addressStateData.isState_show_type()) {
                    stateSpinner.setVisibility(View.VISIBLE);
                    divider1.setVisibility(View.VISIBLE);
                    state_edt.setVisibility(View.GONE);
                    StateData stateData = new StateData("", "State *");
                    addressStateData.getStateDataArrayList().add(stateData);
                    Log.i("addressStateData_size", "" + addressStateData);
                    stateSpinnerAdapter = new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, addressStateData.getStateDataArrayList());
                    stateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    stateSpinner.setAdapter(stateSpinnerAdapter);
                    // Starts on the appended placeholder, at the last index, before any restore is
                    // tried.
                    stateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);
                    if (isEdit) {
                        if (stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())) >= 0) {
                            stateSpinner.setSelection(stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())));
                            Log.i("State_pos", "" + stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())));
                            isEdit = false;
                        }
                    }
                    // The stored billing region, when the list contains it, overrides both the
                    // placeholder and the edit restore above.
                    if (data.getSelected_billing() != null && stateSpinnerAdapter.getPosition(new StateData("", data.getSelected_billing().getRegion())) >= 0) {
                        stateSpinner.setSelection(stateSpinnerAdapter.getPosition(new StateData("", data.getSelected_billing().getRegion())));
                        Log.i("State_pos", "" + stateSpinnerAdapter.getPosition(new StateData("", data.getSelected_billing().getRegion())));
                    } else {
                        int pos = stateSpinnerAdapter.getPosition(new StateData("", "State *"));
                        stateSpinner.setSelection(pos);
                        Log.i("State_pos", "" + pos);
                    }
                    // Attached after the selection is set, and reapplies the state hint on every
                    // later pick.
                    stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                            ((TextView) stateSpinner.getSelectedView()).setHint(TmHelper.fromHtml(context, getString(R.string.state_hint)));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                } else {
                    // Billing text case: getAddressObject will read state_edt, and no state code
                    // is sent.
                    stateSpinner.setVisibility(View.GONE);
                    divider1.setVisibility(View.GONE);
                    state_edt.setVisibility(View.VISIBLE);
                    state_edt.setHint(TmHelper.fromHtml(context, getString(R.string.state_hint)));
                    if (isEdit) {
                        state_edt.setText(addressData.getRegion());
                        isEdit = false;
                    }
                }
            } else {
                // Optional billing state follows the same shown, list and text rules as shipping.
                if (addressStateData.isState_show()) {
                    if (addressStateData.isState_show_type()) {
                        stateSpinner.setVisibility(View.VISIBLE);
                        divider1.setVisibility(View.VISIBLE);
                        state_edt.setVisibility(View.GONE);
                        StateData stateData = new StateData("", "State");
                        addressStateData.getStateDataArrayList().add(stateData);
                        stateSpinnerAdapter = new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, addressStateData.getStateDataArrayList());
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
                        if (data.getSelected_billing() != null && stateSpinnerAdapter.getPosition(new StateData("", data.getSelected_billing().getRegion())) >= 0) {
                            stateSpinner.setSelection(stateSpinnerAdapter.getPosition(new StateData("", data.getSelected_billing().getRegion())));
                            Log.i("State_pos", "" + stateSpinnerAdapter.getPosition(new StateData("", data.getSelected_billing().getRegion())));
                        } else {
                            int pos = stateSpinnerAdapter.getPosition(new StateData("", "State"));
                            stateSpinner.setSelection(pos);
                            Log.i("State_pos", "" + pos);
                        }
                    } else {
                        // Optional billing text input gets the plain "State" hint.
                        stateSpinner.setVisibility(View.GONE);
                        divider1.setVisibility(View.GONE);
                        state_edt.setVisibility(View.VISIBLE);
                        state_edt.setHint("State");
                        if (isEdit) {
                            state_edt.setText(addressData.getRegion());
                            isEdit = false;
                        }
                    }
                } else {
                    // A hidden optional billing state leaves both inputs gone; getAddressObject
                    // then sends an empty state.
                    stateSpinner.setVisibility(View.GONE);
                    divider1.setVisibility(View.GONE);
                    state_edt.setVisibility(View.GONE);
                }
            }
            // Marks the billing postcode hint as mandatory only when the rules require a postcode.
            if (addressStateData.isPincode_mandatry())
                pincode_edt.setHint(TmHelper.fromHtml(context, getString(R.string.zip_code_hint)));
            else
                pincode_edt.setHint(getString(R.string.zip_code_hint));
        }
    }

    /**
     * Handles only the submit button. Billing is built first, and shipping only when the checkbox
     * is unchecked. Navigation happens only when every address needed passes validation.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.address_submit_btn: {
                // Read from the checkbox at submit time, so the stored flag matches what is on
                // screen.
                isShippingSame = shiptothisChkbx.isChecked();
                String fname = fname_edt.getText() + "";
                String lname = lname_edt.getText() + "";
                String company = company_edt.getText() + "";
                String phone = phone_edt.getText() + "";
                String nearby = nearby_edt.getText() + "";
                String fax = fax_edt.getText() + "";
                String street_add = street_add_edt.getText() + "";
                String city = city_edt.getText() + "";
                // No selected item means the country list has not arrived yet; the click only
                // re-requests it and does nothing else.
                if (countrySpinner.getSelectedItem() == null) {
                    getCountry();
                    break;
                }
                String country = ((CountryData) countrySpinner.getSelectedItem()).getLable();
                String countryCode = ((CountryData) countrySpinner.getSelectedItem()).getValue();
                String pincode = pincode_edt.getText() + "";
                // Until the state rules for billing arrive, state and postcode both count as
                // optional.
                boolean isState_mandatry = false;
                boolean isPincode_mandatry = false;
                if (state_service_flag) {
                    isState_mandatry = addressStateData.isState_mandatry();
                    isPincode_mandatry = addressStateData.isPincode_mandatry();
                }

                // Returns null when validation fails, in which case nothing is stored and the form
                // stays open.
                CheckoutData.Address bAddress = getAddressObject(fname, lname, phone, street_add, city, country, pincode, addressStateData, state_service_flag, stateSpinner, state_edt.getText() + "", company, nearby, fax, email_edt.getText() + "", countryCode, isState_mandatry, isPincode_mandatry);
                if (bAddress != null) {
                    // Billing is stored before shipping is validated, so a failed shipping check
                    // still leaves the new billing address and the shipping-same flag in data.
                    data.setSelected_billing(bAddress);
                    data.setShippingSame(isShippingSame);
                    if (isShippingSame) {
                        // With the box checked, the billing address is stored as the shipping
                        // address too, and the shipping inputs are not read.
                        data.setSelected_shipping(bAddress);
                        // The email is stored on both paths, taken from the email field even when
                        // that field is hidden.
                        data.setEmail(email_edt.getText() + "");
                    } else {
                        data.setEmail(email_edt.getText() + "");
                        String sfname = shipfname_edt.getText() + "";
                        String slname = shiplname_edt.getText() + "";
                        String scompany = shipcompany_edt.getText() + "";
                        String sphone = shipphone_edt.getText() + "";
                        String snearby = shipnearby_edt.getText() + "";
                        String sfax = shipfax_edt.getText() + "";
                        String sstreet_add = shipstreet_add_edt.getText() + "";
                        String scity = shipcity_edt.getText() + "";
                        // Shipping values mirror the billing ones but use shipaddressStateData and
                        // its own loaded flag for the mandatory checks.
                        String scountry = ((CountryData) shipcountrySpinner.getSelectedItem()).getLable();
                        String scountryCode = ((CountryData) shipcountrySpinner.getSelectedItem()).getValue();
                        boolean isState_mandatry_ship = false;
                        boolean isPincode_mandatry_ship = false;
                        if (shipstate_service_flag) {
                            isState_mandatry_ship = shipaddressStateData.isState_mandatry();
                            isPincode_mandatry_ship = shipaddressStateData.isPincode_mandatry();
                        }
                        String spincode = shippincode_edt.getText() + "";
                        CheckoutData.Address sAddress = getAddressObject(sfname, slname, sphone, sstreet_add, scity, scountry, spincode, shipaddressStateData, shipstate_service_flag, shipstateSpinner, shipstate_edt.getText() + "", scompany, snearby, sfax, email_edt.getText() + "", scountryCode, isState_mandatry_ship, isPincode_mandatry_ship);
                        // Returning here keeps the screen and keyboard as they are, so the user
                        // can correct the shipping form.
                        if (sAddress == null)
                            return;
                        data.setSelected_shipping(sAddress);
                    }
                    // Hides the soft keyboard before leaving the form; any exception is only
                    // printed, so the flow still continues.
                    try {
                        View viewe = getActivity().getCurrentFocus();
                        if (viewe != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(viewe.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reached only when billing, and shipping when needed, both passed validation.
                    reflectChangesToActivity();
                }
                break;
            }
        }
    }

    /**
     * Builds an address from the given fields, or returns null if validation fails. The state is
     * read only when that side's rules have loaded and the state is mandatory or shown; otherwise
     * state and stateCode stay empty. For list type, both name and id come from the selected
     * StateData. For text type, the text is used and the code stays empty.
     */
    @Nullable
    private CheckoutData.Address getAddressObject(String fname, String lname, String phone, String street_add, String city, String country, String pincode, AddressStateData addressdata, boolean state_service_flag, Spinner statespinner, String statetxt, String company, String nearby, String fax, String email, String countryCode, boolean isState_mandatry, boolean isPincode_mandatry) {
        String state = "";
        String stateCode = "";
        if (state_service_flag && (addressdata.isState_mandatry() || addressdata.isState_show())) {
            if (addressdata.isState_show_type()) {
                // The selected item may be the appended placeholder, whose values then become the
                // state name and id.
                state = ((StateData) (statespinner.getSelectedItem())).getStateName();
                stateCode = ((StateData) (statespinner.getSelectedItem())).getStateId();
            } else
                state = statetxt + "";
        }
        Log.i("state", state);
        // The second check runs only when the first passes, and gets the state, postcode and both
        // mandatory flags. For example, with no state rules loaded, state is "" and both flags are
        // false.
        if (TmHelper.validateAddAddressData(getActivity(), fname, lname, phone, street_add, city, country) && TmHelper.validateAddAddressData(getActivity(), state, pincode, isPincode_mandatry, isState_mandatry))
            return data.new Address("0", fname, lname, company, city, country, state, pincode, phone, fax, street_add, nearby, countryCode, stateCode);
        return null;
    }

    /**
     * Called from onClick after a successful submit. It records isNew on data and on the activity
     * and hands data to the activity. It then either navigates at once or first asks the service
     * for shipping and payment options.
     */
    public void reflectChangesToActivity() {
        data.setNew(isNew);
        ((CheckoutActivity) getActivity()).setCheckoutData(data);
        ((CheckoutActivity) getActivity()).setNew(isNew);
        if (isNew)
            ((BaseActivity) getActivity()).navigateToFragment(getActivity(), ShippingFragment.newInstance());
        else
            getShippingMethodByGuest();
    }

    /**
     * Cancels any earlier guest checkout request, then sends the cart from data together with the
     * whole data object, showing the base fragment's progress bar.
     */
    private void getShippingMethodByGuest() {
        if (ship_client != null)
            ship_client.cancelService();
        ship_client = TmService.getGuestCheckoutData(getActivity(), progressBar, serviceCallback, data.getCartViewData(), data);
    }

    ServiceClient.ServiceCallBack serviceCallback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String tag, Object object) {
            // On success, seven values are copied onto the activity's checkout data: shipping and
            // payment methods, items, subtotal, grand total, discount and coupon. The flow then
            // goes to ShippingFragment.
            if (tag.equalsIgnoreCase("true")) {
                CheckoutData checkoutData = (CheckoutData) object;
                ((CheckoutActivity) getActivity()).getCheckoutData().setShipping_method(checkoutData.getShipping_method());
                ((CheckoutActivity) getActivity()).getCheckoutData().setPayment_method(checkoutData.getPayment_method());
                ((CheckoutActivity) getActivity()).getCheckoutData().setItemList(checkoutData.getItemList());
                ((CheckoutActivity) getActivity()).getCheckoutData().setSubtotal(checkoutData.getSubtotal());
                ((CheckoutActivity) getActivity()).getCheckoutData().setGrand_total(checkoutData.getGrand_total());
                ((CheckoutActivity) getActivity()).getCheckoutData().setDiscount(checkoutData.getDiscount());
                ((CheckoutActivity) getActivity()).getCheckoutData().setCoupon_code(checkoutData.getCoupon_code());
                ((BaseActivity) getActivity()).navigateToFragment(getActivity(), ShippingFragment.newInstance());
            } else if (object != null) {
                // A failure with a payload is treated as a stock report. Both messages share one
                // two-line toast, or whichever one is non-empty is shown alone. The guest then
                // returns to the cart and this activity finishes, even if both messages were
                // empty. A failure with no payload does nothing.
                ProductStock productStock = (ProductStock) object;
                if (productStock.getOutofstock_message() != null && productStock.getOutofstock_message().length() > 0
                        && productStock.getQuantity_message() != null && productStock.getQuantity_message().length() > 0) {
                    Toast.makeText(getActivity(), getString(R.string.twoline_string, productStock.getOutofstock_message(), productStock.getQuantity_message()), Toast.LENGTH_LONG).show();
                } else if (productStock.getOutofstock_message() != null && productStock.getOutofstock_message().length() > 0) {
                    Toast.makeText(getActivity(), productStock.getOutofstock_message(), Toast.LENGTH_LONG).show();
                } else if (productStock.getQuantity_message() != null && productStock.getQuantity_message().length() > 0) {
                    Toast.makeText(getActivity(), productStock.getQuantity_message(), Toast.LENGTH_LONG).show();
                }
                // Opens the cart with no extras before the checkout activity finishes.
                gotoActivity(CartActivity.class, null);
                getActivity().finish();
            }
        }
    };

    /**
     * Only toggles the shipping section and its title; onClick reads the checkbox itself, so the
     * isShippingSame set here is replaced at submit time.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        isShippingSame = isChecked;
        if (isChecked) {
            shipaddress_lay.setVisibility(View.GONE);
            shipaddress_title.setVisibility(View.GONE);
        } else {
            shipaddress_lay.setVisibility(View.VISIBLE);
            shipaddress_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both country spinners end here. Their last position is the placeholder, which never triggers
     * a state lookup. Both use countryDataArrayList's size, because both adapters were built on
     * that one list. The true or false passed to getState follows its billing and shipping
     * convention.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        switch (adapterView.getId()) {
            case R.id.address_country_spinner:
                ((TextView) countrySpinner.getSelectedView()).setHint(TmHelper.fromHtml(context, getString(R.string.country_hint)));
                CountryData countryData = countrySpinnerAdapter.getItem(position);
                if (position != countryDataArrayList.size() - 1) {
                    getState(countryData.getValue(), true);
                }
                break;
            case R.id.shipaddress_country_spinner:
                ((TextView) shipcountrySpinner.getSelectedView()).setHint(TmHelper.fromHtml(context, getString(R.string.country_hint)));
                // The item comes from the shipping adapter, so its value is the country id sent
                // with the shipping state lookup.
                CountryData shipData = shipcountrySpinnerAdapter.getItem(position);
                if (position != countryDataArrayList.size() - 1) {
                    getState(shipData.getValue(), false);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Cancels the country, state, guest checkout and general requests this fragment started.
     */
    @Override
    public void onDestroy() {
        // After the base class cleanup, each client is cancelled only if its request was ever
        // started.
        super.onDestroy();
        if (country_client != null)
            country_client.cancelService();
        if (state_client != null)
            state_client.cancelService();
        if (client != null)
            client.cancelService();
        if (ship_client != null)
            ship_client.cancelService();
        if (shipstate_client != null)
            shipstate_client.cancelService();
    }
}
