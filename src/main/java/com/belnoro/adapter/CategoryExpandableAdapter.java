/*
 * Feeds a navigation-drawer ExpandableListView from a list of CategoryData, where each group is a
 * category and each child is one of its subcategories. getGroupView picks one of four row layouts
 * from the category id and footer flag. For clickable rows it tags the row layout with its group
 * position and sends the click to this adapter's onClick. onClick reads that tag back, opens the
 * matching screen and closes the drawer given to the constructor. Subcategory taps in getChildView
 * do the same for the product listing.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.CategoryData;
import com.belnoro.Data.SubCategoryData;
import com.belnoro.R;
import com.belnoro.app.AboutusActivity;
import com.belnoro.app.FAQActivity;
import com.belnoro.app.GiftFinderActivity;
import com.belnoro.app.PaymentMethodsActivity;
import com.belnoro.app.PrivacyPolicyActivity;
import com.belnoro.app.ProductListingActivity;
import com.belnoro.app.RewardsLoyaltyActivity;
import com.belnoro.constant.AppConstant;

import java.util.ArrayList;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter  implements View.OnClickListener {

    /**
     * Kept by reference, not copied. Group positions index straight into it, and each group's
     * getSubcategory() list supplies that group's children.
     */
    private ArrayList<CategoryData> categoryDatas;
    private DrawerLayout mDrawerLayout;
    LayoutInflater inflater;
    Context context;
    /**
     * Set from the clicked row's tag in onClick, so it holds the last clicked group, not the group
     * being drawn.
     */
    private int groupPosition;

    ImageLoader imgloader;
    /**
     * The inflater and the shared ImageLoader singleton are looked up once here, so building each
     * row doesn't repeat the lookup.
     */
    public CategoryExpandableAdapter(Context context, ArrayList<CategoryData> categoryDatas, DrawerLayout mDrawerLayout) {
        this.context = context;
        this.categoryDatas = categoryDatas;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader=ImageLoader.getInstance();
        this.mDrawerLayout = mDrawerLayout;
    }

    @Override
    public int getGroupCount() {
        return categoryDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group, including divider and footer rows, needs a non-null subcategory list, since
        // size() is called on it here.
        return categoryDatas.get(groupPosition).getSubcategory().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categoryDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categoryDatas.get(groupPosition).getSubcategory().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

        final CategoryData categoryData = categoryDatas.get(groupPosition);
        final View view ;

        // Category id 0 marks a divider. It gets a plain layout with no holder, no text and no
        // click listener, so it never reaches onClick.
        if (categoryData.getCategoryId()==0)
        {
            view = inflater.inflate(R.layout.divider_footer, null);
        }else {
            // A fresh view is inflated on every call and convertView is not reused. The Holder is
            // therefore only a local bundle of lookups and is never stored as a tag.
            Holder holder = new Holder();

            // The checks run in order: id 0 is tested first, then the footer flag, then the id. A
            // footer whose id equals CATID_FOR_OTHER still gets the footer layout.
            if (categoryData.isFooter_flag()) {
                view = inflater.inflate(R.layout.group_footer_item,null);
            }else if (categoryData.getCategoryId()==AppConstant.CATID_FOR_OTHER) {
                view = inflater.inflate(R.layout.other_item,null);
            }else {
                view = inflater.inflate(R.layout.group_item,null);
            }

            // All three non-divider layouts must contain these four ids, because every branch
            // below uses them without null checks.
            holder.catlay = (RelativeLayout) view.findViewById(R.id.category_lay);
            holder.imageView = (ImageView) view.findViewById(R.id.expand_plusminus);
            holder.img = (ImageView) view.findViewById(R.id.category_img);
            holder.item = (TextView) view.findViewById(R.id.category_item);

            if (categoryData.isFooter_flag()) {
                holder.imageView.setVisibility(View.GONE);
                holder.item.setText(categoryData.getCategoryName());

                String imagename =categoryData.getImage();

                // footer images are local mipmap resources looked up by name
                int res = context.getResources().getIdentifier(imagename,"mipmap",context.getPackageName());

                Log.i("Image_path",""+res);

                // getIdentifier returns 0 when no mipmap has the given name.
                holder.img.setImageResource(res);

            }else if (categoryData.getCategoryId()==AppConstant.CATID_FOR_OTHER){
                holder.imageView.setVisibility(View.GONE);
                holder.item.setText(categoryData.getCategoryName());
                // 'Other' rows load a remote image and hide the expand indicator.
                imgloader.displayImage(categoryData.getImage(),holder.img);

            }
            else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.item.setText(categoryData.getCategoryName());

                // The minus icon appears only for an expanded group that has subcategories. A null
                // or empty subcategory list always keeps the plus.
                if (categoryData.getSubcategory() != null && categoryData.getSubcategory().size() > 0) {
                    if (isExpanded) {
                        holder.imageView.setImageResource(R.mipmap.minus);
                    } else {
                        holder.imageView.setImageResource(R.mipmap.plus);
                    }
                } else {
                    holder.imageView.setImageResource(R.mipmap.plus);
                }

                // getImage() must be non-null here. An empty string falls back to the bundled
                // default image instead of calling the loader.
                if (categoryData.getImage().length() > 0) {
                    imgloader.displayImage(categoryData.getImage(), holder.img);
                } else {
                    holder.img.setImageResource(R.mipmap.default_image);
                }

                // The indicator toggles expansion itself, using isExpanded as captured when this
                // view was built. parent is cast to ExpandableListView, so this adapter must be
                // set directly on one.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isExpanded) {
                            ((ExpandableListView) parent).collapseGroup(groupPosition);
                        } else {
                            ((ExpandableListView) parent).expandGroup(groupPosition, true);
                        }
                    }
                });
            }

            // The position is stored as an Integer tag that onClick unboxes to find the category,
            // so the tag and the listener must be set together.
            holder.catlay.setTag(groupPosition);
            holder.catlay.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Unlike group rows, child rows reuse convertView, since every child uses the same layout.
        final SubCategoryData subCategoryData = (SubCategoryData) getChild(groupPosition,childPosition);
        if (convertView==null)
            convertView=inflater.inflate(R.layout.child_item,null);
        TextView item = (TextView) convertView.findViewById(R.id.subcategory_item);
        item.setText(subCategoryData.getSubCatName());

        // The listener is replaced on each bind, so a recycled row opens the subcategory it
        // currently shows.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ProductListingActivity.class);
                Bundle bundle = new Bundle();
                // The subcategory id travels under the key CategoryId with an empty SubCatId. This
                // is the same bundle shape that onClick builds for a top-level category.
                bundle.putString("CategoryId",""+subCategoryData.getSubCatId());
                bundle.putString("SubCatId","");
                intent.putExtra("DATA",bundle);
                context.startActivity(intent);
                mDrawerLayout.closeDrawers();

            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The tag was set in getGroupView. Divider rows get no listener, so every view arriving
        // here carries an Integer tag.
        groupPosition = (Integer) v.getTag();
        CategoryData categoryData = categoryDatas.get(groupPosition);

        if(categoryData.isFooter_flag()) {

            // Footer rows use the ids -1 to -5 to pick an information screen. A footer with any
            // other id opens nothing but still closes the drawer below.
            switch (categoryData.getCategoryId()) {
                case -1: //-1

                    Intent intent = new Intent(context, AboutusActivity.class);
                    context.startActivity(intent);
                    break;

                case -2: //-2

                    Intent intentpayment = new Intent(context, PaymentMethodsActivity.class);
                    context.startActivity(intentpayment);
                    break;

                case -3: //-3

                    Intent intentRewards = new Intent(context, RewardsLoyaltyActivity.class);
                    context.startActivity(intentRewards);

                    break;

                case -4: //-4

                    Intent intentFaq = new Intent(context, FAQActivity.class);
                    context.startActivity(intentFaq);
                    break;

                case -5: //-5

                    Intent intentPricy = new Intent(context, PrivacyPolicyActivity.class);
                    context.startActivity(intentPricy);
                    break;
            }
        }else if (categoryData.getCategoryId()==AppConstant.CATID_FOR_OTHER){
            Intent intent = new Intent(context, GiftFinderActivity.class);
            context.startActivity(intent);

        }else {
            // For example, a category with id 12 and no footer flag, when 12 isn't
            // CATID_FOR_OTHER, lands here and opens ProductListingActivity with CategoryId "12".
            Intent intent = new Intent(context, ProductListingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("CategoryId", "" + categoryData.getCategoryId());
            bundle.putString("SubCatId", "");
            intent.putExtra("DATA", bundle);
            context.startActivity(intent);
        }

        // Runs after every branch, including footer ids the switch doesn't match.
        mDrawerLayout.closeDrawers();
    }


    /**
     * Lookups for one group row, filled on each getGroupView call.
     */
    public class Holder {
        RelativeLayout catlay;
        ImageView imageView;
        ImageView img;
        TextView item;
    }
}
