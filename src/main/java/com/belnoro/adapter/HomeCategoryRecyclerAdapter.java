/*
 * Shows category tiles in a RecyclerView, each with an image loaded through the Universal Image
 * Loader singleton and the uppercased category name. The count leaves out the last three
 * categories. Taps go from the static ViewHolder to one static listener with the cell's position.
 */
package com.belnoro.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.CategoryData;
import com.belnoro.R;

import java.util.ArrayList;

public class HomeCategoryRecyclerAdapter extends RecyclerView.Adapter<HomeCategoryRecyclerAdapter.ViewHolder> {

    private ArrayList<CategoryData> categories = new ArrayList<CategoryData>();
    private ImageLoader imageLoader;

    public HomeCategoryRecyclerAdapter(ArrayList<CategoryData> categories) {
        this.categories = categories;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        // Ten categories give seven cells, bound from indices 0 to 6; the last three entries of
        // the list are never shown.
        return categories.size() - 3;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions stay below size - 3, so they always index the first entries of categories.
        imageLoader.displayImage(categories.get(position).getImage(), holder.imageThumb);
        // toUpperCase() with no argument follows the device's default locale.
        holder.category_name.setText(categories.get(position).getCategoryName().toUpperCase());
        // Logs each bound position under the tag "position".
        Log.i("position", "" + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_category_thumbnail_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageThumb;
        public TextView category_name;

        public ViewHolder(View v) {
            super(v);
            imageThumb = (ImageView) v.findViewById(R.id.imageThumb1);
            category_name = (TextView) v.findViewById(R.id.category_name);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Does nothing until a listener is set; the position is read when the tap happens.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Static, so the listener set through any instance is the one every instance's cells call.
     */
    private static OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
