/*
 * Adapter base that keeps its rows in a list and refreshes attached views after every add or
 * clear.
 */
package com.belnoro.paging;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingBaseAdapter<T> extends BaseAdapter {

	
	protected List<T> items;
	
	
	public PagingBaseAdapter(List<T> data) {
		// The given list is kept by reference, so later adds and clears change the caller's list
		// too.
		items = data;
	}
	
	public PagingBaseAdapter() {
		items = new ArrayList<T>();
	}
	
	public void addMoreItems(List<T> newItems) {
		items.addAll(newItems);
		notifyDataSetChanged();
	}
	
	public void addMoreItems(int location, List<T> newItems) {
		// location must lie between 0 and the current size, or List.addAll throws.
		items.addAll(location, newItems);
		notifyDataSetChanged();
	}
	
	public void removeAllItems() {
		items.clear();
		notifyDataSetChanged();
	}
}
