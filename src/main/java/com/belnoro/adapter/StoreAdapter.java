/*
 * Lists stores with a flag image and a name, and marks the store currently saved through Utils.
 * getView recycles rows via a tagged Holder, loads the flag with the Universal Image Loader, and
 * compares each row's name with the saved store name. The constructor also fetches the Volley
 * image loader from the application's service manager.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.belnoro.Data.StoreData;
import com.belnoro.R;
import com.belnoro.TMApplication;
import com.belnoro.constant.Utils;

import java.util.ArrayList;

public class StoreAdapter extends BaseAdapter {

	LayoutInflater inflater;

	private ArrayList<StoreData> storeDataArrayList;

	private Context context;

	com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private final ImageLoader imgLoader1;

	public StoreAdapter(Context context,
			ArrayList<StoreData> storeDataArrayList) {
		this.context = context;
		this.storeDataArrayList = storeDataArrayList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return storeDataArrayList.size();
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

		final StoreData storeData = storeDataArrayList.get(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.store_list_item, null);
			holder.store_img = (ImageView) convertView
					.findViewById(R.id.store_flag);
			holder.store_name = (TextView) convertView
					.findViewById(R.id.store_name);
			holder.selected_img = (ImageView) convertView
					.findViewById(R.id.selected_store);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		imageLoader.displayImage(storeData.getStoreImg_url(), holder.store_img);
		holder.store_name.setText(storeData.getStoreName());

		// A saved store counts only when its name is non-null and non-empty and its id is above
		// -1. Otherwise every row hides the marker, so a recycled row never keeps an old check.
		if (Utils.getStoreName(context.getApplicationContext()) != null
				&& Utils.getStoreName(context.getApplicationContext()).length() > 0
				&& Utils.getStoreId(context.getApplicationContext()) > -1) {
			// Names are matched ignoring case, so "Main" and "main" mark the same row. This lookup
			// uses the context as given, while the checks above use the application context.
			if (Utils.getStoreName(context).equalsIgnoreCase(
					storeData.getStoreName())) {
				holder.selected_img.setVisibility(View.VISIBLE);
			}else{
				holder.selected_img.setVisibility(View.GONE);
			}
		}else{
			holder.selected_img.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class Holder {

		public ImageView store_img;
		public TextView store_name;
		public ImageView selected_img;
	}

}
