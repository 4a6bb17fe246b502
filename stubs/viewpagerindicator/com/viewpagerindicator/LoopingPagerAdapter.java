// Small replacement for the looping-adapter part of a ViewPagerIndicator fork, written from this app's
// calls: a pager adapter that repeats its pages gives the number of real pages, which
// CirclePageIndicator draws.
package com.viewpagerindicator;

public interface LoopingPagerAdapter {

    int getRealCount();
}
