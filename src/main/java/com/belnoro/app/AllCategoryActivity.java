/*
 * Shows a list of categories passed in the launch intent's bundle, keeping only those with a
 * positive category id. The bundle's "position" value goes to the adapter and, when small, also
 * scrolls the list to that row.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnoro.Data.CategoryData;
import com.belnoro.R;
import com.belnoro.adapter.AllCategoryAdapter;

import java.util.ArrayList;

public class AllCategoryActivity extends BaseActivity
{
    private ArrayList<CategoryData> categoryDataArrayList;
    private ProgressBar progressBar;
    private ListView listView;
    private AllCategoryAdapter categoryAdapter;
    private TextView error_txt;
    /**
     * Read from the bundle's "position" key; stays 0 when the bundle or the key is absent.
     */
    private int pos;

    @Override
    int customSetContentView()
    {
        return R.layout.fragment_allcategory;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState)
    {
        Bundle bundle = getBundleFromIntent(this);
        if (bundle != null)
        {
            pos = bundle.getInt("position");
            categoryDataArrayList = (ArrayList<CategoryData>) bundle.getSerializable("DATA");
        }

        initView();
        setData();
    }

    private void initView()
    {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        error_txt = (TextView) findViewById(R.id.error_textview);
        listView = (ListView) findViewById(R.id.allcategory_lv);
    }

    private void setData()
    {
        ArrayList<CategoryData> categoryDataArrayList_new = new ArrayList<CategoryData>();
        // Entries with an id of 0 or less are dropped; for example, ids [0, 5, -1, 8] leave [5,
        // 8].
        for (CategoryData categoryData : categoryDataArrayList)
        {
            if (categoryData.getCategoryId() > 0)
            {
                categoryDataArrayList_new.add(categoryData);
            }
        }

        if (categoryDataArrayList_new.size() > 0)
        {
            categoryAdapter = new AllCategoryAdapter(this, categoryDataArrayList_new, pos);
            listView.setAdapter(categoryAdapter);
            // The scroll uses pos as an index into the filtered list and happens only for pos
            // below 3.
            if (pos < 3)
            {
                listView.setSelection(pos);
            }

        }
        else
        {
            // The error text appears only when filtering leaves no category at all.
            error_txt.setVisibility(View.VISIBLE);
        }
    }
}
