/*
 * Lists sort options as rows with a label and a radio button, with the saved option checked. The
 * selected index is read once from Utils.getSortByValue in the constructor and compared with each
 * position in getView. Clicks on the label or the radio both go to one listener supplied by the
 * caller, which reads the row from the clicked view's tag.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnoro.R;
import com.belnoro.constant.Utils;

import java.util.ArrayList;

public class SortByAdapter extends BaseAdapter {

	LayoutInflater inflater;
	private ArrayList<String> arrayList;
	private Context context;
	/**
	 * Private and set only in the constructor, so the checked row changes only when a new adapter
	 * is built.
	 */
	private int selectedPosition = 0;
	private android.view.View.OnClickListener onClickListener;

	public SortByAdapter(Context context, ArrayList<String> arrayList,
			android.view.View.OnClickListener onClickListener) {
		this.context = context;
		this.arrayList = arrayList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selectedPosition = Utils.getSortByValue(context);
		this.onClickListener = onClickListener;
	}

	@Override
	public int getCount() {
		return arrayList.size();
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

		final String storeData = arrayList.get(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.sortby_list_item, null);
			holder.sortby_name = (TextView) convertView
					.findViewById(R.id.sortby_name);
			holder.radio_btn = (RadioButton) convertView
					.findViewById(R.id.radio_btn);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.sortby_name.setText(storeData);
		holder.radio_btn.setChecked(position == selectedPosition);
		// Both clickable views carry the position as an Integer tag so the shared listener can
		// tell which row was tapped. The tags are set again on every bind because a recycled view
		// may have belonged to another row.
		holder.radio_btn.setTag(position);
		holder.radio_btn.setOnClickListener(onClickListener);
		holder.sortby_name.setOnClickListener(onClickListener);
		holder.sortby_name.setTag(position);
		return convertView;
	}

	private class Holder {

		public TextView sortby_name;
		public RadioButton radio_btn;
	}

}
