/*
 * Backs a home-screen grid of at most four cells. The first three show a category's remote image
 * and upper-cased name, and the fourth is a fixed link cell. Cells are recycled through a Holder
 * stored as the view tag, so each bind rewrites both the image and the text.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.CategoryData;
import com.belnoro.R;

import java.util.ArrayList;

public class CategoryGridAdapter extends BaseAdapter {

    ArrayList<CategoryData> categoryDatas;
    Context context;
    LayoutInflater inflater;

    ImageLoader imgloader;
    public CategoryGridAdapter(Context context, ArrayList<CategoryData> categoryDatas) {
        this.context = context;
        this.categoryDatas = categoryDatas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // Caps the grid at four cells. With size 3 the count is 3 and positions 0 to 2 are all
        // categories, so the link cell appears only when there are four or more categories.
        if (categoryDatas.size()<=4)
        return categoryDatas.size();
        else
        return 4;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the CategoryData. Callers needing the category must index the
        // list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Fetched even for the link cell. getCount keeps position below the list size, so this
        // never runs past the end.
        CategoryData data = categoryDatas.get(position);

        Holder holder;
        if (convertView==null){
            holder = new Holder();
            View gridView = new View(context);
            gridView=null;
            gridView=inflater.inflate(R.layout.home_category_grid_item,null);
            holder.productName=(TextView)gridView.findViewById(R.id.category_name_new);
            holder.product_img=(ImageView)gridView.findViewById(R.id.image_catagory_new);
            // The holder is stored as the tag so a recycled cell skips the findViewById lookups.
            gridView.setTag(holder);
            convertView=gridView;
        } else {
            holder = (Holder) convertView.getTag();
        }


            // the last cell links to all categories
            if (position<3) {
                Log.i("category Position <3",""+position);
                // Both branches set the image and the text, so a recycled cell never keeps what it
                // showed before.
                imgloader.displayImage(data.getImage(), holder.product_img);
                holder.productName.setText(data.getCategoryName().toUpperCase());
            }else {

                holder.product_img.setImageResource(R.mipmap.arrow_right1);
                holder.productName.setText(context.getString(R.string.all_category));
            }

        return convertView;
    }
    private class Holder {
        private ImageView product_img;
        private TextView productName;
    }

}
