/*
 * Shows a list that loads pages by offset: after initList, the caller passes each fetched page and
 * the server's total row count to addDataToList. A non-empty page goes to the listener's
 * addDatatoAdapter, then setPaging moves start on by limit and keeps loading switched on only
 * while the total exceeds the rows already covered. An empty page hides the view and reports it
 * through onListEmpty.
 */
package com.belnoro.paging;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/*
* This class is developed for handling pagination
* To use pagination implent pagination listener 
* which will initiate onListEmpty and addDatatoAdapter method 
* while activity loads use initList method to set paging. 
* To add data to the list call addDataToList method 
* inside onListEmpty set your banner view to visible in case of no results
 */
public class BasePagingListview extends PagingListView 
{
	private PaginationListener paginableListener;

	ArrayList datalist = new ArrayList();
	/**
	 * start is the offset of the next page to request, limit the page size, and end the size of
	 * the last page received; end begins equal to limit, so 50.
	 */
	private int start = 0,limit = 50, end=limit;
	public interface PaginationListener extends Pagingable
	{
		public void addDatatoAdapter(ArrayList list);

		public void onListEmpty(boolean flag);

	}

	public BasePagingListview(Context context)
	{
		super(context);

	}

	public BasePagingListview(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public BasePagingListview(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void initList(BaseAdapter adapter,  PaginationListener paginableListener)
	{
		init(adapter,  paginableListener);
	}

	public void initList(BaseAdapter adapter, 
			PaginationListener paginableListener, int limit) 
	{
		this.limit = limit;
		init(adapter, paginableListener);

	}

	/**
	 * Paging starts switched off, with no more-items flag and no pagingable listener, until
	 * setPaging sees a full page.
	 */
	private void init(BaseAdapter adapter,  PaginationListener paginableListener) 
	{
		this.paginableListener = paginableListener;
		this.setAdapter(adapter);
		this.setHasMoreItems(false);
		initPaging();

	}
	private void setPaging(int total)
	{
		Log.i("","Total"+total);
		Log.i("","end"+end);
		Log.i("","Start"+start);
		Log.i("","Diff"+limit);
		// Paging continues only when the last page was full and the total exceeds start plus end;
		// with limit 50 and total 120, pages of 50, 50 and 20 move start from 0 to 50 to 100, and
		// the short third page stops paging.
		if(end >= limit && total > (start + end))
		{
			// Both branches advance start and attach the listener; only pages after the first call
			// onFinishLoading.
			if(start==0)
			{
				start = start + limit;
				setHasMoreItems(true);
				setPagingableListener(paginableListener);
			}
			else
			{
				start = start + limit;
				setHasMoreItems(true);
				setPagingableListener(paginableListener);
				onFinishLoading(true,null);

			}
		}
		else
		{
			setHasMoreItems(false);
			onFinishLoading(false,null);
		}
	}


	public void setListEmpty(boolean isEmpty)
	{
		// The listener is called in both branches, so initList must have run before any page
		// arrives.
		if(isEmpty)
		{
			setVisibility(View.GONE);
			paginableListener.onListEmpty(isEmpty);
		}
		else
		{
			setVisibility(View.VISIBLE);
			paginableListener.onListEmpty(isEmpty);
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
	public void addDataToList(ArrayList list,int total) 
	{
		// end is set first because setPaging reads it as this page's size; a zero-size page skips
		// paging and marks the list empty.
		end= list.size();
		if(!(end == 0))
		{    
			setListEmpty(false);
			Log.i("",""+list.toString());
			if(list!=null && list.size()>0)
			{
				datalist.addAll(list);
				paginableListener.addDatatoAdapter(list);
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
