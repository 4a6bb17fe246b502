/*
 * Shows filter dialogs in three forms and reports each outcome through one
 * MultiChoiceDialogListener: a checkbox list built from plain strings, a checkbox list built from
 * Field objects with some entries prechecked, and a price dialog with a two-pin RangeBar. Each
 * show method fills the shared fields through initData, then builds and shows an AlertDialog with
 * this object as its click listener. Checkbox clicks update itemsSelected and pin moves fill
 * rangeHashMap. The button handler picks what to hand on by which of rangeHashMap and fieldlist
 * has been set. Because these fields stay on the instance, getInstance returns a fresh object for
 * each dialog.
 */
package com.belnoro.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.belnoro.Data.FilterData;
import com.belnoro.R;
import com.belnoro.seekbar.RangeBarFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiChoiceDialog implements DialogInterface.OnMultiChoiceClickListener,
        DialogInterface.OnClickListener, RangeBar.OnRangeBarChangeListener {

    Context context;
    /**
     * Stays null on an instance used only for the string-list dialog, so initData preselects
     * nothing there.
     */
    boolean[] selectedItemsboolean;
    ArrayList itemsSelected;
    String title;
    String[] items;
    List<String> stringList;

    Dialog dialog;

    MultiChoiceDialogListener listener;

    /**
     * Set by the Field-based and price dialogs; positions in itemsSelected index into this list,
     * and a null value marks a string-list dialog in the positive-button handler.
     */
    private List<FilterData.FieldsData.Field> fieldlist;
    ArrayList selectedFields;
    private List<FilterData.FieldsData.Field> selectedfieldlist;
    private RangeBar rangeSeekBar;
    private TextView minValuetext;
    private TextView maxValuetext;
    /**
     * Created only by showPriceRangeDialog; once it is non-null, the positive button hands on this
     * map ahead of any list.
     */
    HashMap<String, String> rangeHashMap;
    int dialog_id;

    public static MultiChoiceDialog getInstance() {
        return new MultiChoiceDialog();
    }

    public Dialog showMultiCheckBoxDialog(Context context, List<String> stringList, String title,
                                          MultiChoiceDialogListener listener,
                                          String pos_btn, String neg_btn, int dialog_id) {

        // initData has to run before the builder, which reads the items array and this.context
        // that initData sets.
        initData(context, stringList, title, listener, dialog_id);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(title);
        builder.setMultiChoiceItems(items, null, this);
        builder.setPositiveButton(pos_btn, this);
        builder.setNegativeButton(neg_btn, this);

        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    private void initData(Context context, List<String> stringList, String title, MultiChoiceDialogListener listener,int dialog_id) {
        this.context = context;
        this.stringList = stringList;
        this.title = title;
        this.listener = listener;

        // itemsSelected holds Integer positions into items: the preselected ones, then in click
        // order.
        itemsSelected = new ArrayList();
        // Example: flags {false, true, true} put 1 and 2 in the list, in index order.
        if (selectedItemsboolean != null) {
            for (int i = 0; i < selectedItemsboolean.length; i++) {
                if (selectedItemsboolean[i]) {
                    itemsSelected.add(i);
                }
            }
        }
        // The AlertDialog needs an array; its order defines the positions stored in itemsSelected.
        items = new String[stringList.size()];
        stringList.toArray(items);
        this.dialog_id=dialog_id;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedItemId, boolean isSelected) {

        // A checked box appends its position, so unchecking and then rechecking an item moves it
        // to the end of the order.
        if (isSelected) {
            itemsSelected.add(selectedItemId);
        } else if ((itemsSelected.contains(selectedItemId))) {
            // Integer.valueOf makes remove drop the element by value, not by index. With [2, 5],
            // unchecking 5 removes the 5, while remove(5) would look for index 5 and throw.
            itemsSelected.remove(Integer.valueOf(selectedItemId));
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int button_id) {

        switch (button_id) {

            case DialogInterface.BUTTON_NEGATIVE:

                // Drops every recorded position, and the listener receives null data in place of a
                // selection.
                itemsSelected.clear();

                listener.onDialogClick(dialog,dialog_id, DialogInterface.BUTTON_POSITIVE,null);

                break;

            case DialogInterface.BUTTON_POSITIVE:

                if (rangeHashMap != null) {
                    // The price dialog hands on the pins' latest values.
                    listener.onDialogClick(dialog,dialog_id, DialogInterface.BUTTON_POSITIVE, rangeHashMap);
                    break;
                }
                if (fieldlist == null) {
                    // A string-list dialog has no fields, so it hands on the checked positions.
                    listener.onDialogClick(dialog,dialog_id, DialogInterface.BUTTON_POSITIVE, itemsSelected);
                    break;
                }
                selectedfieldlist = convertSelectedStringListToFieldDataList(itemsSelected);

                listener.onDialogClick(dialog,dialog_id, DialogInterface.BUTTON_POSITIVE, selectedfieldlist);
                break;
        }
    }


    public Dialog showMultiCheckBoxDialog(Context context, List<FilterData.FieldsData.Field> fieldsDataList,
                                          List<FilterData.FieldsData.Field> selected_fields,
                                          String title, MultiChoiceDialogListener listener,
                                          String pos_btn, String neg_btn, int dialog_id) {
        // Computed before initData, which reads these flags to seed itemsSelected with the
        // prechecked positions.
        selectedItemsboolean = TmHelper.getSelectedBooleanArrayFromSelectedFieldList(fieldsDataList,selected_fields);

        // Setting fieldlist switches the positive handler from handing on positions to handing on
        // Field objects.
        this.fieldlist = fieldsDataList;

        // The positive handler indexes fieldsDataList with positions taken from these strings, so
        // the two lists have to keep the same order and length.
        initData(context, TmHelper.convertFiledDataListToStringListForSpinner(fieldsDataList),title,listener,dialog_id);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.title);

        // Passing selectedItemsboolean checks the same boxes that initData already put in
        // itemsSelected, so the view and the list start in step.
        builder.setMultiChoiceItems(items, selectedItemsboolean, this);
        builder.setPositiveButton(pos_btn, this);
        builder.setNegativeButton(neg_btn, this);

        dialog = builder.create();
        dialog.show();
        return dialog;
    }
    public Dialog showPriceRangeDialog(Context context, FilterData.FieldsData fieldsData ,
                                       List<FilterData.FieldsData.Field> f_field_list,
                                          List<FilterData.FieldsData.Field> selected_fields,
                                          String title, MultiChoiceDialogListener listener,
                                          String pos_btn, String neg_btn, int dialog_id) {
        selectedItemsboolean = TmHelper.getSelectedBooleanArrayFromSelectedFieldList(f_field_list,selected_fields);
        // Starts empty and gets min and max only once onRangeChangeListener runs; its presence
        // alone selects the map branch on the positive click.
        rangeHashMap = new HashMap<String, String>();

        this.fieldlist = f_field_list;

        initData(context, TmHelper.convertFiledDataListToStringListForSpinner(f_field_list),title,listener,dialog_id);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The builder gets no checkbox items here, so the dialog body is only this inflated row
        // with the bar and labels.
        View dialogView = layoutInflater.inflate(R.layout.filter_list_price_seekbar_row, null);
        builder.setTitle(this.title);
        TextView minText = (TextView) dialogView.findViewById(R.id.seekBarMin);
        TextView maxText = (TextView) dialogView.findViewById(R.id.seekBarMax);
        minValuetext = (TextView) dialogView.findViewById(R.id.filterlistlabel);
        maxValuetext = (TextView) dialogView.findViewById(R.id.filterlistselection);
        TextView cancelBtn=(TextView) dialogView.findViewById(R.id.cancel_btn);
        TextView submitBtn=(TextView) dialogView.findViewById(R.id.submit_btn);
        rangeSeekBar = (RangeBar) dialogView.findViewById(R.id.seekBar);
        builder.setView(dialogView);

        rangeSeekBar.setTickStart(0);
        rangeSeekBar.setDrawTicks(true);
        rangeSeekBar.setRangeBarEnabled(true);
        rangeSeekBar.setBarColor(context.getResources().getColor(R.color.colorAccent));   //  setting the bar Color

        rangeSeekBar.setOnRangeBarChangeListener(this); //  seekbar listener
        rangeSeekBar.setPinTextFormatter(new RangeBarFormatter());  //  setting the format which will treat the seekbar values in a different format

        int min = TmHelper.getRangePrice(fieldsData.getMin());
        int max = TmHelper.getRangePrice(fieldsData.getMax());

        // Integer division: min 100, max 1100 gives an interval of 200, so there are five steps. A
        // span under 5 gets an interval of 1.
        int interval_range = Math.max(1, (max - min) / 5);

        rangeSeekBar.setTickEnd(max);
        rangeSeekBar.setTickInterval(interval_range);
        rangeSeekBar.setTickStart(min);
        // The pins start at both ends, so the full span stays chosen until the user moves one.
        rangeSeekBar.setRangePinsByValue(min,max);

        // The outer labels show fieldsData's raw min and max, while the value labels show the ints
        // converted by getRangePrice.
        minText.setText(""+fieldsData.getMin());
        maxText.setText(""+fieldsData.getMax());
        minValuetext.setText(""+min);
        maxValuetext.setText(""+max);

        builder.setPositiveButton(pos_btn, this);
        builder.setNegativeButton(neg_btn, this);

        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Returns Fields in itemsSelected order. With fieldlist [A, B, C], B prechecked and A clicked
     * next, itemsSelected is [1, 0] and the result is [B, A]. A null argument gives an empty list.
     */
    private ArrayList<FilterData.FieldsData.Field> convertSelectedStringListToFieldDataList(ArrayList itemsSelected) {

        ArrayList<Integer> list = itemsSelected;
        ArrayList<FilterData.FieldsData.Field> selected_field = new ArrayList<>();

        if (itemsSelected != null) {
            for (int i = 0; i < list.size(); i++) {
                selected_field.add(fieldlist.get(list.get(i)));
            }
        }
        return selected_field;
    }

    /**
     * Registered only by showPriceRangeDialog, where rangeHashMap and the value labels exist. It
     * keeps the labels in step with the pins, and the map ends up holding just the keys min and
     * max with the latest pin strings.
     */
    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex,
                                      int rightPinIndex, String leftPinValue, String rightPinValue) {

        minValuetext.setText(leftPinValue);
        maxValuetext.setText(rightPinValue);

        rangeHashMap.clear();
        rangeHashMap.put("min",leftPinValue);
        rangeHashMap.put("max",rightPinValue);
    }

    /**
     * On a positive click, data is a list of Field; from a string-list dialog it is the list of
     * checked positions, and from the price dialog the map of the pins' "min" and "max". On a
     * negative click it is null.
     */
    public interface MultiChoiceDialogListener {
        void onDialogClick(Dialog dialog,int dialog_id, int button_type,Object data);
    }
}
