/*
 * Shows an order's subtotal lines as label and value pairs, one per row, and bolds the last row.
 * Rows are reused through a Holder in the view's tag. Each bind sets the typeface in both branches
 * so that recycled rows do not keep an earlier style.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnoro.Data.OrderDetailData;
import com.belnoro.R;

import java.util.ArrayList;

public class OrderDetailSubtotalAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private Context context;
    private ArrayList<OrderDetailData.SubtotalDetail> subtotalDetailArrayList;

    public OrderDetailSubtotalAdapter(Context context, ArrayList<OrderDetailData.SubtotalDetail> subtotalDetailArrayList) {
        this.context = context;
        this.subtotalDetailArrayList = subtotalDetailArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return subtotalDetailArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the SubtotalDetail.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderDetailData.SubtotalDetail data = subtotalDetailArrayList.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.ordersubtotal_list_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.order_subtotal_lable);
            holder.value = (TextView) convertView.findViewById(R.id.order_subtotal_value);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.label.setText(data.getLabel());
        holder.value.setText(data.getValue());
        // the last row (grand total) is shown in bold
        if(position == subtotalDetailArrayList.size()-1){
            // For example, with 4 entries only position 3 is bold. A bold view recycled to
            // position 0 is reset to DEFAULT in the else branch. A null typeface with BOLD gives a
            // bold default face.
            holder.label.setTypeface(null, Typeface.BOLD);
            holder.value.setTypeface(null, Typeface.BOLD);
        }else {
            holder.label.setTypeface(Typeface.DEFAULT);
            holder.value.setTypeface(Typeface.DEFAULT);
        }

        return convertView;
    }


    private class Holder {
        private TextView label;
        private TextView value;

    }
}
