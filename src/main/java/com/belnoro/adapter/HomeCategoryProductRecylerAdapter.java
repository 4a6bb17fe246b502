/*
 * Fills the horizontal product strip inside one home page category row. Each cell shows the
 * product image (through the Universal Image Loader singleton), name and final price, plus the
 * original price struck through when the two differ. The row index given to the constructor is
 * copied into every ViewHolder. A tap then reports both the row and the cell position to the
 * listener, which HomeCategoryAdapter uses to find the product.
 */
package com.belnoro.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.HomePageData;
import com.belnoro.R;

import java.util.ArrayList;

public class HomeCategoryProductRecylerAdapter extends RecyclerView.Adapter<HomeCategoryProductRecylerAdapter.ViewHolder> {

    private ArrayList<HomePageData.CategoryProduct> categoryProducts = new ArrayList<HomePageData.CategoryProduct>();
    private ImageLoader imageLoader;
    /**
     * Index of the enclosing list row, the same for every cell of this adapter; it is handed to
     * each holder and tagged on each image.
     */
    public int listpostion;

    public HomeCategoryProductRecylerAdapter(ArrayList<HomePageData.CategoryProduct> categoryProducts, int listposition) {
        this.categoryProducts = categoryProducts;
        this.listpostion = listposition;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        return categoryProducts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageThumb.setTag(listpostion);
        imageLoader.displayImage(categoryProducts.get(position).getImgUrl(), holder.imageThumb);
        holder.productName.setText(categoryProducts.get(position).getProductName());
        holder.finalPrice.setText(categoryProducts.get(position).getFinalPrice());
        // Compared as text, ignoring case: final "499" against price "699" shows 699 struck
        // through, while "499" against "499" hides the price view.
        if (!categoryProducts.get(position).getFinalPrice().equalsIgnoreCase(categoryProducts.get(position).getPrice())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(categoryProducts.get(position).getPrice());
            // The strike-through flag is only ever added, never cleared, but the price view is
            // visible only when the prices differ, so every visible price is struck.
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // GONE rather than INVISIBLE, so a product with no discount takes no space for the
            // missing price.
            holder.price.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_categoryproduct_thumbnail_list_item, parent, false);
        // The row index is fixed into the holder at creation; HomeCategoryAdapter builds a new
        // adapter on each row bind, so holders from this adapter always carry that row's index.
        ViewHolder viewHolder = new ViewHolder(v, listpostion);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageThumb;
        public TextView productName, finalPrice, price;
        private int listposition;

        public ViewHolder(View v, int listpostion) {
            super(v);
            imageThumb = (ImageView) v.findViewById(R.id.imageThumb4);
            productName = (TextView) v.findViewById(R.id.category_product_name);
            finalPrice = (TextView) v.findViewById(R.id.category_product_finalprice);
            price = (TextView) v.findViewById(R.id.category_product_price);
            v.setOnClickListener(this);
            listposition = listpostion;
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // Passes the pair of row index and cell position, which is what
                // HomeCategoryAdapter needs to index categoryNameArrayList and then the product
                // list.
                mItemClickListener.onItemClick(v, listposition, getPosition());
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
        public void onItemClick(View view, int listposition, int position);
    }
}
