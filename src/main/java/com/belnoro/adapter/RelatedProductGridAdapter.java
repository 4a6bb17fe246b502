/*
 * Shows up to the first three related products as image-only grid cells. The constructor keeps the
 * caller's list and the shared Universal Image Loader instance. getCount caps how many positions
 * the grid asks for, and getView inflates or recycles a cell, then hands that row's colour-image
 * URL to the loader for the cell's single ImageView.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.RelatedProductData;
import com.belnoro.R;

import java.util.ArrayList;

public class RelatedProductGridAdapter extends BaseAdapter {

	Context context;
	ImageLoader imgloader;
	LayoutInflater inflater;
	private ArrayList<RelatedProductData> relatedProductDataArrayList;
	
	public RelatedProductGridAdapter(Context context,ArrayList<RelatedProductData> relatedProductDataArrayList){
		this.context=context;
		this.relatedProductDataArrayList=relatedProductDataArrayList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgloader=ImageLoader.getInstance();
	}
	@Override
	public int getCount() {
		  // The grid asks for at most three cells, so with five products only positions 0 to 2 are
		  // ever rendered and getView never reads further; with two products the count is 2.
		  if(relatedProductDataArrayList.size()<=3){
			   return relatedProductDataArrayList.size();
		  }else{
			 return 3;
		  }
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the product, so a caller of getItem gets an
		// Integer and must index the list itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RelatedProductData relatedProductData = relatedProductDataArrayList.get(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView=new View(context);
			convertView = inflater.inflate(R.layout.related_product_grid_item,
					null);
			holder.product_img = (ImageView)convertView.findViewById(R.id.color_img);
			// Keeping the holder on the view lets a recycled cell skip findViewById on later
			// binds; the cast in the else branch relies on every recycled view having come from
			// this adapter.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		imgloader.displayImage(relatedProductData.getColorImg_url(),holder.product_img);
		return convertView;
	}
	
	private class Holder{
		private ImageView product_img;
	}
}
