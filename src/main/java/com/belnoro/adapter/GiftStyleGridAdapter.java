/*
 * Shows gift style labels as grid cells. Each cell has an image loaded through the Volley loader
 * from TMApplication and a title whose background marks the selected cell. The selected index is
 * fixed when the adapter is built and nothing in the class changes it. Colors are read from
 * giftFinderData strings with Color.parseColor, which throws on text it cannot parse.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.GiftFinderData;
import com.belnoro.R;
import com.belnoro.TMApplication;

import java.util.ArrayList;

public class GiftStyleGridAdapter extends BaseAdapter {
	ArrayList<GiftFinderData.Label> labelArrayList;
	Context context;
	private GiftFinderData giftFinderData;
	LayoutInflater inflater;
	ImageLoader imgloader;
	/**
	 * Compared with each cell's position; a value outside 0 to count-1, such as -1, leaves every
	 * cell unselected.
	 */
	private int selected_pos;
	private final com.android.volley.toolbox.ImageLoader imgLoader1;

	public GiftStyleGridAdapter(Context context,
			ArrayList<GiftFinderData.Label> labelArrayList,
		GiftFinderData giftFinderData,int selected_pos) {
		this.context = context;
		this.labelArrayList = labelArrayList;
		this.giftFinderData=giftFinderData;
		this.selected_pos=selected_pos;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgloader = ImageLoader.getInstance();
		imgLoader1=TMApplication.serviceManager().getVolleyImageLoader();
	}
	
	@Override
	public int getCount() {
		return labelArrayList.size();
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
		GiftFinderData.Label data = labelArrayList
				.get(position);
		Holder holder;
		// A null convertView means there is no recycled cell; otherwise the tag holds that cell's
		// Holder.
		if (convertView == null) {
			holder = new Holder();
			convertView = new View(context);
			
			convertView = inflater.inflate(R.layout.gift_style_grid_item, null);

			holder.text = (TextView) convertView
					.findViewById(R.id.style_txt);
			holder.product_img = (NetworkImageView) convertView
					.findViewById(R.id.style_img);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

			// Reloaded on every bind, so a recycled cell shows the image of the label now at its
			// position.
			TMApplication.serviceManager().loadImage(holder.product_img,imgLoader1,data.getImage());
			
			if(selected_pos==position) {
				// setBackgroundColor replaces the title's whole background with a plain color,
				// unlike the price grid, which recolors a shaped drawable.
				holder.text.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));
				holder.text.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				// Both branches set background and text color, so a recycled cell never keeps a
				// previous highlight.
				holder.text.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
				holder.text.setTextColor(context.getResources().getColor(R.color.black));
			}
			holder.text.setText(data.getTitle());

		return convertView;
	}
	
	private class Holder {
		private TextView text;
		private NetworkImageView product_img;
	}
}
