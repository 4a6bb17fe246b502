package com.belnoro.app;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.belnoro.R;
import com.belnoro.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Base activity used for displaying viewpager based images
 */

public abstract class BasePagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    /*
     methods to be overridden by subclass
     */
    protected abstract int initCurrentPosition();
    protected abstract ArrayList initdata();
    protected abstract ViewPagerAdapter.ViewPagerOnPageCreated getPagerView();

   /*
    my view pager and its adapter
    */
    PagerAdapter adapter;

    ArrayList datalist;
    private ViewPager viewpager;
    int currentpos;


    @Override
    int customSetContentView() {
        return R.layout.image_view_pager_layout;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        initView();
        // initView has already run, so the first page comes from initCurrentPosition. The
        // "position" extra (0 if absent) only seeds currentpos until a page is selected.
        currentpos =  getIntent().getIntExtra("position", 0);   //current position
    }

    private void initView() {
        viewpager = (ViewPager) findViewById(R.id.image_view_pager);

        datalist = initdata(); //data list

        adapter = new ViewPagerAdapter(this, datalist, getPagerView());
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(initCurrentPosition());

        //adding listener
        viewpager.addOnPageChangeListener(this);

    }

    public int getCurrentPosition(){
        return currentpos;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Tracking the selected page lets notifyMainViewPagerDataChanged return to the same page
        // after the rebuild.
        currentpos = pos;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * notifies the adapter that data is changed
     * @param datalist changed data list
     */
    public void notifyMainViewPagerDataChanged(ArrayList datalist){
        this.datalist = datalist;
        // A new adapter replaces the old one instead of notifying it, so every page is recreated
        // from the new list. The pager then returns to currentpos.
        adapter = new ViewPagerAdapter(this,datalist,getPagerView() );
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(currentpos);
    }

    /**
     * sets the stored current position
     * @param currentpos new current position
     */
    public void setCurrentpos(int currentpos) {
        this.currentpos = currentpos;
    }


}
