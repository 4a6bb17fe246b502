/*
 * Plugs AddAddressData region entries into HintSpinnerAdapter, labelling each with getName. The
 * last entry's name shows only as the hint of an empty closed spinner, while the drop-down lists
 * it as ordinary text.
 */
package com.belnoro.adapter;

import android.content.Context;

import com.belnoro.Data.AddAddressData;

import java.util.ArrayList;

/**
 * State spinner over AddAddressData regions; the hint entry comes last.
 */
public class StateSpinnerAdapter_New extends HintSpinnerAdapter<AddAddressData.AddAddressStateData> {

    public StateSpinnerAdapter_New(Context context, int resource, ArrayList<AddAddressData.AddAddressStateData> objects) {
        super(context, resource, objects);
    }

    @Override
    protected String label(AddAddressData.AddAddressStateData item) {
        return item.getName();
    }
}
