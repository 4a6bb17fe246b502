/*
 * Plugs CountryData into HintSpinnerAdapter, using getLable as each entry's label in both the
 * closed spinner and its drop-down.
 */
package com.belnoro.adapter;

import android.content.Context;

import com.belnoro.Data.CountryData;

import java.util.ArrayList;

/**
 * Country spinner; the hint entry comes last.
 */
public class CountrySpinnerAdapter extends HintSpinnerAdapter<CountryData> {

    public CountrySpinnerAdapter(Context context, int resource, ArrayList<CountryData> objects) {
        super(context, resource, objects);
    }

    @Override
    protected String label(CountryData item) {
        return item.getLable();
    }
}
