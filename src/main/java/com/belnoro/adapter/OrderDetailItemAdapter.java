/*
 * Lists the items of one order, filling each row with name, price, quantity and subtotal taken
 * directly from an OrderedItem. Rows are inflated once and reused through a Holder kept in the
 * view's tag. There is no click handling, and the given list is kept by reference, so it must not
 * change without a refresh.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnoro.Data.OrderDetailData;
import com.belnoro.R;

import java.util.ArrayList;

public class OrderDetailItemAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private Context context;
    private ArrayList<OrderDetailData.OrderedItem> orderDataArrayList;

    public OrderDetailItemAdapter(Context context, ArrayList<OrderDetailData.OrderedItem> orderDataArrayList) {
        this.context = context;
        this.orderDataArrayList = orderDataArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return orderDataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the OrderedItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderDetailData.OrderedItem data = orderDataArrayList.get(position);
        Holder holder;
        // A new row is inflated only when no recycled view is offered; otherwise its Holder is
        // read back from the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.orderdetail_list_item, null);
            holder.productName = (TextView) convertView.findViewById(R.id.order_product_name);
            holder.price = (TextView) convertView.findViewById(R.id.order_product_price);
            holder.quantity = (TextView) convertView.findViewById(R.id.order_product_qty);
            holder.subtotal = (TextView) convertView.findViewById(R.id.order_subtotal);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // All four fields are set on every bind so a recycled row shows no text from its previous
        // item.
        holder.productName.setText(data.getName());
        holder.price.setText(data.getPrice());
        holder.quantity.setText(data.getQty());
        holder.subtotal.setText(data.getSubtotal());
        return convertView;
    }



    private class Holder {
        private TextView productName;
        private TextView price;
        private TextView quantity;
        private TextView subtotal;

    }
}
