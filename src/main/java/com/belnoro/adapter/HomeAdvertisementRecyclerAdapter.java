/*
 * Shows one image cell per bottom banner in a RecyclerView. onCreateViewHolder inflates the
 * advertisement thumbnail layout, and onBindViewHolder hands the banner's URL to the Universal
 * Image Loader singleton, which fills the cell's ImageView. A tap on any cell goes from the
 * ViewHolder to the listener registered through setOnItemClickListener, with the cell's adapter
 * position.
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

public class HomeAdvertisementRecyclerAdapter extends RecyclerView.Adapter<HomeAdvertisementRecyclerAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, so the count and every bind
     * read the caller's list directly.
     */
    private ArrayList<HomePageData.BottomBanner> bottomBanners = new ArrayList<HomePageData.BottomBanner>();
    private ImageLoader imageLoader;

    public HomeAdvertisementRecyclerAdapter(ArrayList<HomePageData.BottomBanner> bottomBanners) {
        this.bottomBanners = bottomBanners;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        return bottomBanners.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The banner at this adapter position supplies the URL, so the cell shows the image at the
        // matching index.
        imageLoader.displayImage(bottomBanners.get(position).getUrl(), holder.imageThumb);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_advertisement_thumbnail_list_item, parent, false);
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
            // Taps before any listener is set are ignored; the position is read at click time, so
            // it matches the cell's current place in the list.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Static, so one listener serves every instance of this adapter and the last call to
     * setOnItemClickListener on any instance wins; being static is also what lets the static
     * ViewHolder reach it.
     */
    private static OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
