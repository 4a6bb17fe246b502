/*
 * Shows category product images as thumbnails in a RecyclerView. Each bind loads a product's image
 * URL through the Universal Image Loader singleton and tags the ImageView with the one value given
 * to the constructor. Taps travel from the ViewHolder to the listener set through
 * setOnItemClickListener.
 */
package com.belnoro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.HomePageData;
import com.belnoro.R;

import java.util.ArrayList;

public class HomeBrandsAdapter extends RecyclerView.Adapter<HomeBrandsAdapter.ViewHolder> {
    /**
     * Fixed at construction and the same for every cell; the bind parameter of the same name
     * shadows it, which is why the bind reads this.position.
     */
    private int position;
    private ArrayList<HomePageData.CategoryProduct> brands = new ArrayList<HomePageData.CategoryProduct>();
    private ImageLoader imageLoader;

    public HomeBrandsAdapter(ArrayList<HomePageData.CategoryProduct> brands, int position) {
        this.brands = brands;
        this.position = position;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every thumbnail gets the constructor value as its tag, not its own index: an adapter
        // built with 2 tags all its cells 2.
        holder.imageThumb.setTag(this.position);
        imageLoader.displayImage(brands.get(position).getImgUrl(), holder.imageThumb);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_brand_thumbnail_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageThumb;

        public ViewHolder(View v) {
            super(v);
            imageThumb = (ImageView) v.findViewById(R.id.imageThumb);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a tap does nothing; otherwise the listener gets the tapped
            // view and its current adapter position.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Static, so every HomeBrandsAdapter instance shares this one listener and the most recent
     * setter call replaces it for all of them.
     */
    private static OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
