/*
 * Shows a configurable product's options as a RecyclerView list of labels. The label whose index
 * equals ProductDetailData's selected position is highlighted. Taps pass from each ViewHolder to
 * the listener set through setOnItemClickListener, which receives the tapped position. The adapter
 * never changes the selection itself, so the listener must update ProductDetailData and refresh
 * the list for the highlight to move.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnoro.Data.ConfigurableProduct;
import com.belnoro.Data.ProductDetailData;
import com.belnoro.R;

import java.util.ArrayList;

public class ConfigurableProductSizeRecyclerAdapter extends RecyclerView.Adapter<ConfigurableProductSizeRecyclerAdapter.ViewHolder>implements View.OnClickListener {

    /**
     * The initial empty list is replaced by the constructor argument, which is kept by reference.
     */
    private ArrayList<ConfigurableProduct>configurableProducts = new ArrayList<>();
    private Context context;
    private ProductDetailData productDetailData;
     /**
      * Held per adapter instance; the inner ViewHolder reaches it through its enclosing adapter.
      */
     private OnItemClickListener mItemClickListener;


    /**
     * A new detail object changes the highlight only when rows are next bound.
     */
    public void setProductDetailData(ProductDetailData productDetailData) {
        this.productDetailData = productDetailData;
    }

    /**
     * productDetailData must be non-null before the first bind, because onBindViewHolder reads its
     * selected position.
     */
    public ConfigurableProductSizeRecyclerAdapter(Context applicationContext, ArrayList<ConfigurableProduct> configurableProductArrayList, ProductDetailData productDetailData) {
        this.configurableProducts = configurableProductArrayList;
        this.context=applicationContext;
        this.productDetailData=productDetailData;
    }

    @Override
    public int getItemCount() {
        return configurableProducts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{
        public TextView size_btn;
        private RelativeLayout size_layout;
        public ViewHolder(View v) {
            super(v);
            size_btn=(TextView) v.findViewById(R.id.size_btn);
            size_layout=(RelativeLayout)v.findViewById(R.id.size_btn_lay);
            // The whole item view is the click target, not only the label.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps made before a listener is set are ignored.
            if(mItemClickListener!=null){
                // The holder's position indexes configurableProducts the same way onBindViewHolder
                // does.
                mItemClickListener.onItemClick(v,getPosition());
            }
        }
    }
    @Override
    public ConfigurableProductSizeRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false takes layout params from the
        // RecyclerView and leaves attaching to it.
        View  v = LayoutInflater.from(parent.getContext()).inflate(R.layout.configurable_size_list_item,parent,false);
        ViewHolder viewHolder=new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ConfigurableProduct data = configurableProducts.get(position);
         holder.size_btn.setText(data.getOptionLable());
        // Both branches set all three colours, so a recycled holder never keeps an old highlight.
        // With selected position 2, only the third option gets the button colour and white text.
        if(productDetailData.getSelectedPosition()==position){
            holder.size_layout.setBackgroundColor(context.getResources().getColor(R.color.button_color));
            holder.size_btn.setBackgroundColor(context.getResources().getColor(R.color.button_color));
              holder.size_btn.setTextColor(context.getResources().getColor(R.color.white));
        }
        else{
            holder.size_layout.setBackgroundColor(context.getResources().getColor(R.color.windowBackground));
            holder.size_btn.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.size_btn.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onClick(View view) {
    }
    public interface OnItemClickListener {
        public void onItemClick(View view , int position);
    }
    public void setOnItemClickListener(OnItemClickListener mItemClickListener){
        // Assigns this instance's field.
        this.mItemClickListener=mItemClickListener;
    }
}
