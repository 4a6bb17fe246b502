/*
 * Reserves a gap before every item except the first and paints the divider into that gap, so
 * getItemOffsets and onDraw must agree on size and edge. Orientation is read from the layout
 * manager on each call, so the list must use a LinearLayoutManager for the cast to succeed.
 */
package com.belnoro;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider drawable between the items of a RecyclerView laid out by a
 * LinearLayoutManager: a vertical line between items of a horizontal list, a horizontal line
 * between items of a vertical one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position 0 gets no gap, so no divider comes before the first item.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        if (isHorizontal(parent)) {
            // Only the leading edge grows, by the drawable's own width or height.
            outRect.left = divider.getIntrinsicWidth();
        } else {
            outRect.top = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Matches getItemOffsets, which gave position 0 no gap to draw into.
            if (parent.getChildAdapterPosition(child) == 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // The gap lies just left of the child's margin box. For a child at left 120 with
                // leftMargin 8 and a 2-px divider, right is 112 and the bounds run from 110 to
                // 112.
                int right = child.getLeft() - params.leftMargin;
                // Spans the parent's height inside its top and bottom padding.
                divider.setBounds(right - divider.getIntrinsicWidth(), parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                int bottom = child.getTop() - params.topMargin;
                divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            }
            divider.draw(canvas);
        }
    }

    private boolean isHorizontal(RecyclerView parent) {
        return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }
}
