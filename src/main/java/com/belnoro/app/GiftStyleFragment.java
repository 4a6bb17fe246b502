/*
 * Runs the style step of the gift finder. Two tabs choose which label list fills a grid, and
 * tapping a grid item records the choice and moves on to the price step. All selections are read
 * from and written to one GiftFinderData object taken from the hosting GiftFinderActivity in
 * onCreate, so onCreate must run before the view is built. customOnCreateView binds the views
 * first, then styles the tabs and image, then builds the grid, because the last two steps use the
 * bound views.
 */
package com.belnoro.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.GiftFinderData;
import com.belnoro.R;
import com.belnoro.TMApplication;
import com.belnoro.adapter.GiftStyleGridAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.helper.ExpandableHeightGridView;

public class GiftStyleFragment extends BaseFragment implements View.OnClickListener{

    private TextView Tab1, Tab2;
    private NetworkImageView top_img;

    private ExpandableHeightGridView gridView;
    private GiftStyleGridAdapter gridAdapter;

    private GiftFinderData giftFinderData;
    private ImageLoader imageLoader;
    /**
     * Volley image loader from the application's service manager, taken when the fragment is
     * constructed; only the top image is loaded through it.
     */
    private final com.android.volley.toolbox.ImageLoader imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();

    public static GiftStyleFragment newInstance(){
        GiftStyleFragment fragment = new GiftStyleFragment();
        return fragment;
    }
    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.GIFT_FINDER_STYLE ;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means this fragment must be hosted by GiftFinderActivity, or it throws
        // ClassCastException. Item clicks edit this object and then hand it back with
        // setGiftFinderData.
        giftFinderData=((GiftFinderActivity) getActivity()).getGiftFinderData();
        imageLoader= ImageLoader.getInstance();
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_gift_style;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: setTabAndImageData and setData dereference the tab, image and grid
        // views that intView assigns.
        intView(root);
        setTabAndImageData();
        setData();
    }

    private void intView(View root){
        ((GiftFinderActivity)getActivity()).clickingOnTab(0);
        top_img=(NetworkImageView) root.findViewById(R.id.style_top_image);
        Tab1= (TextView) root.findViewById(R.id.style_tab1);
        Tab2= (TextView) root.findViewById(R.id.style_tab2);
        Tab1.setOnClickListener(this);
        Tab2.setOnClickListener(this);
        gridView= (ExpandableHeightGridView) root.findViewById(R.id.sytle_gv);
    }

    private void setTabAndImageData(){
        TMApplication.serviceManager().loadImage(top_img,imgLoader1, giftFinderData.getTopimages());

        // Colours come as strings from GiftFinderData; Color.parseColor throws
        // IllegalArgumentException for a string it can't read. When the selected label matches
        // neither tab, the else branch styles the first tab as selected, which agrees with
        // setData's fallback to the getLabelher list.
        if (giftFinderData.getSelected_label().equals(giftFinderData.getHertab())){
                Tab1.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));
                Tab2.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
                Tab1.setTextColor(getActivity().getResources().getColor(R.color.white));
                Tab2.setTextColor(getActivity().getResources().getColor(R.color.black));
            }
            else if  (giftFinderData.getSelected_label().equals(giftFinderData.getHimtab())){
                Tab1.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
                Tab2.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));
                Tab1.setTextColor(getActivity().getResources().getColor(R.color.black));
                Tab2.setTextColor(getActivity().getResources().getColor(R.color.white));
            }
            else {
                Tab1.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));
                Tab2.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
                Tab1.setTextColor(getActivity().getResources().getColor(R.color.white));
                Tab2.setTextColor(getActivity().getResources().getColor(R.color.black));
        }
    }

    private void setData(){
        // A new adapter is built on every call, since tab clicks call this again. It gets the list
        // for the current tab plus the position last chosen in that list, so each tab keeps its
        // own earlier pick.
        if (giftFinderData.getSelected_label().equals(giftFinderData.getHertab())){
            gridAdapter=new GiftStyleGridAdapter(getActivity(),giftFinderData.getLabelher(),giftFinderData,giftFinderData.getSelected_labelher_pos());
        }
        else if (giftFinderData.getSelected_label().equals(giftFinderData.getHimtab())){
            gridAdapter=new GiftStyleGridAdapter(getActivity(),giftFinderData.getLabelhim(),giftFinderData,giftFinderData.getSelected_labelhim_pos());
        }
        else {
            // Fallback for an unmatched label: shows the getLabelher list and writes getHertab
            // into the selected label, so later clicks and lookups take the first branch.
            gridAdapter=new GiftStyleGridAdapter(getActivity(),giftFinderData.getLabelher(),giftFinderData,giftFinderData.getSelected_labelher_pos());
            giftFinderData.setSelected_label(giftFinderData.getHertab());
        }
        gridView.setExpanded(true);
        gridView.setAdapter(gridAdapter);


        // A new listener replaces the previous one on each setData call.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                Log.i("ItemOnClick",""+position);
                // The position is stored twice: once as the general selection and once in the slot
                // for the current list. For example, tapping item 3 on the second tab sets
                // labelhim_pos to 3 and leaves labelher_pos as it was.
                giftFinderData.setSelected_label_pos(position);
                if (giftFinderData.getSelected_label().equals(giftFinderData.getHertab())){
                    giftFinderData.setSelected_labelher_pos(position);
                }
                else if (giftFinderData.getSelected_label().equals(giftFinderData.getHimtab())){
                    giftFinderData.setSelected_labelhim_pos(position);
                }
                else {
                    giftFinderData.setSelected_labelher_pos(position);
                }

                // Any label other than getHertab reads from getLabelhim. position indexes the same
                // list the adapter was built from only while the selected label hasn't changed
                // since setData ran.
                if (giftFinderData.getSelected_label().equals(giftFinderData.getHertab())){
                    giftFinderData.setSelected_CatId(giftFinderData.getLabelher().get(position).getCatId());
                    giftFinderData.setSelected_AttributeId(giftFinderData.getLabelher().get(position).getAttributeId());
                }
                else {
                    giftFinderData.setSelected_CatId(giftFinderData.getLabelhim().get(position).getCatId());
                    giftFinderData.setSelected_AttributeId(giftFinderData.getLabelhim().get(position).getAttributeId());
                }

                ((GiftFinderActivity)getActivity()).setGiftFinderData(giftFinderData);
                ((BaseActivity) getActivity()).navigateToFragment(getActivity() , com.belnoro.app.GiftPriceFragment.newInstance());
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each tab restyles both tabs, with white text on the selected one and black on the other.
        // It then sets the selected label and rebuilds the grid through setData, so the shown list
        // and the stored label stay in step.
        switch (view.getId()){
            case R.id.style_tab1:
                Tab1.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));
                Tab2.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
                Tab1.setTextColor(getActivity().getResources().getColor(R.color.white));
                Tab2.setTextColor(getActivity().getResources().getColor(R.color.black));
                 giftFinderData.setSelected_label(giftFinderData.getHertab());
                setData();

                break;
            case R.id.style_tab2:
                Tab1.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
                Tab2.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));
                Tab1.setTextColor(getActivity().getResources().getColor(R.color.black));
                Tab2.setTextColor(getActivity().getResources().getColor(R.color.white));
                 giftFinderData.setSelected_label(giftFinderData.getHimtab());
                setData();
                break;
        }
    }
}
