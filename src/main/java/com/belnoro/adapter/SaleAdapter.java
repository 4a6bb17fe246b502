/*
 * Lists sale products with image, name, final price, struck-through original price, reward points,
 * offer badge and star rating. The constructor takes the Universal Image Loader instance and also
 * the Volley image loader from the application's service manager. getView recycles rows through a
 * tagged ViewHolder and loads the picture into a NetworkImageView through the service manager with
 * the Volley loader. Every optional view has its visibility set in both branches, because a
 * recycled row otherwise keeps whatever state the previous product left.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.SaleData.SaleProductData;
import com.belnoro.R;
import com.belnoro.TMApplication;

import java.util.List;

public class SaleAdapter extends BaseAdapter{
	
	List<SaleProductData> data_list;
	Context context;
	ImageLoader imgLoader;
	LayoutInflater inflater;
	
	private final com.android.volley.toolbox.ImageLoader imgLoader1;
	
	
	public SaleAdapter(Context context,List<SaleProductData> data_list){
		this.context=context;
		this.data_list=data_list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgLoader=ImageLoader.getInstance();
		imgLoader1=TMApplication.serviceManager().getVolleyImageLoader();
		
		
	}

	@Override
	public int getCount() {
		return data_list.size();
	}

	@Override
	public Object getItem(int id) {
		return id;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int pos, View convertview, ViewGroup viewGroup) {
		final SaleProductData data=data_list.get(pos);
		ViewHolder holder;
		if (convertview == null) {
			convertview = inflater.inflate(R.layout.sale_product_list_item, null);
			holder=new ViewHolder();
			holder.imgview=(NetworkImageView)convertview.findViewById(R.id.sale_img);
			holder.title=(TextView)convertview.findViewById(R.id.sale_title);
			holder.finalPrice=(TextView)convertview.findViewById(R.id.sale_finalprice);
			holder.price=(TextView)convertview.findViewById(R.id.sale_price);
			holder.earnpoints=(TextView)convertview.findViewById(R.id.sale_earnpoints);
			holder.discount_txt1=(TextView)convertview.findViewById(R.id.discount_txt1);
			holder.discount_img1=(ImageView)convertview.findViewById(R.id.discount_img1);
			holder.ratingBar=(RatingBar)convertview.findViewById(R.id.rating_bar);
			
			convertview.setTag(holder);
		}else{
			holder=(ViewHolder)convertview.getTag();
		}
		
		TMApplication.serviceManager().loadImage(holder.imgview, imgLoader1, data.getImgUrl());
		holder.title.setText(data.getProductName());
		holder.finalPrice.setText(data.getFinalPrice());
		// Prices are compared as strings ignoring case, so "10.00" and "10" count as different and
		// the original price is shown.
		if(!data.getFinalPrice().equalsIgnoreCase(data.getPrice())){
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(data.getPrice());
			// The strike-through flag is OR-ed onto the existing paint flags, so the others are
			// kept. The flag stays on the view, which is simply hidden whenever the prices match.
			holder.price.setPaintFlags(holder.price.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);
		}else{
			holder.price.setVisibility(View.GONE);
		}
		holder.earnpoints.setText("Earn "+data.getEarnPoints()+" Points");
		// An offer that is empty or only whitespace hides the badge image and text together; any
		// other text is shown exactly as given.
		if(data.getOffer().trim().equals("") && data.getOffer().trim().length()<1){
			holder.discount_img1.setVisibility(View.GONE);
			holder.discount_txt1.setVisibility(View.GONE);
		}else{
			holder.discount_img1.setVisibility(View.VISIBLE);
			holder.discount_txt1.setVisibility(View.VISIBLE);
			holder.discount_txt1.setText(data.getOffer());
		}
		// Only the exact string "0" hides the bar, so "0.0" would be parsed and shown as zero
		// stars. Other values are scaled by 5/100, so 40 gives 2.0 stars; a string that is not
		// numeric makes parseFloat throw.
		if(data.getRating().equalsIgnoreCase("0")){
			holder.ratingBar.setVisibility(View.GONE);
		}else{
			holder.ratingBar.setVisibility(View.VISIBLE);
			float rating = Float.parseFloat(data.getRating());
			rating  = (5*rating)/100;
			holder.ratingBar.setRating(rating);
		}
			
		return convertview;
	}

	public List<SaleProductData> getData_list() {
		return data_list;
	}
	
	
public class ViewHolder{
		TextView title,price,earnpoints;
		TextView finalPrice;
		TextView discount_txt1;
		NetworkImageView imgview;
		ImageView discount_img1;
		RatingBar ratingBar;
	}
	

}
