package com.belnoro.paginggrid;

/**
 * Told by PagingGridView when the grid has been scrolled to its end and more items are expected.
 */
public interface Pagingable {

    void onLoadMoreItemsGrid();
}
