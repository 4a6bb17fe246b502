/*
 * Renders one row per filter field and writes the user's choices back into the field objects in
 * fieldslist, which getFieldslist hands back to the caller. A field keyed "CatId" (case ignored)
 * becomes a single-choice row holding a spinner, and its selection is stored through
 * setSelectedId. Every other field becomes a tappable row whose summary text shows what is
 * currently selected. Tapping such a row opens a range dialog or a multi-choice dialog. Both
 * dialogs report back through listeners that update the field at the row's position and call
 * notifyDataSetChanged to redraw. Positions travel as view, spinner and dialog ids and index
 * fieldslist as it stood when the row was drawn.
 */
package com.belnoro.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.belnoro.Data.Data;
import com.belnoro.Data.FilterData;
import com.belnoro.R;
import com.belnoro.helper.MultiChoiceDialog;
import com.belnoro.helper.RangeDialog;
import com.belnoro.helper.TmHelper;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener,
        View.OnClickListener, MultiChoiceDialog.MultiChoiceDialogListener, RangeBar.OnRangeBarChangeListener {
    Context context;
    LayoutInflater inflate;
    ArrayList<FilterData.FieldsData> fieldslist;
    private TextView minValuetext;
    private TextView maxValuetext;
    private RangeBar rangeSeekBar;
    public static int brand_spinner_pos = -1;
    ProgressBar progressBar;
    private ListView listview;
    /**
     * Recomputed at the start of each getViewForRow call, so it only means something within that
     * single call.
     */
    private boolean is_multi_value = true;

    private static final int PRICE_DIALOG = 101;

    // Stores the range chosen in the price dialog when it is submitted
    RangeDialog.RangeListener pricelistener = new RangeDialog.RangeListener() {
        @Override
        public void onDialogClick(Dialog dialog, int dialog_id, int button, Object data) {
            Log.i("dialog", "Clicked");
            // Only button -1, the value of DialogInterface.BUTTON_POSITIVE, applies the result;
            // any other button leaves the field untouched.
            if (button == -1) {
                FilterData.FieldsData fieldsData = (FilterData.FieldsData) data;
                // dialog_id is the row position that onClick passed when opening the dialog, so
                // the edited field object replaces the one drawn in that row.
                fieldslist.set(dialog_id, fieldsData);
                notifyDataSetChanged();
            }
        }
    };

    public FilterListAdapter(Context context,
                             ArrayList<FilterData.FieldsData> fieldslist, ProgressBar progressBar, ListView listview, ArrayList<FilterData.FieldsData> filter_data) {
        this.context = context;
        this.fieldslist = fieldslist;
        inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.progressBar = progressBar;
        this.listview = listview;
        // A non-null filter_data replaces the fieldslist argument completely, and the rows are
        // then built from filter_data alone.
        if(filter_data!=null){
            this.fieldslist = filter_data;
        }
    }

    @Override
    public int getCount() {
        return fieldslist.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is passed on, but getViewForRow never reuses it, so every call inflates a
        // fresh row.
        return getViewForRow(context, convertView, position);
    }


    /**
     * This method is used to create view for
     * particular row in list.
     *
     * @param context
     * @param convertView
     * @param position
     * @return ListView Row
     */
    private View getViewForRow(Context context, View convertView,
                               int position) {

        FilterData.FieldsData viewcontainer = fieldslist.get(position);

        TextView selected_textview;

        // The CatId field is switched to single choice here on every draw, whatever setIsmulti
        // value it arrived with.
        if(viewcontainer.getKey().equalsIgnoreCase("CatId")){
            fieldslist.get(position).setIsmulti(false);
            is_multi_value = false;
        }else{
            is_multi_value = true;
        }

        View view;

        if (is_multi_value) {
            Log.i("filter_list_multi_choic", ""+position);
            view = inflate.inflate(
                    R.layout.filter_list_multi_choice_row, null);
            selected_textview = (TextView) view.findViewById(R.id.filterlistselection);
            // Taps on this row reach onClick, which reads the row position from the tag set at the
            // end of this method.
            view.setOnClickListener(this);
            // Selected fields, if there are any, take priority. Otherwise a range field with both
            // min and max shows "min-max" (min 100 and max 500 give "100-500"). A range field
            // missing either bound, and any non-range field with no selection, hide the summary.
            if(viewcontainer.getSelected_fields()==null || viewcontainer.getSelected_fields().size() == 0) {
                if(viewcontainer.is_range()&&(viewcontainer.getSelected_max()==null||viewcontainer.getSelected_min()==null)){
                    selected_textview.setVisibility(View.GONE);
                }else if(viewcontainer.is_range()) {
                    selected_textview.setVisibility(View.VISIBLE);
                    selected_textview.setText(viewcontainer.getSelected_min() + "-" + viewcontainer.getSelected_max());
                }else{
                    selected_textview.setVisibility(View.GONE);
                }
            }else {
                selected_textview.setVisibility(View.VISIBLE);
                // The helper turns the selected fields into one display string, so the summary
                // reflects the list stored by onDialogClick.
                selected_textview.setText(TmHelper.getSelectedValuesStringFromFieldDataList(viewcontainer.getSelected_fields()));
            }
        }else {
            Log.i("filter_list_row", ""+position);
            view = inflate.inflate(
                    R.layout.filter_list_row, null);
            LinearLayout listextraview = (LinearLayout) view.findViewById(R.id.filterlistrowextraview);
            // The spinner's tag is the row position as a string, which onItemSelected parses back
            // to find the field to update.
            Spinner spinner = getHintSpinner(context, viewcontainer, position + "");
            spinner.setOnItemSelectedListener(this);
            listextraview.addView(spinner);
            // Single-choice rows drop the click listener, so tapping the row itself opens no
            // dialog.
            view.setOnClickListener(null);
        }
        // Both row layouts must contain a filterlistlabel view, because setLabel looks it up in
        // whichever layout was inflated.
        setLabel(view, viewcontainer);
        view.setTag(position);
        return view;
    }


    private Spinner getHintSpinner(Context context, FilterData.FieldsData viewcontainer, String tag) {
        List<String> valueList = new ArrayList<String>();
        // setDataToSpinner inserts the hint at index 0 of this list, so the helper must return a
        // list that accepts add.
        valueList = TmHelper.convertFiledDataListToStringListForSpinner(viewcontainer.getFields_list());
        Spinner spinner;
        spinner = (Spinner) inflate.inflate(R.layout.list_spinner, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        spinner.setLayoutParams(params);
        spinner.setTag(tag);
        return setDataToSpinner(spinner, viewcontainer, valueList);
    }

    private Spinner setDataToSpinner(Spinner spinner, FilterData.FieldsData viewcontainer, List<String> valueList) {

        Log.i("SetData to Spinner", viewcontainer.getSelectedId() + "");
        String hint = context.getString(R.string.spinner_hint,
                viewcontainer.getLabel());
        // With the hint at index 0, spinner index i+1 maps to field index i; for example,
        // selectedId 2 is shown at spinner position 3.
        valueList.add(0, hint);
        // Creating adapter for spinner
        SpinnerAdapter spinner_adap = new SpinnerAdapter(
                context, R.layout.spinner_item2,
                valueList, hint);
        spinner.setAdapter(spinner_adap);
        // A selectedId of -1 means nothing is chosen yet, so the spinner stays on the hint entry.
        if (viewcontainer.getSelectedId() != -1) {
            spinner.setSelection(viewcontainer.getSelectedId() + 1);
        }

        return spinner;
    }

    private void setLabel(View convertView, FilterData.FieldsData viewcontainer) {
        TextView listlabel = (TextView) convertView.findViewById(R.id.filterlistlabel);
        String label = viewcontainer.getLabel();

        listlabel.setText(label);
    }

    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
        FilterData.FieldsData data = fieldslist.get(pos);
        // Range fields open RangeDialog, whose pricelistener swaps the returned field into this
        // position. All other fields open MultiChoiceDialog with this adapter as listener and pos
        // as the id that comes back in onDialogClick.
        if(data.is_range()){
            RangeDialog.getInstance().showPriceDialog(context,data,context.getString(R.string.spinner_hint,
                    data.getLabel()),pos, pos, context.getString(R.string.submit),context.getString(R.string.cancel),
                    pricelistener);
        }
        else {
            MultiChoiceDialog.getInstance().showMultiCheckBoxDialog(context, data.getFields_list(), data.getSelected_fields(),context.getString(R.string.spinner_hint,
                    data.getLabel()), this, context.getString(R.string.submit),context.getString(R.string.cancel), pos);
        }
    }

    private int getRangePrice(String val){
        float m1= Float.parseFloat(val.trim().substring(val.indexOf(" "),val.trim().length()-1).replace(",","").trim());
        return Math.round(m1);
    }
    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
        minValuetext.setText(leftPinValue);
        maxValuetext.setText(rightPinValue);
    }
    @Override
    public void onItemSelected(AdapterView<?> adpaterview, View view,
                               int pos, long id) {
        // The count here is the spinner adapter's count, which includes the hint entry, so it is
        // one more than the number of field values.
        if (pos < adpaterview.getAdapter().getCount()) {

            Spinner spinner = (Spinner) adpaterview;

            Log.i("Adapter position", "" + pos);

            // getHintSpinner set this tag to the row position, so the parsed value indexes
            // fieldslist.
            int position=Integer.parseInt(spinner.getTag().toString());
            // The chosen text is only logged; what gets stored is the index below.
            String value=spinner.getSelectedItem().toString();

            Log.i("Value", "" + value);

            // Index 0 is the hint entry, so shift by one
            fieldslist.get(position).setSelectedId(pos-1);

            Log.i("ViewListAdapter", "OnItemSElected CalledPosition "
                    + position);
        }
        Log.i("ViewListAdapter", "OnItemSElected Called Pos "
                + pos);
        Log.i("ViewListAdapter", "Get Count "
                + adpaterview.getAdapter().getCount());
    }

    /**
     * Nothing is stored when the spinner reports no selection, so the field keeps its previous
     * selectedId.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private View getCheckBoxesView(Context context, String labeltag,
                                   int numcheckbox, int checkedvalue) {
        LinearLayout layout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);

        layout.setOrientation(LinearLayout.HORIZONTAL);

        layout.setWeightSum(numcheckbox);
        for (int i = 0; i < numcheckbox; i++) {
            CheckBox checkbox = getCheckBox(context, "Value " + i,
                    "" + i);
            layout.addView(checkbox);
            if (checkedvalue == i) {
                checkbox.setChecked(true);
            }

        }

        return layout;

    }

    private CheckBox getCheckBox(Context context, String name, String tag) {
        CheckBox checkBox = new CheckBox(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                1.0f);
        checkBox.setLayoutParams(params);
        checkBox.setText(name);
        checkBox.setTag(tag);
        return checkBox;
    }

    private View getSpinner(Context context, List<String> valueList) {
        Spinner spinner;
        spinner = (Spinner) inflate.inflate(R.layout.list_spinner, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        spinner.setLayoutParams(params);

        ArrayAdapter<String> spinner_adap = new ArrayAdapter<String>(context,
                android.R.layout.simple_dropdown_item_1line, valueList);
        spinner.setAdapter(spinner_adap);
        return spinner;
    }

    private EditText getEditText(Context context,
                                 Data.ViewContainer viewcontainer) {
        EditText edt = new EditText(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        edt.setLayoutParams(params);
        edt.setHint("Enter the " + viewcontainer.getLabel());
        edt.setTag(viewcontainer.getTag());
        edt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edt.setSingleLine(true);
        return edt;
    }

    private RadioGroup getRadioGroup(Context context,
                                     Data.ViewContainer viewcontainer, String tag) {
        List<Data.ViewContainer.ViewData> viewlist = viewcontainer
                .getViewlist();
        RadioGroup radiogroup = new RadioGroup(context);
        RadioGroup.LayoutParams layoutparams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.MATCH_PARENT);
        radiogroup.setLayoutParams(layoutparams);

        if (viewlist.size() < 4) {
            radiogroup.setOrientation(RadioGroup.HORIZONTAL);
        } else {
            radiogroup.setOrientation(RadioGroup.VERTICAL);
        }
        radiogroup.setWeightSum(viewlist.size());

        for (int i = 0; i < viewlist.size(); i++) {
            Data.ViewContainer.ViewData viewdata = viewlist
                    .get(i);
            RadioButton radioview = getRadiobutton(viewdata.getValue(),
                    viewdata.getId());
            radiogroup.addView(radioview);
            if (viewcontainer.getSelectedId() == i) {
                radioview.setChecked(true);
            }
        }

        radiogroup.setGravity(Gravity.CENTER_VERTICAL);
        radiogroup.setTag(tag);
        return radiogroup;
    }

    private RadioButton getRadiobutton(String value, String id) {
        RadioButton radiobutton = new RadioButton(context);
        radiobutton.setText(value);
        radiobutton.setTag(id);
        RadioGroup.LayoutParams layoutparams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 1.0f);
        radiobutton.setLayoutParams(layoutparams);
        return radiobutton;

    }
    /**
     * Returns the live list, including every choice written by the spinner and dialog callbacks,
     * not a copy.
     */
    public ArrayList<FilterData.FieldsData> getFieldslist() {
        return fieldslist;
    }

    @Override
    public void onDialogClick(Dialog dialog, int dialog_id, int button, Object data) {
        // A null result leaves the row's selection as it was. Otherwise the cast expects
        // MultiChoiceDialog to deliver an ArrayList of Field, which becomes the selected fields of
        // the row whose position was passed as the dialog id.
        if (data != null) {
            ArrayList<FilterData.FieldsData.Field> list = (ArrayList<FilterData.FieldsData.Field>) data;
            Log.i("Size", list.size() + "");
            fieldslist.get(dialog_id).setSelected_fields(list);

            notifyDataSetChanged();
        }

    }

}
