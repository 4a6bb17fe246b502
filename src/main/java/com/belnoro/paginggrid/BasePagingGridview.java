/*
 * Grid counterpart of the paging list view: after initList, each fetched page and the server's
 * total go to addDataToList, which forwards non-empty pages to addDatatoAdapterGrid. setPaging
 * then moves start on by limit and keeps loading on only while a full page was received and rows
 * remain. An empty page hides the grid and reports it through onListEmptyGrid.
 */
package com.belnoro.paginggrid;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/*
* This class is developed for handling grid pagination
 */
 
public class BasePagingGridview extends PagingGridView {
	private PaginationListener paginableListener;
	ArrayList datalist = new ArrayList();
	/**
	 * start is the next offset to request, limit the page size, end the size of the latest page;
	 * end begins at 50.
	 */
	private int start = 0,limit = 50, end=limit;
	
	public interface PaginationListener extends Pagingable {
		public void addDatatoAdapterGrid(ArrayList list);

		public void onListEmptyGrid(boolean flag);

	}

	public BasePagingGridview(Context context)
	{
		super(context);
	}

	public BasePagingGridview(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public BasePagingGridview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initList(BaseAdapter adapter,  PaginationListener paginableListener) {
		init(adapter,  paginableListener);
	}

	public void initList(BaseAdapter adapter, 
			PaginationListener paginableListener, int limit) {
		this.limit = limit;
		init(adapter, paginableListener);

	}

	private void init(BaseAdapter adapter,  PaginationListener paginableListener) {
		this.paginableListener = paginableListener;
		this.setAdapter(adapter);
		this.setHasMoreItems(false);
		initPaging();

	}
	private void setPaging(int total){
		Log.i("","Total"+total);
		Log.i("","end"+end);
		Log.i("","Start"+start);
		Log.i("","Diff"+limit);
		// With limit 50 and total 80, a first page of 50 gives 80 > 0 + 50, so start becomes 50; a
		// second page of 30 fails the end >= limit test and paging ends.
		if(end >= limit && total > (start + end)){
			// Only pages after the first call onFinishLoading; both branches attach the listener.
			if(start==0){
				start = start + limit;
				setHasMoreItems(true);
				setPagingableListener(paginableListener);
			}
			else{
				start = start + limit;
				setHasMoreItems(true);
				setPagingableListener(paginableListener);
				onFinishLoading(true,null);

			}
		}
		else{
			setHasMoreItems(false);
			onFinishLoading(false,null);
		}
	}


	public void setListEmpty(boolean isEmpty){
		if(isEmpty){
			// The listener is told in both branches, so initList must have set it before the first
			// page.
			setVisibility(View.GONE);
			paginableListener.onListEmptyGrid(isEmpty);
		}
		else{
			setVisibility(View.VISIBLE);
			paginableListener.onListEmptyGrid(isEmpty);
		}

	}

	public void  initPaging()
	{
		start =0;
		this.setPagingableListener(null);
	}

	public int getStart() {
		return start;
	}


	public void setStart(int start) {
		this.start = start;
	}


	public int getLimit() {
		return limit;
	}


	public void setLimit(int limit) {
		this.limit = limit;
	}
	public void addDataToList(ArrayList list,int total) {
		// end must be updated before setPaging, which compares it with limit; a zero-size page
		// leaves start unchanged.
		end= list.size();
		if(!(end == 0)){    
			setListEmpty(false);
			Log.i("",""+list.toString());
			if(list!=null && list.size()>0){
				// datalist collects every page, while the adapter receives only the new page.
				datalist.addAll(list);
				paginableListener.addDatatoAdapterGrid(list);
				this.setHasMoreItems(true);
				setPaging(total);
			}
			else
				this.setHasMoreItems(false);

		}
		else
			setListEmpty(true);


	}
}
