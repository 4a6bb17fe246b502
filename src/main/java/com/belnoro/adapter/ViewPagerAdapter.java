/*
 * Delegates page building to a callback. instantiateItem asks ViewPagerOnPageCreated for a view
 * built from the list item at that position, adds it to the container, and returns the view itself
 * as the page key. isViewFromObject then compares by identity, and destroyItem removes that same
 * view.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages over a data list; each page view is made by the given ViewPagerOnPageCreated.
 */
public class ViewPagerAdapter extends PagerAdapter {

    Context context;
    ArrayList datalist;
    ViewPagerOnPageCreated onPageCreated;

    public ViewPagerAdapter(Context context, ArrayList datalist, ViewPagerOnPageCreated onPageCreated) {
        this.context = context;
        this.datalist = datalist;
        this.onPageCreated = onPageCreated;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == ((View) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = onPageCreated.onPageCreated(context, position, datalist.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface ViewPagerOnPageCreated {
        /**
         * Receives the list element as a plain Object because the list is untyped, so
         * implementations cast it back.
         */
        View onPageCreated(Context context, int position, Object data);
    }
}
