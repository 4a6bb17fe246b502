/*
 * Displays a full-screen image pager. It reads a list of image URLs and a start position from the
 * launching intent and opens a ViewPager at that position. A circle indicator styled with the
 * app's colors is attached to the pager.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.belnoro.R;
import com.belnoro.adapter.ImageViewPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class ImageViewPagerActivity extends AppCompatActivity
{
    private ViewPager viewpager;
    private CirclePageIndicator mIndicator;
    ArrayList<String> img_url_list;
    int currentpos;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view_pager_layout);

       img_url_list= (ArrayList<String>) getIntent().getSerializableExtra("ImageUrl");
        // Falls back to the first page when the intent carries no position extra.
        currentpos=getIntent().getIntExtra("position",0);
        viewpager= (ViewPager) findViewById(R.id.image_view_pager);
        viewpager.setAdapter(new ImageViewPagerAdapter(ImageViewPagerActivity.this,img_url_list));
        viewpager.setCurrentItem(currentpos);
        mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        // Attached after setCurrentItem, once the pager already shows the requested page.
        mIndicator.setViewPager(viewpager);
        mIndicator.setPageColor(getResources().getColor(R.color.windowBackground));
        mIndicator.setFillColor(getResources().getColor(R.color.button_color));
    }
}
