package com.belnoro.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Tab strip that keeps its own tabs when a pager is attached, so a tab fetched before
 * setAdapter can still be selected after it.
 */
public class BaseTabLayout extends TabLayout {

    public BaseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTabLayout(Activity activity, String[] names) {
        for (String name : names) {
            addTab(newTab().setText(name));
        }
    }

    public void setAdapter(ViewPager viewPager, PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this));
        addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
