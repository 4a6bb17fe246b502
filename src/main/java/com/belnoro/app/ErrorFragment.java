/*
 * Shows an error screen built from fragment arguments: a tag line, a message and a grid of banners
 * taken from the ErrorBannerData passed in. newInstance packs the three values into the arguments
 * bundle, onCreate reads them back, and customOnCreateView binds the views and fills them. The
 * button returns to MainActivity.
 */
package com.belnoro.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.belnoro.Data.ErrorBannerData;
import com.belnoro.MainActivity;
import com.belnoro.R;
import com.belnoro.adapter.ErrorBannerGridAdapter;
import com.belnoro.helper.ExpandableHeightGridView;

public class ErrorFragment extends BaseFragment implements View.OnClickListener {

    private TextView error_tag, error_text;
    private Button now_btn;
    private ErrorBannerData errorBannerData;
    private String tag, msg;
    private ErrorBannerGridAdapter gridAdapter;
    private ExpandableHeightGridView gridView;

    /**
     * The keys "DATA", "Tag" and "MSG" must match the ones read in onCreate. Storing the values as
     * fragment arguments lets them be read again when the framework recreates the fragment.
     */
    public static Fragment newInstance(String tag, ErrorBannerData data, String msg) {
        ErrorFragment fragment = new ErrorFragment();
        Bundle args = new Bundle();
        args.putSerializable("DATA", data);
        args.putString("Tag", tag);
        args.putString("MSG", msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorBannerData = (ErrorBannerData) getArguments().getSerializable("DATA");
        // Bundle.getString with a default returns "" when the key is missing or holds null, so the
        // text views never receive null.
        tag = getArguments().getString("Tag", "");
        msg = getArguments().getString("MSG", "");
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_error;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        error_tag = (TextView) root.findViewById(R.id.error_tag);
        error_text = (TextView) root.findViewById(R.id.error_text);
        now_btn = (Button) root.findViewById(R.id.error_now_btn);
        gridView = (ExpandableHeightGridView) root.findViewById(R.id.error_banner_gv);

        now_btn.setOnClickListener(this);

        setData();

    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    private void setData() {
        error_tag.setText(tag);
        error_text.setText(msg);
        // getErrorbanner is called on the data read from the arguments, so newInstance must have
        // been given non-null data.
        gridAdapter = new ErrorBannerGridAdapter(getActivity(), errorBannerData.getErrorbanner());
        gridView.setExpanded(true);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle args = new Bundle();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
        // above it are finished and it comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
