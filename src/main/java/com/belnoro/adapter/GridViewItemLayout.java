package com.belnoro.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root layout of a product grid item that knows the grid position it is measured for.
 */
public class GridViewItemLayout extends LinearLayout {

    private int position;

    public GridViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
