package com.belnoro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnoro.Data.CountryData;

import java.util.ArrayList;

/**
 * Country spinner showing each label. The callers append a hint entry last; while it is selected
 * its label is shown as the hint of an empty text.
 */
public class CountrySpinnerAdapter extends ArrayAdapter<CountryData> {

    public CountrySpinnerAdapter(Context context, int resource, ArrayList<CountryData> objects) {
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
