package com.belnoro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner showing each item's label. The callers append a hint entry last; while it is selected
 * its label is shown as the hint of an empty text.
 */
public abstract class HintSpinnerAdapter<T> extends ArrayAdapter<T> {

    public HintSpinnerAdapter(Context context, int resource, ArrayList<T> objects) {
        super(context, resource, objects);
    }

    protected abstract String label(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        if (position == getCount() - 1) {
            textView.setText("");
            textView.setHint(label(getItem(position)));
        } else {
            textView.setText(label(getItem(position)));
        }
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setText(label(getItem(position)));
        return textView;
    }
}
