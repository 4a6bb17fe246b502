/*
 * Lists the user's orders, one row each, showing the increment id, formatted date, ship-to name,
 * total, status and a "View Order" link. Tapping the link opens the order detail screen: the row
 * position is stored in the link's tag, and onClick uses it to look up the order in the same list
 * and pass on its order id. The context given to the constructor must be a BaseActivity, because
 * onClick casts it to start the next screen.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnoro.Data.OrderData;
import com.belnoro.R;
import com.belnoro.app.BaseActivity;
import com.belnoro.app.OrderDetailActivity;
import com.belnoro.helper.TmHelper;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter implements View.OnClickListener {

    LayoutInflater inflater;
    private ArrayList<OrderData> orderDataArrayList;
    private Context context;

    public MyOrderAdapter(Context context, ArrayList<OrderData> orderDataArrayList) {

        this.context = context;
        this.orderDataArrayList = orderDataArrayList;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return orderDataArrayList.size();
    }

    /**
     * Returns the position itself, not the OrderData.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        final OrderData data = orderDataArrayList.get(i);

        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.myorder_list_item, null);

            holder.orderId = (TextView) convertView.findViewById(R.id.myorder_incrementId);
            holder.date = (TextView) convertView.findViewById(R.id.myorder_date);
            holder.shipto = (TextView) convertView.findViewById(R.id.myorder_shipto);
            holder.total = (TextView) convertView.findViewById(R.id.myorder_total);
            holder.status = (TextView) convertView.findViewById(R.id.myorder_status);
            holder.viewAll = (TextView) convertView.findViewById(R.id.myorder_viewall);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The raw order date is converted by TmHelper.getDate before display.
        String date = data.getOrderDate();
        String strDate = TmHelper.getDate(date);

        // The increment id is what the user sees; the separate order id is what onClick sends to
        // the detail screen.
        holder.orderId.setText(data.getIncrementId());
        holder.date.setText(strDate);
        holder.shipto.setText(data.getOrderShipTo());
        holder.total.setText(data.getOrderTotal());
        holder.status.setText(data.getOrderStatus());
        holder.viewAll.setText("View Order");
        // The tag is rewritten on every bind, so a recycled row's link points at its current
        // position. The adapter itself is the single shared click listener.
        holder.viewAll.setTag(i);
        holder.viewAll.setOnClickListener(this);

        return convertView;

    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        Bundle bundle = new Bundle();
        // The detail screen receives the order id under the key "order_id".
        bundle.putString("order_id", orderDataArrayList.get(pos).getOrderId());
        ((BaseActivity) context).goToActivity(OrderDetailActivity.class, bundle);
    }

    /**
     * Returns the backing list itself, so changes made through it show after notifyDataSetChanged.
     */
    public List<OrderData> getProductList() {
        return orderDataArrayList;
    }

    private class Holder {
        private TextView orderId, date, shipto, total, status, viewAll;
    }
}
