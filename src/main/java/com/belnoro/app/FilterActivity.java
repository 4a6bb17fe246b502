/*
 * Hosts a FilterFragment in the shared container, passing it the list of filter fields and the
 * currently selected ones, both read from the intent's "DATA" bundle.
 */
package com.belnoro.app;

import android.os.Bundle;

import com.belnoro.Data.FilterData;
import com.belnoro.R;

import java.util.ArrayList;

public class FilterActivity extends BaseActivity {

    private ArrayList<FilterData.FieldsData> fieldsDataArrayList;
    private ArrayList<FilterData.FieldsData> selectedDataArrayList;
    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        Bundle data=getIntent().getBundleExtra("DATA");
        // Without that bundle both lists stay null and the fragment is still created with nulls.
        // The unchecked casts assume both values are ArrayLists of FieldsData.
        if(data!=null) {
            fieldsDataArrayList = (ArrayList<FilterData.FieldsData>)data.getSerializable("DATA");
            selectedDataArrayList=(ArrayList<FilterData.FieldsData>)data.getSerializable("filter_Key");
        }
        
        getSupportFragmentManager().beginTransaction().replace(R.id.container,FilterFragment.newInstance(fieldsDataArrayList, selectedDataArrayList)).commit();
     
    }
}
