/*
 * Shows one row per order with its number, formatted date, ship-to, total and status, and opens
 * the order detail screen when the row's "View Order" text is tapped. getView tags that text with
 * the row position and sets the adapter as its listener. onClick reads the tag back, looks up the
 * order and passes its id under "order_id". The context must be a BaseActivity for the navigation
 * cast to succeed.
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

public class OrderDashboardAdapter extends BaseAdapter implements View.OnClickListener{

    LayoutInflater inflater;
    private Context context;
    private ArrayList<OrderData> orderDataArrayList;

    public OrderDashboardAdapter(Context context, ArrayList<OrderData> orderDataArrayList) {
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
        // Returns the position rather than the OrderData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderData data = orderDataArrayList.get(position);
        Holder holder;
        if (convertView==null){
            holder=new Holder();
            convertView= inflater.inflate(R.layout.order_dashboard_list_item,null);
            holder.orderId= (TextView) convertView.findViewById(R.id.order_incrementId);
            holder.date= (TextView) convertView.findViewById(R.id.order_date);
            holder.shipto= (TextView) convertView.findViewById(R.id.order_shipto);
            holder.total= (TextView) convertView.findViewById(R.id.order_total);
            holder.status= (TextView) convertView.findViewById(R.id.order_status);
            holder.viewAll= (TextView) convertView.findViewById(R.id.order_viewall);
            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }
        // The order's date string is reformatted by TmHelper.getDate before it is shown.
        String strDate = TmHelper.getDate(data.getOrderDate());
        holder.orderId.setText(data.getIncrementId());
        holder.date.setText(strDate);
        holder.shipto.setText(data.getOrderShipTo());
        holder.total.setText(data.getOrderTotal());
        holder.status.setText(data.getOrderStatus());
        holder.viewAll.setText("View Order");
        // The tag and listener are set on every bind because recycled rows would otherwise keep
        // the position of an earlier order.
        holder.viewAll.setTag(position);
        holder.viewAll.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row index set in getView. The bundle carries getOrderId, not the
        // increment id shown in the row.
        int pos= (Integer) v.getTag();
        Bundle bundle=new Bundle();

       bundle.putString("order_id",orderDataArrayList.get(pos).getOrderId());

        ((BaseActivity)context).goToActivity(OrderDetailActivity.class,bundle);

    }

    private class Holder{
        private TextView orderId;
        private TextView date;
        private TextView shipto;
        private TextView total;
        private TextView status;
        private TextView viewAll;

    }
}
