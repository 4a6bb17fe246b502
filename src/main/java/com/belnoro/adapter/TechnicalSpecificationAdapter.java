/*
 * Fills one inflated row per specification entry, setting the row's label and value texts from the
 * entry at that position. Rows are recycled through a Holder kept in the view's tag.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnoro.Data.TechnicalSpecificationData;
import com.belnoro.R;

import java.util.ArrayList;

/**
 * Lists a product's technical specification, one label and value per row.
 */
public class TechnicalSpecificationAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private Context context;
    private ArrayList<TechnicalSpecificationData> specificationList;

    public TechnicalSpecificationAdapter(Context context, ArrayList<TechnicalSpecificationData> specificationList) {
        this.context = context;
        this.specificationList = specificationList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list yields no rows.
        return specificationList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the entry; callers read entries from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TechnicalSpecificationData data = specificationList.get(position);
        Holder holder;
        // Only a fresh view is inflated, with no parent, and has its two TextViews looked up. A
        // recycled view gets them back from its tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.tech_specification_row, null);
            holder.label = (TextView) convertView.findViewById(R.id.tech_spec_label);
            holder.value = (TextView) convertView.findViewById(R.id.tech_spec_value);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Both texts are set on every bind, since a recycled row still shows its earlier entry.
        holder.label.setText(data.getLabel());
        holder.value.setText(data.getValue());
        return convertView;
    }

    private class Holder {
        private TextView label;
        private TextView value;
    }
}
