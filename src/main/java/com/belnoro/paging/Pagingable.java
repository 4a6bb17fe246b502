package com.belnoro.paging;

/**
 * Told by PagingListView when the list has been scrolled to its end and more items are expected.
 */
public interface Pagingable {

    void onLoadMoreItems();
}
