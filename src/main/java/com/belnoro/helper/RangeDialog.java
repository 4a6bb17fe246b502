/*
 * Shows a price-range dialog with a two-pin RangeBar and reports the chosen span through
 * RangeListener. initData records the arguments and the starting selection in selectedmin and
 * selectedmax. The bar's callback updates those values and the box labels as pins move. The
 * positive button writes them into the passed FieldsData before handing that object to the
 * listener. Setup errors leave the dialog open but with its positive button disabled.
 */
package com.belnoro.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.belnoro.Data.FilterData;
import com.belnoro.R;
import com.belnoro.seekbar.RangeBarFormatter;

public class RangeDialog implements RangeBar
        .OnRangeBarChangeListener,
        DialogInterface.OnClickListener {

    FilterData.FieldsData data;
    private int pos;
    private RangeBar rangeSeekBar;
    private TextView minBoxValue;
    private TextView maxBoxValue;
    /**
     * Pin values as strings; they start as the saved selection or the full min and max, then
     * follow every pin move.
     */
    String selectedmin;
    String selectedmax;
    private int dialog_id;
    private RangeListener listener;
    private AlertDialog dialog;

    public static RangeDialog getInstance() {
        return new RangeDialog();
    }

    public Dialog showPriceDialog(Context context, FilterData.FieldsData data,
                                  String title, int pos,
                                  int dialog_id, String posbutton,
                                  String negbutton, RangeListener listener) {

        initData(data, pos, listener, dialog_id);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.filter_list_price_seekbar_row, null);
        builder.setTitle(context.getString(R.string.filter_price_title));
        TextView minText = (TextView) dialogView.findViewById(R.id.seekBarMin);
        TextView maxText = (TextView) dialogView.findViewById(R.id.seekBarMax);
        minBoxValue = (TextView) dialogView.findViewById(R.id.filter_min_box);
        maxBoxValue = (TextView) dialogView.findViewById(R.id.filter_max_box);
        rangeSeekBar = (RangeBar) dialogView.findViewById(R.id.seekBar);
        builder.setView(dialogView);

        rangeSeekBar.setTickStart(0);
        rangeSeekBar.setDrawTicks(true);
        rangeSeekBar.setRangeBarEnabled(true);
        rangeSeekBar.setBarColor(context.getResources().getColor(R.color.colorAccent));   //  setting the bar Color

        rangeSeekBar.setOnRangeBarChangeListener(this); //  seekbar listener
        rangeSeekBar.setPinTextFormatter(new RangeBarFormatter());  //  setting the format which will treat the seekbar values in a different format

        // Any exception while building the range is caught here so the dialog still shows; the
        // flag disables confirming it afterwards.
        boolean setupFailed = false;
        try {
            int min = TmHelper.getRangePrice(data.getMin());
            int max = TmHelper.getRangePrice(data.getMax());

            // Integer division: min 0, max 1000 gives an interval of 200. A span under 5 gets an
            // interval of 1.
            int interval_range = Math.max(1, (max - min) / 5);

            Log.i("" + selectedmin, " " + selectedmax);

            rangeSeekBar.setTickEnd(max);
            rangeSeekBar.setTickInterval(interval_range);
            rangeSeekBar.setTickStart(min);

            Log.i("" + selectedmin, " " + selectedmax);

            // Both saved values must be present to be restored; Float.parseFloat throws on a
            // non-numeric one, which sets setupFailed.
            if (data.getSelected_min() != null && data.getSelected_max() != null) {
                rangeSeekBar.setRangePinsByValue(Float.parseFloat(data.getSelected_min()), Float.parseFloat(data.getSelected_max()));
                minBoxValue.setText(data.getSelected_min());
                maxBoxValue.setText(data.getSelected_max());
            } else {
                // Without a saved selection, the pins span the whole range and the boxes show the
                // converted ends.
                rangeSeekBar.setRangePinsByValue(Float.parseFloat("" + TmHelper.getRangePrice(data.getMin())), Float.parseFloat("" + TmHelper.getRangePrice(data.getMax())));
                minBoxValue.setText("" + min);
                maxBoxValue.setText("" + max);
            }

            // The outer labels show data's raw min and max strings.
            minText.setText("" + data.getMin());
            maxText.setText("" + data.getMax());
        } catch (ArithmeticException ex) {
            ex.printStackTrace();
            setupFailed = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            setupFailed = true;
        }


        builder.setPositiveButton(posbutton, this);
        builder.setNegativeButton(negbutton, this);

        dialog = builder.create();
        dialog.show();
        // The button is looked up only after show, because AlertDialog creates its buttons when
        // first shown and getButton returns null before that.
        if (setupFailed) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }
        return dialog;
    }

    private void initData(FilterData.FieldsData data, int pos, RangeListener listener, int dialog_id) {
        this.data = data;
        this.pos = pos;
        this.listener = listener;
        this.dialog_id = dialog_id;

        // If the pins never move, these are the values the positive click stores: the saved pair,
        // or data's raw min and max rather than the converted ints.
        if (data.getSelected_min() != null && data.getSelected_max() != null) {
            selectedmin = data.getSelected_min();
            selectedmax = data.getSelected_max();
        } else {
            selectedmin = data.getMin();
            selectedmax = data.getMax();
        }
    }

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex,
                                      int rightPinIndex, String leftPinValue, String rightPinValue) {

        minBoxValue.setText(leftPinValue);
        maxBoxValue.setText(rightPinValue);

        // Keeps the strings from the bar so the positive click can store them.
        selectedmin = leftPinValue;
        selectedmax = rightPinValue;


    }

    @Override
    public void onClick(DialogInterface dialogInterface, int button_id) {

        switch (button_id) {
            case DialogInterface.BUTTON_NEGATIVE:
                // A negative click leaves data untouched and hands on null.
                listener.onDialogClick(dialog, dialog_id, DialogInterface.BUTTON_NEGATIVE, null);
                break;

            case DialogInterface.BUTTON_POSITIVE:

                // Writes into the caller's FieldsData, so the choice stays on that object and is
                // restored as pin positions the next time it is shown.
                data.setSelected_min(selectedmin);
                data.setSelected_max(selectedmax);

                listener.onDialogClick(dialog, dialog_id, DialogInterface.BUTTON_POSITIVE, data);
                break;
        }
    }

    public interface RangeListener {
        void onDialogClick(Dialog dialog, int dialog_id, int button_type, Object data);
    }
}
