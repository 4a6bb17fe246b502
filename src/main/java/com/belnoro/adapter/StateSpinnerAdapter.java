/*
 * Plugs StateData into HintSpinnerAdapter, labelling each entry with its state name, the same
 * field StateData's equals and hashCode compare.
 */
package com.belnoro.adapter;

import android.content.Context;

import com.belnoro.Data.StateData;

import java.util.ArrayList;

/**
 * State spinner; the hint entry comes last.
 */
public class StateSpinnerAdapter extends HintSpinnerAdapter<StateData> {

    public StateSpinnerAdapter(Context context, int resource, ArrayList<StateData> objects) {
        super(context, resource, objects);
    }

    @Override
    protected String label(StateData item) {
        return item.getStateName();
    }
}
