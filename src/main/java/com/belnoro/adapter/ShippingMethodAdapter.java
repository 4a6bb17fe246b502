/*
 * Shows each shipping method as a radio button with its title, next to a text giving its type and
 * price, and keeps at most one row checked. The starting selection is read from CheckoutData's
 * shipping index when the adapter is built. After that, a tap reads the row index from the
 * button's tag, saves it here and into CheckoutData, and redraws so the old row unchecks.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnoro.Data.CheckoutData;
import com.belnoro.R;

import java.util.ArrayList;

/**
 * Shipping methods as radio rows. The checked row is the CheckoutData's shipping index, which a
 * tap changes, since the next steps read the method from there.
 */
public class ShippingMethodAdapter extends BaseAdapter implements View.OnClickListener {

    LayoutInflater inflater;
    private Context context;
    private ArrayList<CheckoutData.ShippingMethod> shippingMethods;
    private CheckoutData data;
    private int selected_pos;

    public ShippingMethodAdapter(Context context, ArrayList<CheckoutData.ShippingMethod> shippingMethods, CheckoutData data) {
        this.context = context;
        this.shippingMethods = shippingMethods;
        this.data = data;
        // Seeded from the shared data, so a method chosen earlier shows as checked when the list
        // is rebuilt.
        selected_pos = data.getShippingpos();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return shippingMethods.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckoutData.ShippingMethod method = shippingMethods.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.shipping_method_row, null);
            holder.radio_btn = (RadioButton) convertView.findViewById(R.id.shipping_method_radio);
            holder.price = (TextView) convertView.findViewById(R.id.shipping_method_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.radio_btn.setText(method.getTitle());
        // Type and price are shown in a separate text beside the button, not in the button's
        // label.
        holder.price.setText(method.getTypeAndPrice());
        // Set on every bind because recycled buttons keep their old checked state.
        holder.radio_btn.setChecked(position == selected_pos);
        // Re-tagged on every bind so a recycled button reports its current row to onClick.
        holder.radio_btn.setTag(position);
        holder.radio_btn.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        selected_pos = (Integer) v.getTag();
        // Written back so later checkout steps read the tapped method.
        data.setShippingpos(selected_pos);
        notifyDataSetChanged();
    }

    public void setSelected_pos(int selected_pos) {
        // Changes only the local index, with no redraw and no write to CheckoutData.
        this.selected_pos = selected_pos;
    }

    private class Holder {
        private RadioButton radio_btn;
        private TextView price;
    }
}
