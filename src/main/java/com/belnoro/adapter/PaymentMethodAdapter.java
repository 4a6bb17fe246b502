/*
 * Shows one radio button per payment method and keeps at most one checked. Each button carries its
 * row index as a tag. onClick reads that index back, stores it here and in the shared
 * CheckoutData, then redraws every row so only the matching one stays checked. setSelected_pos
 * changes only the local index and leaves CheckoutData untouched.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.belnoro.Data.CheckoutData;
import com.belnoro.R;

import java.util.ArrayList;

/**
 * Payment methods as radio rows. A tap selects the row and stores its index in the CheckoutData;
 * -1 means nothing chosen yet.
 */
public class PaymentMethodAdapter extends BaseAdapter implements View.OnClickListener {

    LayoutInflater inflater;
    private Context context;
    private ArrayList<CheckoutData.PaymentMethod> paymentMethods;
    private CheckoutData data;
    private int selected_pos = -1;

    public PaymentMethodAdapter(Context context, ArrayList<CheckoutData.PaymentMethod> paymentMethods, CheckoutData data) {
        this.context = context;
        this.paymentMethods = paymentMethods;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return paymentMethods.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the method; callers read methods from the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckoutData.PaymentMethod method = paymentMethods.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.payment_method_row, null);
            holder.radio_btn = (RadioButton) convertView.findViewById(R.id.payment_method_radio);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.radio_btn.setText(method.getLabel());
        // Set on every bind because a recycled button keeps its previous row's checked state.
        holder.radio_btn.setChecked(position == selected_pos);
        // Reset on every bind because a recycled button may still carry another row's index, and
        // onClick trusts this tag.
        holder.radio_btn.setTag(position);
        holder.radio_btn.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        selected_pos = (Integer) v.getTag();
        data.setPaymentpos(selected_pos);
        // Redraws so the previously checked row shows unchecked.
        notifyDataSetChanged();
    }

    public int getSelected_pos() {
        return selected_pos;
    }

    public void setSelected_pos(int selected_pos) {
        // Does not redraw, so visible rows change only on the next refresh.
        this.selected_pos = selected_pos;
    }

    private class Holder {
        private RadioButton radio_btn;
    }
}
