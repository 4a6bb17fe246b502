/*
 * Loads the user's address book through TmService when the view is created and fills the billing,
 * shipping and additional-address views from the returned list. Adding, changing or editing an
 * address starts AddAddressActivity with the request code ADD_ADDRESS_REQUEST. The call passes a
 * Bundle under the "DATA" extra, and that Bundle's "ID" int tells the screen which change to make.
 * A RESULT_OK reply reloads the list and marks the host activity's result as OK. The loaded list
 * is shared by the callback, setData and onClick, so the change buttons rely on a load having
 * succeeded with at least two entries.
 */
package com.belnoro.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnoro.Data.AddressBookData;
import com.belnoro.R;
import com.belnoro.adapter.AdditionalAddressAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;

public class AddressBookFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * One request code serves add, change and edit launches, so onActivityResult handles all three
     * results the same way.
     */
    private final static int ADD_ADDRESS_REQUEST = 901;
    private TextView billingAdd, shippingAdd, changeBillingAdd, chnageShippingAdd, addNewAddress;
    private ProgressBar progress;
    private TextView errorTextview;
    private RelativeLayout rootLayout;
    private ListView listView;
    /**
     * Holds the request in flight so that a new load, or onDestroy, can cancel it before it calls
     * back.
     */
    private ServiceClient client;
    /**
     * Set only by address_callback on success; onClick reads entries 0 and 1, so it is null until
     * the first load succeeds.
     */
    private ArrayList<AddressBookData> addressBookDataArrayList;
    AdditionalAddressAdapter addressAdapter;

    public static Fragment newInstance()
    {
        AddressBookFragment fragment = new AddressBookFragment();
        return fragment;
    }

    @Override
    public int inflateView()
    {
        return R.layout.fragment_address_book;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // initView must run before getData, because the load's callback writes into the views that
        // initView binds.
        initView(root);
        getData();
    }

    @Override
    protected String getAnalyticsName()
    {
        return null;
    }

    private void initView(View root)
    {
        rootLayout = (RelativeLayout) root.findViewById(R.id.rootLayout);
        // The content stays hidden until setData has filled every address view and then makes it
        // visible.
        rootLayout.setVisibility(View.GONE);
        errorTextview = (TextView) root.findViewById(R.id.error_textview);
        progress = getProgressBar();
        billingAdd = (TextView) root.findViewById(R.id.billing_address);
        shippingAdd = (TextView) root.findViewById(R.id.shipping_address);
        changeBillingAdd = (TextView) root.findViewById(R.id.change_billing_address);
        changeBillingAdd.setOnClickListener(this);
        chnageShippingAdd = (TextView) root.findViewById(R.id.change_shipping_address);
        chnageShippingAdd.setOnClickListener(this);
        addNewAddress = (TextView) root.findViewById(R.id.addnewaddress_btn);
        addNewAddress.setOnClickListener(this);
        listView = (ListView) root.findViewById(R.id.additional_address_lv);

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    private void getData()
    {
        // Cancelling the previous request means a reload triggered by onActivityResult never
        // leaves two callbacks writing into the same views.
        if (client != null)
        {
            client.cancelService();
        }
        client = TmService.getAddressBookData(getActivity(), progress, address_callback);
    }

    /**
     * A message of "true" (case-insensitive) means success, and the response is then cast to the
     * address list. Any other message is treated as "no addresses yet", and the user is sent to
     * the first-address flow.
     */
    ServiceClient.ServiceCallBack address_callback = new ServiceClient.ServiceCallBack()
    {
        @Override
        public void performThisWhenServiceEnds(String message, Object response)
        {
            if (message.equalsIgnoreCase("true"))
            {
                addressBookDataArrayList = (ArrayList<AddressBookData>) response;
                setData(addressBookDataArrayList);
            }
            else
            {
                showLongToast(getString(R.string.address_not_found_msg));
                // The host activity is finished before the add screen opens, so going back from
                // that screen does not return to this empty address book.
                getActivity().finish();

                Bundle bundle = new Bundle();
                bundle.putInt("ID", AppConstant.ADDRESS_ADD_NEW_FIRST_TIME);

                gotoActivity(AddAddressActivity.class, bundle);
            }
        }
    };

    // Index 0 is the default billing address, index 1 the default shipping address, the rest are additional addresses
    private void setData(ArrayList<AddressBookData> addressBookDataArrayList)
    {
        // An id that is blank after trimming marks a missing default, and a placeholder text is
        // shown instead of an address; for example, an id of "  " shows error_default_billing_add.
        if (addressBookDataArrayList.get(0).getAddressId().trim().equalsIgnoreCase(""))

        {
            billingAdd.setText(getString(R.string.error_default_billing_add));
        }
        else
        {
            billingAdd.setText(addressBookDataArrayList.get(0).getFormatedAddress());
        }

        if (addressBookDataArrayList.get(1).getAddressId().trim().equalsIgnoreCase(""))
        {
            shippingAdd.setText(getString(R.string.error_default_shipping_add));
        }
        else
        {
            shippingAdd.setText(addressBookDataArrayList.get(1).getFormatedAddress());
        }
        // Fewer than three entries means there are no additional addresses. For example, size 2
        // shows the error text, while size 5 gives the adapter the three entries at indices 2 to
        // 4.
        if (addressBookDataArrayList.size() < 3)
        {
            errorTextview.setText(getString(R.string.error_addtional_add));
            errorTextview.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        else
        {
            errorTextview.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // subList is a view backed by the same list, not a copy, so the adapter sees the same
            // AddressBookData objects that onClick reads.
            addressAdapter = new AdditionalAddressAdapter(getActivity(), this, addressBookDataArrayList.subList(2, addressBookDataArrayList.size()), progress);
            listView.setAdapter(addressAdapter);
        }
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())

        {

            // Adding a new address sends only the ADDRESS_ADD_NEW flag, with no address data.
            case R.id.addnewaddress_btn:
                Bundle addBundle = new Bundle();
                addBundle.putInt("ID", AppConstant.ADDRESS_ADD_NEW);
                Intent intent = new Intent(getActivity(), AddAddressActivity.class);
                if (addBundle != null)
                    intent.putExtra("DATA", addBundle);
                startActivityForResult(intent, ADD_ADDRESS_REQUEST);
                break;

            case R.id.change_billing_address:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBilling", true);
                bundle.putInt("ID", AppConstant.ADDRESS_CHANGE_BILLING);
                // Billing is trimmed but shipping is not, and the match ignores case. When both
                // ids are "12", the same address is both defaults, so isShipping is set to true as
                // well and AddAddressActivity is told about both roles.
                if (addressBookDataArrayList.get(0).getAddressId().trim().equalsIgnoreCase(addressBookDataArrayList.get(1).getAddressId()))
                {
                    bundle.putBoolean("isShipping", true);
                }
                else
                {
                    bundle.putBoolean("isShipping", false);
                }
                // The address goes inside the bundle under "DATA", and the bundle itself is then
                // attached to the intent under the same "DATA" key.
                bundle.putSerializable("DATA", addressBookDataArrayList.get(0));
                Intent intent1 = new Intent(getActivity(), AddAddressActivity.class);
                if (bundle != null)
                    intent1.putExtra("DATA", bundle);
                startActivityForResult(intent1, ADD_ADDRESS_REQUEST);

                break;

            case R.id.change_shipping_address:
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("isShipping", true);
                bundle1.putInt("ID", AppConstant.ADDRESS_CHANGE_SHIPPING);
                // Mirrors the billing case: when both defaults share one id, the shipping change
                // also passes isBilling as true.
                if (addressBookDataArrayList.get(0).getAddressId().trim().equalsIgnoreCase(addressBookDataArrayList.get(1).getAddressId()))
                {
                    bundle1.putBoolean("isBilling", true);
                }
                else
                {
                    bundle1.putBoolean("isBilling", false);
                }
                bundle1.putSerializable("DATA", addressBookDataArrayList.get(1));
                Intent intent2 = new Intent(getActivity(), AddAddressActivity.class);
                if (bundle1 != null)
                    intent2.putExtra("DATA", bundle1);
                startActivityForResult(intent2, ADD_ADDRESS_REQUEST);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for this request code reloads; a cancelled return leaves the shown list
        // as it is.
        if (requestCode == ADD_ADDRESS_REQUEST && resultCode == Activity.RESULT_OK)
        {
            getData();
            // Passing RESULT_OK up to the host activity lets whatever started the address book
            // learn that addresses changed.
            getActivity().setResult(Activity.RESULT_OK, null);
        }
    }

    /**
     * A public entry point for editing one address. Its result comes back through onActivityResult
     * like the other flows, and an OK result triggers a reload.
     */
    public void editAddress(AddressBookData address)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", address);
        bundle.putInt("ID", AppConstant.ADDRESS_EDIT);
        Intent intent1 = new Intent(getActivity(), AddAddressActivity.class);
        if (bundle != null)
            intent1.putExtra("DATA", bundle);
        startActivityForResult(intent1, ADD_ADDRESS_REQUEST);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancelling the pending load keeps its callback from touching views or getActivity()
        // after the fragment is destroyed.
        if (client != null)
            client.cancelService();
    }
}
