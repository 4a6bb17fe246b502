package com.belnoro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnoro.Data.AddAddressData;

import java.util.ArrayList;

/**
 * Country spinner over AddAddressData countries, showing each label. The hint entry appended last
 * is shown, while selected, as the hint of an empty text.
 */
public class CountrySpinnerAdapter_New extends ArrayAdapter<AddAddressData.AddAddressCountryData> {

    public CountrySpinnerAdapter_New(Context context, int resource, ArrayList<AddAddressData.AddAddressCountryData> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        if (position == getCount() - 1) {
            textView.setText("");
            textView.setHint(getItem(position).getLable());
        } else {
            textView.setText(getItem(position).getLable());
        }
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setText(getItem(position).getLable());
        return textView;
    }
}
