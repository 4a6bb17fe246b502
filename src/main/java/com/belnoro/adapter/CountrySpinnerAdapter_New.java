/*
 * Plugs AddAddressData country entries into HintSpinnerAdapter, labelling each with getLable. The
 * last entry's label shows only as a hint in the closed spinner, but as plain text in the
 * drop-down.
 */
package com.belnoro.adapter;

import android.content.Context;

import com.belnoro.Data.AddAddressData;

import java.util.ArrayList;

/**
 * Country spinner over AddAddressData countries; the hint entry comes last.
 */
public class CountrySpinnerAdapter_New extends HintSpinnerAdapter<AddAddressData.AddAddressCountryData> {

    public CountrySpinnerAdapter_New(Context context, int resource, ArrayList<AddAddressData.AddAddressCountryData> objects) {
        super(context, resource, objects);
    }

    @Override
    protected String label(AddAddressData.AddAddressCountryData item) {
        return item.getLable();
    }
}
