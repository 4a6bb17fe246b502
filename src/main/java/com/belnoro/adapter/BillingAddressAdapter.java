/*
 * Shows address book entries as rows with a name, a formatted address and a radio button tagged
 * with that entry. A delete-service callback removes a row by position once the service reports
 * success. A click on an edit-address view opens the address editor with the chosen entry.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnoro.Data.AddressBookData;
import com.belnoro.R;
import com.belnoro.app.AddAddressActivity;
import com.belnoro.app.BaseActivity;
import com.belnoro.service.ServiceClient;

import java.util.List;

public class BillingAddressAdapter extends BaseAdapter implements View.OnClickListener {

    LayoutInflater inflater;
    private Context context;
    private List<AddressBookData> addressBookDataArrayList;
    private ServiceClient delete_client;
    private AddressBookData selected_address;

    /**
     * Runs when a delete request ends. A result string equal to "true", in any case, removes the
     * row whose position arrived as the callback object; s must not be null.
     */
    ServiceClient.ServiceCallBack delete_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String s, Object obj) {
            if (s.equalsIgnoreCase("true")) {
                Log.i("AdditioAddressAdapter", "Godd");
                // Unboxed to int so that List.remove(int) removes by index, not by matching an
                // Integer element.
                int pos = (Integer) obj;
                addressBookDataArrayList.remove(pos);
                notifyDataSetChanged();

            }
        }
    };

    public BillingAddressAdapter(Context context, List<AddressBookData> addressBookDataArrayList) {
        this.context = context;
        this.addressBookDataArrayList = addressBookDataArrayList;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return addressBookDataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;

        AddressBookData additional_Address = addressBookDataArrayList.get(position);

        // Child views are cached in a Holder stored as the row's tag, so recycled rows skip the
        // findViewById lookups.
        if (convertView == null) {
            mHolder = new Holder();
            convertView = inflater.inflate(R.layout.billin_lv_item, null);
            mHolder.title = convertView.findViewById(R.id.billing_title);
            mHolder.address = convertView.findViewById(R.id.billing_address);
            mHolder.radioButton = convertView.findViewById(R.id.billing_radio);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        mHolder.address.setText(additional_Address.getFormatedAddress());
        mHolder.title.setText(additional_Address.getFullName());
        mHolder.radioButton.setTag(additional_Address);
        return convertView;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Opens AddAddressActivity with the tagged address under "DATA" and flag true. The
            // clicked view must carry an AddressBookData tag, and context must be a BaseActivity.
            case R.id.edit_address:
                Bundle bundle = new Bundle();
                AddressBookData data = (AddressBookData) v.getTag();
                bundle.putSerializable("DATA", data);
                bundle.putBoolean("flag", true);
                ((BaseActivity) context).goToActivity(AddAddressActivity.class, bundle);
                break;
        }
    }

    public AddressBookData getSelected_address() {
        return selected_address;
    }

    private class Holder {
        public TextView title, address;
        public RadioButton radioButton;
    }
}
