package com.belnoro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnoro.Data.StateData;

import java.util.ArrayList;

/**
 * State spinner showing each name. The callers append a hint entry last; while it is selected
 * its name is shown as the hint of an empty text.
 */
public class StateSpinnerAdapter extends ArrayAdapter<StateData> {

    public StateSpinnerAdapter(Context context, int resource, ArrayList<StateData> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        if (position == getCount() - 1) {
            textView.setText("");
            textView.setHint(getItem(position).getStateName());
        } else {
            textView.setText(getItem(position).getStateName());
        }
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setText(getItem(position).getStateName());
        return textView;
    }
}
