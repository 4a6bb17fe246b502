/*
 * Lists the order's items on a checkout review screen, one row per CheckoutData.Items with a
 * title, quantity and subtotal. Rows are recycled through a Holder stored as the view tag.
 * Configurable items get their chosen option appended to the title in grey.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnoro.Data.CheckoutData;
import com.belnoro.R;

import java.util.ArrayList;

public class CheckoutReviewAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private ArrayList<CheckoutData.Items> reviewDataArrayList;
    private Context context;

    public CheckoutReviewAdapter(Context context, ArrayList<CheckoutData.Items> reviewDataArrayList) {

        this.context = context;
        this.reviewDataArrayList = reviewDataArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return reviewDataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CheckoutData.Items data = reviewDataArrayList.get(position);

        Holder holder;

        if (convertView==null)
        {
            holder = new Holder();

            // Inflated once per new row; recycled rows reuse the cached views from the tag.
            convertView = inflater.inflate(R.layout.checkout_review_lv_item,null);

            holder.title = (TextView) convertView.findViewById(R.id.review_items_title);
            holder.qty = (TextView) convertView.findViewById(R.id.review_items_qty);
            holder.subtotal = (TextView) convertView.findViewById(R.id.review_items_subtotal);

            convertView.setTag(holder);

        }else {

            holder = (Holder) convertView.getTag();

        }

        // For a configurable item named Shirt with label Size and option M, the title reads 'Shirt
        // Size: M', with 'Size: M' in light grey. The trailing space added after the name
        // separates the two parts.
        if (data.isconfigurable())
        {
            Spannable word = new SpannableString(data.getName() + " ");
            holder.title.setText(word);


            Spannable wordTwo = new SpannableString(data.getConfigurableLabel()+ ": "+ data.getOptionLable());
            // The span covers the whole option text, from 0 to its length. EXCLUSIVE_EXCLUSIVE
            // keeps it from spreading onto text added at either edge.
            wordTwo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.light_grey)), 0, wordTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // append adds to the text set just above, so setText must come first or a recycled row
            // would keep its old title.
            holder.title.append(wordTwo);


        }else {

            // Concatenating with an empty string turns a null name into the text "null" rather
            // than passing null to setText.
            holder.title.setText(""+data.getName());
        }


        holder.qty.setText(data.getQty());
        // Quantity and subtotal are shown exactly as supplied, with no formatting here.
        holder.subtotal.setText(data.getItemSubtotal());

        return convertView;
    }

    private class Holder{

        private TextView title;
        private TextView qty;
        private TextView subtotal;

    }

}
