package com.belnoro.paging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belnoro.R;

import java.util.List;

/**
 * A ListView that asks its Pagingable for more items once its last row comes into view, while it
 * has more items and is not loading already. A loading row is shown at the end while more items
 * are expected.
 */
public class PagingListView extends ListView {

    private Pagingable pagingableListener;
    private boolean hasMoreItems;
    private boolean isLoading;
    private View loadingView;
    private boolean loadingViewShown;

    public PagingListView(Context context) {
        super(context);
        init();
    }

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.paging_loading_footer, this, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!isLoading && hasMoreItems && pagingableListener != null
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    isLoading = true;
                    pagingableListener.onLoadMoreItems();
                }
            }
        });
    }

    /**
     * Setting or clearing the listener also ends any load still marked as running.
     */
    public void setPagingableListener(Pagingable pagingableListener) {
        this.pagingableListener = pagingableListener;
        isLoading = false;
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
        if (hasMoreItems && !loadingViewShown) {
            addFooterView(loadingView, null, false);
        } else if (!hasMoreItems && loadingViewShown) {
            removeFooterView(loadingView);
        }
        loadingViewShown = hasMoreItems;
    }

    /**
     * Ends a load; the items themselves reach the adapter through the caller.
     */
    public void onFinishLoading(boolean hasMoreItems, List<? extends Object> newItems) {
        setHasMoreItems(hasMoreItems);
        isLoading = false;
    }
}
