/*
 * Runs the product search screen, whose text field and search button belong to the action bar of
 * the hosting SearchActivity rather than to this fragment's own layout. When the view is created
 * it requests suggestion data from TmService. The callback then enables the field, attaches an
 * AutoTextAdapter and registers this fragment as text and editor listener, so typing filters only
 * once that data has arrived. Picking a suggestion opens ProductDetailActivity with its product
 * id. The button or the keyboard search action opens ProductListingActivity with the typed
 * keyword, and the pending request is cancelled when the view is destroyed.
 */
package com.belnoro.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnoro.Data.SearchSuggestionData;
import com.belnoro.R;
import com.belnoro.adapter.AutoTextAdapter;
import com.belnoro.service.ServiceClient;
import com.belnoro.service.TmService;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener, TextWatcher, TextView.OnEditorActionListener {
    View actionbar_view;
    private AutoTextAdapter adapter;
    private CharSequence keyword;
    private ProgressBar progressbar;
    private  ServiceClient client;
    private TextView error_view;
    private AutoCompleteTextView searchedt;
    private ScrollView error_scroll_view;
    List<String> adapterlist=new ArrayList<>();

    public static Fragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_search;
    }

    @Override
    public void customOnCreateView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // intiView must run first, because it looks up the progress bar that the suggestion
        // request is given.
        intiView(root);
        // The client field outlives the view, so a request left from an earlier view of this same
        // fragment is cancelled before a new one starts.
        if (client != null) {
            client.cancelService();
        }
        // The result arrives in serviceCallback, which is what makes the search field usable.
        client = TmService.getSearchSuggestionData(getActivity(), progressbar, serviceCallback);

    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    private void intiView(View root){
        // The host activity must be a SearchActivity, or this cast throws; the search widgets are
        // found inside its action bar view, not inside root.
        actionbar_view=((SearchActivity)getActivity()).getActionbar_view();
        actionbar_view.findViewById(R.id.actionbar_search_button).setOnClickListener(this);

        searchedt = (AutoCompleteTextView) actionbar_view.findViewById(R.id.actionbar_text);

        progressbar=getProgressBar();
        error_view = (TextView) root.findViewById(R.id.error_textview);
        error_scroll_view = (ScrollView) root.findViewById(R.id.error_scrollview);
        // Suggestion taps go to onItemClick; text and editor listeners are added later, in the
        // callback.
        searchedt.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_search_button:
                // Empty text shows a toast. Non-empty text is searched for.
                if (searchedt.getText()!=null&&searchedt.getText().length()>0) {
                    String query = searchedt.getText().toString();
                    Log.i("Query", "" + query);
                    performSearch(query);

                } else {
                    showLongToast(R.string.error_search_edt_null);

                }
                break;
            default:
                break;

        }
    }

    /**
     * Passing true makes error_view visible with the search_error text; passing false sets it to
     * GONE, so it also stops taking layout space.
     */
    public void noSearchResultView(boolean flag){
        if(flag)
        {
            error_view.setVisibility(View.VISIBLE);
            error_view.setText(R.string.search_error);
        }
        else
        {
            error_view.setVisibility(View.GONE);
        }
    }

    /**
     * Reads obj as SearchSuggestionData and builds the adapter from its product data, passing this
     * fragment to the adapter as well.
     */
    private ServiceClient.ServiceCallBack serviceCallback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object obj) {
            SearchSuggestionData searchSuggestionData = (SearchSuggestionData)obj;
            error_scroll_view.setVisibility(View.GONE);
            searchedt.setEnabled(true);
            adapter=new AutoTextAdapter(getActivity(),searchSuggestionData.getProductData(),SearchFragment.this);
            searchedt.setAdapter(adapter);
            // The text listener is attached only after the adapter exists, so afterTextChanged
            // never runs with a null adapter.
            searchedt.addTextChangedListener(SearchFragment.this);
            searchedt.setOnEditorActionListener(SearchFragment.this);
            // Finds the same action bar text field through the support action bar's custom view
            // and asks the input method to show the keyboard; SHOW_IMPLICIT is a softer request
            // than an explicit one.
            EditText edt = (EditText)((BaseActivity) getActivity()).getSupportActionBar().getCustomView().findViewById(R.id.actionbar_text);
            InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imgr.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        SearchSuggestionData.ProductData item = ((AutoTextAdapter) adapterView.getAdapter()).getSelectedItem(pos);
        // The adapter's current keyword is stored, but the detail screen receives only the product
        // id.
        keyword=((AutoTextAdapter) adapterView.getAdapter()).getKeyword();
        // Clears the field before leaving, so the search box is empty when the user comes back.
        searchedt.setText("");
        Log.i("Name", "" + item.getProductName());
        Log.i("CatId", "" + item.getCategoryId());
        Log.i("Category Name", "" + item.getCategoryName());
        Log.i("ProductId", "" + item.getProductId());

        Bundle bundle= new Bundle();
        // The id is turned into text by concatenation, so 42 becomes "42", and a null id would
        // become "null".
        bundle.putString("ProductId", "" +item.getProductId());
        gotoActivity(ProductDetailActivity.class, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the detail or listing screen; setting
        // empty text fires afterTextChanged with length 0, which does not filter.
        searchedt.clearFocus();
        searchedt.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Filtering starts at two characters: typing "a" does nothing, while "ab" filters the
        // suggestions.
        if (s != null && s.length() > 1) {
            adapter.getFilter().filter(s.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard using the window token of this fragment's view.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        // Cancels the suggestion request so its callback does not run against views that are gone.
        if (client != null) {
            client.cancelService();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled=false;
        // Only the keyboard's search action is handled; returning false for other actions leaves
        // them to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if(searchedt.getText()!=null) {
                Log.i("Search", "Search on Keyboard Clicked Keyword ");
                // Empty text reaches performSearch, which ignores it without a toast, unlike the
                // search button.
                performSearch(searchedt.getText().toString());
                handled = true;
            }
        }
        return handled;
    }

    private void performSearch(String s){
        // Empty text is silently ignored; otherwise the keyword is passed to
        // ProductListingActivity under the key "search_keyword".
        if(s.length()>0) {
            Log.i("Keyword", "" + s);

            Bundle bundle = new Bundle();
            bundle.putString("search_keyword", "" + s);
            gotoActivity(ProductListingActivity.class, bundle);
        }

    }
}
