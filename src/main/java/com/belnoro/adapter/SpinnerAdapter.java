package com.belnoro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Filter value spinner whose first entry is the hint: while it is selected the hint is shown as
 * the hint of an empty text.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    private String hint;

    public SpinnerAdapter(Context context, int resource, List<String> objects, String hint) {
        super(context, resource, objects);
        this.hint = hint;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        if (position == 0) {
            textView.setText("");
            textView.setHint(hint);
        }
        return textView;
    }
}
