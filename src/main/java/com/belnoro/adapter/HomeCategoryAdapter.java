/*
 * Backs a ListView of home page category rows, each with an uppercased category name, a "view all"
 * label and a horizontal RecyclerView of that category's products. getView gives each row a fresh
 * HomeCategoryProductRecylerAdapter built with the row index, and registers this adapter as the
 * listener for both product taps and view-all taps. A product tap starts ProductDetailActivity
 * with a ProductId. A view-all tap starts ProductListingActivity with CategoryId and an empty
 * SubCatId. Both are wrapped in a Bundle under the extra "DATA".
 */
package com.belnoro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnoro.Data.HomePageData;
import com.belnoro.DividerItemDecoration;
import com.belnoro.R;
import com.belnoro.app.ProductDetailActivity;
import com.belnoro.app.ProductListingActivity;

import java.util.ArrayList;

public class HomeCategoryAdapter extends BaseAdapter implements HomeCategoryProductRecylerAdapter.OnItemClickListener, View.OnClickListener {

    private Context context;
    LayoutInflater inflater;
    private ArrayList<HomePageData.CategoryName> categoryNameArrayList;
    private HomeCategoryProductRecylerAdapter categoryProductAdapter;
    private LinearLayoutManager layoutManagerForBrands;
    /**
     * Overwritten on every getView with that row's products, so it only holds the last bound row's
     * list; the click handlers look products up through categoryNameArrayList instead.
     */
    private ArrayList<HomePageData.CategoryProduct> categoryProductsList = new ArrayList<HomePageData.CategoryProduct>();

    public HomeCategoryAdapter(Context context, ArrayList<HomePageData.CategoryName> categoryNameArrayList) {
        this.context = context;
        this.categoryNameArrayList = categoryNameArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return categoryNameArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the category, and getItemId returns the same index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomePageData.CategoryName data = categoryNameArrayList.get(position);
        Holder holder = null;
        // Read before the reuse check so the new inner adapter below always gets this row's
        // products, whether the row view is new or recycled.
        categoryProductsList = data.getCategoryProduct();
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.home_category_list_item, null);
            holder.categoryName = (TextView) convertView.findViewById(R.id.home_category_tag);
            holder.viewAll = (TextView) convertView.findViewById(R.id.home_category_viewall);
            holder.recyclerViewCategory = (RecyclerView) convertView.findViewById(R.id.recyclerViewCategory);
            // The divider is added only when the row is first inflated; adding it on every bind
            // would stack another decoration each time a recycled row is rebound.
            holder.recyclerViewCategory.addItemDecoration(new DividerItemDecoration(context.getResources().getDrawable(R.drawable.categoryproduct_thumbnail_divider)));
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.categoryName.setText(data.getCATNAME().toUpperCase());
        // A new layout manager and a new inner adapter are built on every bind, so a recycled row
        // drops the products of whatever category it showed before.
        layoutManagerForBrands = new LinearLayoutManager(context);
        holder.recyclerViewCategory.setHasFixedSize(true);
        layoutManagerForBrands.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerViewCategory.setLayoutManager(layoutManagerForBrands);
        categoryProductAdapter = new HomeCategoryProductRecylerAdapter(categoryProductsList, position);
        holder.recyclerViewCategory.setAdapter(categoryProductAdapter);
        categoryProductAdapter.setOnItemClickListener(this);
        holder.viewAll.setOnClickListener(this);
        // The tag carries the row index that onClick casts back to int; onClick is only registered
        // on this label, so every view it receives has an Integer tag.
        holder.viewAll.setTag(position);
        return convertView;
    }

    @Override
    public void onItemClick(View v, int listposition, int position) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // listposition picks the row and position picks the product within it: tapping the third
        // product of the second row reads get(1).getCategoryProduct().get(2).
        bundle.putString("ProductId", "" + categoryNameArrayList.get(listposition).getCategoryProduct().get(position).getProductId());
        intent.putExtra("DATA", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        Intent intent = new Intent(context, ProductListingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("CategoryId", "" + categoryNameArrayList.get(pos).getCATID());
        // Every listing started from "view all" sends an empty SubCatId along with the category
        // id.
        bundle.putString("SubCatId", "");
        intent.putExtra("DATA", bundle);
        context.startActivity(intent);
    }

    private class Holder {
        public TextView categoryName;
        public TextView viewAll;
        public RecyclerView recyclerViewCategory;
    }
}
