/*
 * Lists address-book entries for a fragment, with each row showing formatted address text plus
 * edit and delete controls. Edit hands the row's AddressBookData to the fragment; delete starts a
 * delete-address service call carrying the address id and the row position. When that call reports
 * "true", the shared callback removes that position from the list and refreshes the view, so the
 * adapter changes the caller's list in place.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnoro.Data.AddressBookData;
import com.belnoro.R;
import com.belnoro.app.AddressBookFragment;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.List;

public class AdditionalAddressAdapter extends BaseAdapter implements View.OnClickListener {

    private final AddressBookFragment fragment;
    LayoutInflater inflater;
    private Context context;
    private List<AddressBookData> addressBookDataArrayList;
    private ProgressBar progress;
    private ServiceClient delete_client;
    /**
     * Expects the response to be the Integer row position given when the request started; any
     * other message leaves the list unchanged, and a null message throws.
     */
    ServiceClient.ServiceCallBack delete_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String message, Object response) {
            if (message.equalsIgnoreCase("true")) {
                int pos = (Integer) response;
                addressBookDataArrayList.remove(pos);
                notifyDataSetChanged();
            }

        }
    };

    public AdditionalAddressAdapter(Context context, AddressBookFragment fragment, List<AddressBookData> addressBookDataArrayList, ProgressBar progress) {
        this.context = context;
        this.addressBookDataArrayList = addressBookDataArrayList;
        this.progress = progress;
        this.fragment = fragment;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return addressBookDataArrayList.size();
    }

    /**
     * Returns the position itself, not the address; rows read their data straight from the list.
     */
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
        AddressBookData data = addressBookDataArrayList.get(position);

        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.additional_address_list_item, null);

            holder.address = (TextView) convertView.findViewById(R.id.additional_address);
            holder.edit = (TextView) convertView.findViewById(R.id.edit_address);
            holder.delete = (TextView) convertView.findViewById(R.id.delete_address);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.address.setText(data.getFormatedAddress());
        // Edit carries the data object and delete carries the position, because onClick reads each
        // one back by casting the tag.
        holder.edit.setTag(data);
        holder.delete.setTag(position);

        holder.edit.setOnClickListener(this);
        holder.delete.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_address:
                fragment.editAddress((AddressBookData) v.getTag());
                break;
            case R.id.delete_address:

                // A new delete first cancels the last one started here, so delete_client only ever
                // holds the latest request.
                if (delete_client != null) {
                    delete_client.cancelService();
                }
                int pos = (Integer) v.getTag();
                // The position goes to the service and is expected back as the callback's
                // response, naming the row to remove.
                delete_client = TmService.deleteAddressService(context, progress, delete_callback, addressBookDataArrayList.get(pos).getAddressId(), pos);
                break;
        }
    }

    private class Holder {
        public TextView address, edit, delete;
    }
}
