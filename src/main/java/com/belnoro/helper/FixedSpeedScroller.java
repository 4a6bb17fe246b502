package com.belnoro.helper;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls always last the same time, whatever the distance. The home banner
 * pager gets one by reflection before each automatic page change.
 */
public class FixedSpeedScroller extends Scroller {

    private static final int DURATION = 1000;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
