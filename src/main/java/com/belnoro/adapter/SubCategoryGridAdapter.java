/*
 * Shows subcategory names as grid cells that each hold one TextView, filled from
 * SubCategoryData.getSubCatName. getView inflates a cell only when no recycled view is supplied,
 * and otherwise reuses the Holder stored in the view's tag.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.SubCategoryData;
import com.belnoro.R;

import java.util.ArrayList;

public class SubCategoryGridAdapter extends BaseAdapter {
	Context context;
	ImageLoader imgloader;
	LayoutInflater inflater;
	ArrayList<SubCategoryData> ad_list;
	public SubCategoryGridAdapter(Context context,
			ArrayList<SubCategoryData> ad_list) {
		this.context=context;
		this.ad_list=ad_list;
		inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		imgloader=ImageLoader.getInstance();
	}
	@Override
	public int getCount() {
		return ad_list.size();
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
		final SubCategoryData data = ad_list.get(position);
		Holder holder;
		if (convertView == null) {
			holder=new Holder();
			convertView=new View(context);
			convertView = inflater.inflate(R.layout.subcatyegory_list_item, null);
			
			holder.subcat_name=(TextView) convertView.findViewById(R.id.subcategory_name);
			
		    // Storing the holder on the view lets later binds of a recycled cell skip
		    // findViewById; the cast in the else branch relies on every recycled view having come
		    // from this adapter.
		    convertView.setTag(holder);
		} else {
			holder=(Holder) convertView.getTag();
		}
		holder.subcat_name.setText(data.getSubCatName());
		return convertView;
	}
	
	private class Holder{
		private TextView subcat_name;
	}
}
