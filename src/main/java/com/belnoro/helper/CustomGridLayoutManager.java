package com.belnoro.helper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A one-span grid, which HomeFragment turns horizontal to lay its thumbnails out in a single row.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context) {
        super(context, 1);
    }
}
