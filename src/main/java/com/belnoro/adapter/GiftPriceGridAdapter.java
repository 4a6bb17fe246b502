/*
 * Shows the price labels of a GiftFinderData as grid cells and highlights the one whose index
 * equals getSelected_price_pos. Highlight and normal colors come from the data as strings read by
 * Color.parseColor, which throws IllegalArgumentException on text it cannot parse. The selected
 * index is read from the data on every draw, so changing it there and calling notifyDataSetChanged
 * moves the highlight.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnoro.Data.GiftFinderData;
import com.belnoro.R;

import java.util.ArrayList;

public class GiftPriceGridAdapter extends BaseAdapter {
	ArrayList<GiftFinderData.LabelPrice> labelPriceArrayList;
	Context context;
	private GiftFinderData giftFinderData;
	LayoutInflater inflater;
	public GiftPriceGridAdapter(Context context,
			GiftFinderData giftFinderData) {
		this.context = context;
		this.giftFinderData=giftFinderData;
		this.labelPriceArrayList = giftFinderData.getLabelprice();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return labelPriceArrayList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		GiftFinderData.LabelPrice data = labelPriceArrayList
				.get(position);
		Holder holder;
		// A null convertView means there is no recycled cell; otherwise its tag holds the cached
		// Holder.
		if (convertView == null) {
			holder = new Holder();
			convertView = new View(context);
			
			convertView = inflater.inflate(R.layout.gift_price_grid_item, null);

			holder.text = (TextView) convertView
					.findViewById(R.id.price_txt);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

			// mutate gives this cell its own drawable state, so recoloring one cell does not
			// recolor other cells that share the same background resource. The cast requires the
			// price_txt background to resolve to a GradientDrawable.
			GradientDrawable drawable = (GradientDrawable) holder.text.getBackground().mutate().getCurrent();
			// Both branches set fill and text color, so a recycled cell never keeps the highlight
			// of its previous position.
			if(giftFinderData.getSelected_price_pos()==position) {
				drawable.setColor(Color.parseColor(giftFinderData.getSelected()));
				holder.text.setTextColor(context.getResources().getColor(R.color.white));
			} else {
			drawable.setColor(Color.parseColor(giftFinderData.getUnselected()));
				holder.text.setTextColor(context.getResources().getColor(R.color.black));
			}

			holder.text.setText(data.getTitle());

		return convertView;
	}
	
	private class Holder {
		private TextView text;
	}
}
