/*
 * Shows a list of filter fields and returns the user's choices to the hosting activity as an
 * activity result. newInstance packs the full field list and the current selection into the
 * arguments, onCreate unpacks them, and customOnCreateView binds both to a FilterListAdapter. The
 * three buttons then do one of three things: finish with RESULT_CANCELED; reset every field's
 * selection and rebuild the adapter; or finish with RESULT_OK, carrying the adapter's field list
 * under the same "filter_Key" name used for the incoming selection.
 */
package com.belnoro.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnoro.Data.FilterData;
import com.belnoro.R;
import com.belnoro.adapter.FilterListAdapter;

import java.util.ArrayList;

public class FilterFragment extends BaseFragment implements View.OnClickListener {

    private ProgressBar progress;
    private ArrayList<FilterData.FieldsData> fieldsDataArrayList;
    /**
     * Selection passed in by the caller. When it is non-null, the clear action resets this list
     * rather than the full one.
     */
    private ArrayList<FilterData.FieldsData> selectedDataArrayList;
    private ListView listview;
    private ScrollView scrollView;
    private RelativeLayout filter_clearall;
    private TextView filter_clear_txt;
    private FilterListAdapter fields_adapter;

    /**
     * Both lists are stored as Serializable values under "DATA" and "filter_Key", the keys
     * onCreate reads back.
     */
    public static Fragment newInstance(ArrayList<FilterData.FieldsData> fieldsDataArrayList, ArrayList<FilterData.FieldsData> selectedfieldsDataArrayList) {
        FilterFragment fragment = new FilterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", fieldsDataArrayList);
        bundle.putSerializable("filter_Key", selectedfieldsDataArrayList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle returns a plain Serializable, so each value is cast back to the list type
        // that newInstance stored.
        fieldsDataArrayList = (ArrayList<FilterData.FieldsData>) getArguments().getSerializable("DATA");
        selectedDataArrayList = (ArrayList<FilterData.FieldsData>) getArguments().getSerializable("filter_Key");
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_filter;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(root);
        setData();
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    private void initView(View root) {
        listview = (ListView) root.findViewById(R.id.filter_listview);
        scrollView = (ScrollView) root.findViewById(R.id.scrollView);
        root.findViewById(R.id.filter_cancel).setOnClickListener(this);
        root.findViewById(R.id.filter_apply).setOnClickListener(this);
        filter_clear_txt = (TextView) root.findViewById(R.id.filter_clear_txt);
        filter_clear_txt.setOnClickListener(this);
    }

    private void setData() {
        listview.setVisibility(View.VISIBLE);
        // A new adapter is built on every call, so it reflects the current field objects,
        // including any resets made by gotoClearAllFilter.
        fields_adapter = new FilterListAdapter(getActivity(), fieldsDataArrayList, progress, listview, selectedDataArrayList);
        listview.setAdapter(fields_adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_clear_txt:
                gotoClearAllFilter();
                break;
            case R.id.filter_cancel:
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
            case R.id.filter_apply:
                serializeFiltersToListing();
                break;
        }
    }

    /**
     * Resets each field's selection: the chosen values are emptied, the selected id is set to -1,
     * and min and max are set to null. The selected list takes precedence, and the full list is
     * reset only when no selection was passed in. Nothing happens when both lists are null.
     */
    private void gotoClearAllFilter() {
        if (selectedDataArrayList != null) {
            for (FilterData.FieldsData fd : selectedDataArrayList) {
                fd.getSelected_fields().clear();
                fd.setSelectedId(-1);
                fd.setSelected_min(null);
                fd.setSelected_max(null);
            }
            setData();
            fields_adapter.notifyDataSetChanged();
        } else if (fieldsDataArrayList != null) {
            for (FilterData.FieldsData fd : fieldsDataArrayList) {
                fd.getSelected_fields().clear();
                fd.setSelectedId(-1);
                fd.setSelected_min(null);
                fd.setSelected_max(null);
            }
            setData();
            fields_adapter.notifyDataSetChanged();
        }
    }

    private void serializeFiltersToListing() {
        Intent intent = new Intent();
        // The adapter's list is returned, not the fragment's argument list, so whatever the
        // adapter holds at tap time becomes the caller's new filter.
        intent.putExtra("filter_Key", fields_adapter.getFieldslist());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

}
