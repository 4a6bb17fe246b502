/*
 * Lists the technical specifications of a product passed in through the fragment arguments.
 * newInstance stores the product, onCreate reads it back, and customOnCreateView binds its
 * specification data to the list.
 */
package com.belnoro.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnoro.Data.ProductDetailData;
import com.belnoro.R;
import com.belnoro.adapter.TechnicalSpecificationAdapter;

public class ProductSpecificationFragment extends BaseFragment {

    private TextView error;
    private ListView listView;
    private ProductDetailData productDetailDatas;
    private TechnicalSpecificationAdapter adapter;

    public static Fragment newInstance(ProductDetailData productDetailData) {

        Fragment fragment = new ProductSpecificationFragment();
        Bundle bundle = new Bundle();
        // Stored under "DATA", which is the same key onCreate reads.
        bundle.putSerializable("DATA", productDetailData);
        fragment.setArguments(bundle);

        return fragment;

    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance, since getArguments() is not
        // null-checked.
        productDetailDatas = (ProductDetailData) getArguments().getSerializable("DATA");
    }

    @Override
    public int inflateView() {

        return R.layout.fragment_techspecification;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        listView = (ListView) root.findViewById(R.id.techspecification_lv);
        error = (TextView) root.findViewById(R.id.error_textview);
        // The error view is looked up but not changed here.
        adapter = new TechnicalSpecificationAdapter(getActivity(), productDetailDatas.getTechSpecification());
        listView.setAdapter(adapter);

    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

}
