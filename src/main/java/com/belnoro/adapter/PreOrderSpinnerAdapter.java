package com.belnoro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Pre-order option spinner. The hint text appended last is shown, while selected, as the hint of
 * an empty text.
 */
public class PreOrderSpinnerAdapter extends ArrayAdapter<String> {

    public PreOrderSpinnerAdapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        if (position == getCount() - 1) {
            textView.setText("");
            textView.setHint(getItem(position));
        }
        return textView;
    }
}
