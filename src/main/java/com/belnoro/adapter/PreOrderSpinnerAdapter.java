/*
 * Lets HintSpinnerAdapter show plain strings: each string is its own label, so the final string
 * becomes the grey hint of an empty text.
 */
package com.belnoro.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Pre-order option spinner; the hint text comes last.
 */
public class PreOrderSpinnerAdapter extends HintSpinnerAdapter<String> {

    public PreOrderSpinnerAdapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
    }

    @Override
    protected String label(String item) {
        // No conversion is done, so a null entry gives a null label.
        return item;
    }
}
