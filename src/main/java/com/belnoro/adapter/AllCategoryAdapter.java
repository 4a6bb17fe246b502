/*
 * Lists top categories, with each row showing an upper-cased name, an image and, when the category
 * has subcategories, an expanded grid of them. Tapping a row opens ProductListingActivity with
 * that category's id. Tapping a grid cell opens it with the subcategory's id, and both paths send
 * an empty SubCatId. The constructor's position marks one row whose name gets a highlight colour.
 * The context must be a BaseActivity, since both tap paths cast it to start the activity.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.CategoryData;
import com.belnoro.R;
import com.belnoro.app.BaseActivity;
import com.belnoro.app.ProductListingActivity;
import com.belnoro.helper.ExpandableHeightGridView;

import java.util.ArrayList;

public class AllCategoryAdapter extends BaseAdapter implements View.OnClickListener {
    LayoutInflater inflater;
    ImageLoader imageLoader;
    private Context context;
    /**
     * Row to highlight; only values below 3 change any colours.
     */
    private int selecetedPos;
    private ArrayList<CategoryData> categoryDataArrayList;
    private SubCategoryGridAdapter subCategoryGridAdapter;

    public AllCategoryAdapter(Context context, ArrayList<CategoryData> categoryDataArrayList, int pos) {
        this.context = context;
        this.categoryDataArrayList = categoryDataArrayList;
        this.selecetedPos = pos;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return categoryDataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CategoryData data = categoryDataArrayList.get(position);

        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.allcategory_list_item, null);

            holder.allcategory_lay = (RelativeLayout) convertView.findViewById(R.id.allcategory_lay);
            holder.category_tag = (TextView) convertView.findViewById(R.id.allcategory_tag);
            holder.image = (ImageView) convertView.findViewById(R.id.category_img);
            holder.gridView = (ExpandableHeightGridView) convertView.findViewById(R.id.subcategory_gv);
            holder.subcategory_gv_lay = (RelativeLayout) convertView.findViewById(R.id.subcategory_gv_lay);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // toUpperCase uses the default locale, and a null category name throws.
        holder.category_tag.setText(data.getCategoryName().toUpperCase());
        // For selecetedPos 1, row 1 gets title_text and every other row gets the secondary colour;
        // for 3 or more no colour is set here, so rows keep the layout's colour or a recycled
        // view's colour.
        if (selecetedPos < 3) {
            if (selecetedPos == position) {
                holder.category_tag.setTextColor(context.getResources().getColor(R.color.title_text));
            } else {
                holder.category_tag.setTextColor(context.getResources().getColor(R.color.abc_secondary_text_material_light));
            }
        }
        imageLoader.displayImage(data.getImage(), holder.image);

        // A null subcategory list would throw here; an empty one hides the grid area.
        if (data.getSubcategory().size() > 0) {
            holder.subcategory_gv_lay.setVisibility(View.VISIBLE);
            // A new grid adapter is built on every bind, and the field keeps only the most
            // recently built one.
            subCategoryGridAdapter = new SubCategoryGridAdapter(context, data.getSubcategory());
            holder.gridView.setExpanded(true);
            holder.gridView.setAdapter(subCategoryGridAdapter);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // The subcategory id is sent under "CategoryId" with an empty "SubCatId", the
                    // same keys a top-level tap uses.
                    bundle.putString("CategoryId", "" + data.getSubcategory().get(position).getSubCatId());
                    bundle.putString("SubCatId", "");
                    ((BaseActivity) context).goToActivity(ProductListingActivity.class, bundle);
                }
            });
        } else {
            holder.subcategory_gv_lay.setVisibility(View.GONE);
        }

        // The row index as tag lets the single onClick find the category.
        holder.allcategory_lay.setOnClickListener(this);
        holder.allcategory_lay.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Reads the row index from the tag; the cast to BaseActivity below throws
        // ClassCastException for any other context.
        int pos = (Integer) v.getTag();
        Bundle bundle = new Bundle();
        bundle.putString("CategoryId", "" + categoryDataArrayList.get(pos).getCategoryId());
        bundle.putString("SubCatId", "");
        ((BaseActivity) context).goToActivity(ProductListingActivity.class, bundle);
    }

    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    private class Holder {
        private RelativeLayout allcategory_lay;
        private TextView category_tag;
        private ImageView image;
        private ExpandableHeightGridView gridView;
        private RelativeLayout subcategory_gv_lay;
    }
}
