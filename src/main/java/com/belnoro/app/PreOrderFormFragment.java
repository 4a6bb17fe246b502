/*
 * Shows a pre-order form with five text fields and up to three dropdowns whose options come from
 * the PreOrderData given to newInstance. onCreate reads that data and appends each dropdown's hint
 * text as its last option. setData then shows or hides each spinner and starts it on that hint
 * entry. The submit button runs submitPreOrder: a spinner left on its last (hint) position
 * contributes an empty string, TmHelper.validatePreOrderFormData checks the values, and only if it
 * passes is any earlier request cancelled and a new one sent through TmService.preOrderForm. The
 * three option lists are shared by onCreate, the spinner listeners and submitPreOrder, so the hint
 * must stay the last element.
 */
package com.belnoro.app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnoro.Data.PreOrderData;
import com.belnoro.R;
import com.belnoro.adapter.PreOrderSpinnerAdapter;
import com.belnoro.constant.AppConstant;
import com.belnoro.helper.TmHelper;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;

public class PreOrderFormFragment extends BaseFragment implements View.OnClickListener{
    Context context;
    private EditText fname_edt,lname_edt,phone_edt,email_edt,message_edt;
    private Spinner spinner1,spinner2,spinner3;
    private View divider1,divider2,divider3;

    private ProgressBar progressBar;
    private ServiceClient client;

    private PreOrderData preOrderData;
    private PreOrderSpinnerAdapter spinnerAdapter;
    /**
     * Not read anywhere in this class.
     */
    private ArrayList<String> items = new ArrayList<>();
    private ArrayList<String> dropCity = new ArrayList<>();
    private ArrayList<String> dropCar = new ArrayList<>();
    private ArrayList<String> dropModel = new ArrayList<>();

    /**
     * The data is stored under the key "DATA", and onCreate reads it back with the same key, so
     * the two must match.
     */
    public static PreOrderFormFragment newInstance(PreOrderData preOrderData) {
        PreOrderFormFragment fragment = new PreOrderFormFragment();
        Bundle b = new Bundle();
        b.putSerializable("DATA",preOrderData);
        fragment.setArguments(b);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Requires the fragment to have been built through newInstance; without arguments
        // getArguments() returns null and this line throws.
        preOrderData = (PreOrderData) getArguments().getSerializable("DATA");
        // Appending the hint makes index size()-1 the placeholder, which setData selects first and
        // submitPreOrder treats as "nothing chosen". For example, options [A, B] become [A, B,
        // hint], with size 3 and the hint at index 2.
        dropCity = preOrderData.getDrop1().getOption();dropCity.add(preOrderData.getDrop1().getHintValue());
        dropCar = preOrderData.getDrop2().getOption();dropCar.add(preOrderData.getDrop2().getHintValue());
        dropModel = preOrderData.getDrop3().getOption();dropModel.add(preOrderData.getDrop3().getHintValue());
    }
    @Override
    public int inflateView() {
        return R.layout.fragment_preorder_form;
    }

    @Override
    public void customOnCreateView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        initView(contentView);
        setData();
    }
    private void initView(View v){
        fname_edt = (EditText) v.findViewById(R.id.preorder_fname);
        lname_edt = (EditText) v.findViewById(R.id.preorder_lname);
        phone_edt = (EditText) v.findViewById(R.id.preorder_phone);
        email_edt = (EditText) v.findViewById(R.id.preorder_email);
        message_edt = (EditText) v.findViewById(R.id.preorder_message);
        v.findViewById(R.id.preorder_submit_btn).setOnClickListener(this);
        // The progress bar comes from the base class and is passed to TmService.preOrderForm on
        // submit.
        progressBar = getProgressBar();
        spinner1 = (Spinner) v.findViewById(R.id.spinner1);
        spinner2 = (Spinner) v.findViewById(R.id.spinner2);
        spinner3 = (Spinner) v.findViewById(R.id.spinner3);
        divider1 = v.findViewById(R.id.divider1);
        divider2 = v.findViewById(R.id.divider2);
        divider3 = v.findViewById(R.id.divider3);
    }
    private void setData(){
        fname_edt.setHint(TmHelper.fromHtml(context,getString(R.string.fname_hint)));
        lname_edt.setHint(TmHelper.fromHtml(context,getString(R.string.lname_hint)));
        phone_edt.setHint(TmHelper.fromHtml(context,getString(R.string.phone_hint)));
        email_edt.setHint(TmHelper.fromHtml(context,getString(R.string.email_hint)));
        message_edt.setHint(TmHelper.fromHtml(context,getString(R.string.message_hint1)));

        // isShow decides whether the spinner and its divider appear; a hidden spinner gets no
        // adapter, so its selected item is null on submit.
        if(preOrderData.getDrop1().isShow()) {
            spinner1.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            // The spinnerAdapter field is overwritten for each shown dropdown, but each spinner
            // keeps its own adapter once it is set.
            spinnerAdapter = new PreOrderSpinnerAdapter(getActivity(), R.layout.spinner_item_view, dropCity);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner1.setAdapter(spinnerAdapter);
            // Starts on the appended hint entry, so the form opens with the placeholder selected.
            spinner1.setSelection(dropCity.size() - 1);
            spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only when the hint entry is selected and the dropdown is mandatory is the
                    // hint text set on the selected view; the cast requires spinner_item_view to
                    // be a TextView.
                    if (dropCity.size() - 1 == position && preOrderData.getDrop1().isMandatory()) {
                        String item = dropCity.get(position);
                        ((TextView)spinner1.getSelectedView()).setHint(TmHelper.fromHtml(context,item));
                    }
                }
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            spinner1.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }
        // Same pattern as the first dropdown, driven by getDrop2() and the dropCar list.
        if(preOrderData.getDrop2().isShow()) {
            spinner2.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            spinnerAdapter = new PreOrderSpinnerAdapter(getActivity(), R.layout.spinner_item_view, dropCar);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner2.setAdapter(spinnerAdapter);
            spinner2.setSelection(dropCar.size() - 1);
            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (dropCar.size() - 1 == position && preOrderData.getDrop2().isMandatory()) {
                        String item = dropCar.get(position);
                        ((TextView)spinner2.getSelectedView()).setHint(TmHelper.fromHtml(context,item));
                    }
                }
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            spinner2.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
        // Same pattern again, driven by getDrop3() and the dropModel list.
        if(preOrderData.getDrop3().isShow()) {
            spinner3.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
            spinnerAdapter = new PreOrderSpinnerAdapter(getActivity(), R.layout.spinner_item_view, dropModel);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner3.setAdapter(spinnerAdapter);
            spinner3.setSelection(dropModel.size() - 1);
            spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (dropModel.size() - 1 == position && preOrderData.getDrop3().isMandatory()) {
                        String item = dropModel.get(position);
                        ((TextView)spinner3.getSelectedView()).setHint(TmHelper.fromHtml(context,item));
                    }
                }
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            spinner3.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
        }

    }
    @Override
    public void onClick(View v) {
        // The submit button is the only view that registers this listener.
        switch (v.getId()){
            case R.id.preorder_submit_btn : {
                submitPreOrder();break;
            }
        }
    }
    private void submitPreOrder(){
        // Concatenating with an empty string turns each field's Editable text into a String.
        String fname = ""+fname_edt.getText();
        String lname = ""+lname_edt.getText();
        String phone = ""+phone_edt.getText();
        String email = ""+email_edt.getText();
        String message = ""+message_edt.getText();
        // Hidden spinners have no adapter and therefore no selected item
        String city = spinner1.getSelectedItem() != null ? spinner1.getSelectedItem().toString() : "";
        // This position is compared with the hint index below. A hidden spinner reports -1, which
        // never matches, because each list holds at least the hint.
        int city_postion = spinner1.getSelectedItemPosition();
        String car = spinner2.getSelectedItem() != null ? spinner2.getSelectedItem().toString() : "";
        int car_postion = spinner2.getSelectedItemPosition();
        String model = spinner3.getSelectedItem() != null ? spinner3.getSelectedItem().toString() : "";
        int model_postion = spinner3.getSelectedItemPosition();

        //Removed hint from value
        if(dropCity.size()-1== city_postion){ city = "";}
        // The same check for car and model. With dropCar [X, Y, hint], position 2 equals 3 - 1, so
        // car is sent empty.
        if(dropCar.size()-1 == car_postion){ car = "";}
        if(dropModel.size()-1 == model_postion){ model = "";}

        // Nothing is sent when validation fails.
        if (TmHelper.validatePreOrderFormData(context,fname,lname,phone,email,message,city,car,model,preOrderData)) {
            // Only the newest client is kept; any previous request is cancelled before the new one
            // starts.
            if(client != null){
                client.cancelService();
            }
            // A null callback is passed, so this fragment does not react to the response itself.
            client = TmService.preOrderForm(context, progressBar, null,fname,lname,phone,email,message,city,car,model);
        }
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.PRE_ORDER_FORM;
    }
}
