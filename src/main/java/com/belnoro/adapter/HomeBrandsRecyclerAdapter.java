/*
 * Shows brand images in a RecyclerView, one cell per Brand, loading each brand's image URL through
 * the Universal Image Loader singleton. Unlike the sibling adapters, the ViewHolder is an inner
 * class and the click listener is an instance field. This keeps each adapter's taps with its own
 * listener, which gets the tapped view and its position.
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

public class HomeBrandsRecyclerAdapter extends RecyclerView.Adapter<HomeBrandsRecyclerAdapter.ViewHolder> {
    private ArrayList<HomePageData.Brand> brand = new ArrayList<HomePageData.Brand>();
    private ImageLoader imageLoader;

    public HomeBrandsRecyclerAdapter(ArrayList<HomePageData.Brand> brand) {
        this.brand = brand;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        return brand.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        imageLoader.displayImage(brand.get(position).getImgUrl(), holder.imageThumb);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each cell comes from the brands thumbnail layout, whose image view has the id
        // imageThumb2 looked up in the ViewHolder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_brands_thumbnail_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Non-static, so each holder reads the listener of the adapter that created it; holders must
     * therefore be built through an adapter instance, as onCreateViewHolder does.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageThumb;

        public ViewHolder(View v) {
            super(v);
            imageThumb = (ImageView) v.findViewById(R.id.imageThumb2);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Ignores taps until a listener is registered; the position is the holder's current
            // adapter position when the tap arrives.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Held per adapter instance; the inner ViewHolder reaches it through its enclosing adapter.
     */
    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
