/*
 * Shows one image per row of a pre-order gallery, loading each entry's URL into a
 * NetworkImageView. Loading goes through the application's service manager with the Volley image
 * loader obtained once in the constructor. Rows are reused through a Holder kept in the view's
 * tag.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.PreOrderData;
import com.belnoro.R;
import com.belnoro.TMApplication;

import java.util.ArrayList;

public class PreOrderImageAdapter extends BaseAdapter {

	Context context;
	ArrayList<PreOrderData.PreOrderImages> list;
	LayoutInflater inflater;
	private final com.android.volley.toolbox.ImageLoader imgLoader1;
	ImageLoader imgLoader;
	public PreOrderImageAdapter(Context context, ArrayList<PreOrderData.PreOrderImages> list){
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgLoader = ImageLoader.getInstance();
		// The Volley loader is fetched once here and handed to loadImage for every row.
		imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int pos, View convertView, ViewGroup viewGroup) {

		final PreOrderData.PreOrderImages data = list.get(pos);
		Holder holder;

		if(convertView==null){
			holder = new Holder();
			convertView = inflater.inflate(R.layout.preorder_img_list_item, null);
			holder.imgview = (NetworkImageView) convertView.findViewById(R.id.preorder_img);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// This runs on every bind, so a recycled view is given the current row's URL.
		TMApplication.serviceManager().loadImage(holder.imgview, imgLoader1, data.getImageUrl());

		return convertView;
	}

	/**
	 * Returns the list held by the adapter, the same one passed to the constructor.
	 */
	public ArrayList<PreOrderData.PreOrderImages> getList(){
		return list;
	}

	private class Holder{
		public NetworkImageView imgview;
	}

}
