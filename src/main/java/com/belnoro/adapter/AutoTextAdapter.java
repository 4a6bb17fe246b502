/*
 * Backs a search suggestion list: each row shows a product name and a category line, and a Filter
 * narrows the rows to products that match the typed words. Filtering always searches the full list
 * given to the constructor and builds a new list. Publishing swaps that list in, drops later
 * products whose names repeat an earlier one ignoring case, and refreshes the view. getCount
 * reports the empty or non-empty state to the SearchFragment, and the last query text is kept for
 * getKeyword.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.belnoro.Data.SearchSuggestionData;
import com.belnoro.R;
import com.belnoro.app.SearchFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AutoTextAdapter extends BaseAdapter implements Filterable {

    /**
     * The full product list that every filter pass searches. It starts as the same object as list
     * and stays intact, because each filter result is a new list.
     */
    List<SearchSuggestionData.ProductData> originallist = null;
    boolean isError = false;
    Context context;
    LayoutInflater inflater;
    ItemFilter mFilter = new ItemFilter();
    private CharSequence keyword;
    private final SearchFragment fragment;
    List<SearchSuggestionData.ProductData> list;

    public AutoTextAdapter(Context context, List<SearchSuggestionData.ProductData> list, SearchFragment fragment) {
        this.context = context;
        this.list = list;
        this.originallist = list;
        this.fragment = fragment;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Also tells the fragment whether to show its no-results view, so that view follows the row
     * count each time the count is read.
     */
    @Override
    public int getCount() {
        if (list.size() == 0) {
            fragment.noSearchResultView(true);
        } else {
            fragment.noSearchResultView(false);
        }
        return list.size();
    }

    /**
     * Returns the position itself, not the product; getSelectedItem gives the product at a
     * position.
     */
    @Override
    public Object getItem(int id) {
        return id;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int pos, View convertvie, ViewGroup viewGroup) {
        SearchSuggestionData.ProductData data;
        if (list.size() == 0) {
            data = list.get(pos);
        } else {
            data = list.get(pos);
        }
        if (convertvie == null) {
            convertvie = inflater.inflate(R.layout.suggestion_layout, null);
        }
        TextView textView = convertvie.findViewById(R.id.rowTextView);
        TextView textView2 = convertvie.findViewById(R.id.row2TextView);
        textView.setText(data.getProductName());
        textView2.setText(context.getString(R.string.suggestion_item_string, data.getCategoryName()));

        return convertvie;
    }


    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public SearchSuggestionData.ProductData getSelectedItem(int pos) {
        return list.get(pos);
    }

    public CharSequence getKeyword() {
        return keyword;
    }

    private class ItemFilter extends Filter {


        /**
         * Runs on the Filter's worker thread and keeps a product only if its lowercase name
         * contains every space-separated word of the lowercased query. For example, "Red Sh" gives
         * ["red", "sh"], so "Red Shoes" stays and "Blue Shoes" goes. A null query yields null
         * results, which publishResults ignores.
         */
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = null;
            if (charSequence != null) {
                keyword = charSequence;
                String filterString = "";

                filterString += charSequence.toString().toLowerCase();
                // Consecutive spaces give empty words, and an empty word is contained in every
                // name, so they never reject a product; an empty query keeps all products.
                String[] filterarray = filterString.split(" ");
                results = new FilterResults();

                final List<SearchSuggestionData.ProductData> list = originallist;
                int count = list.size();

                ArrayList<SearchSuggestionData.ProductData> nlist = new ArrayList<>(count);
                String filterableString;
                for (int i = 0; i < count; i++) {
                    filterableString = "";
                    filterableString += list.get(i).getProductName().toLowerCase();
                    if (filterarray != null && filterarray.length > 0) {
                        boolean ok = false;
                        for (int j = 0; j < filterarray.length; j++) {
                            if (isStringPresent(filterarray[j], filterableString)) {
                                ok = true;
                            } else {
                                ok = false;
                                break;
                            }
                        }
                        if (ok)
                            nlist.add(list.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
            }
            return results;
        }

        public boolean isStringPresent(String keyword, String fullString) {
            String filter = fullString.toLowerCase();
            return filter.contains(keyword);
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            if (filterResults != null) {
                // From here on, list is the filter's own new list, so the clear below leaves
                // originallist untouched.
                list = (ArrayList<SearchSuggestionData.ProductData>) filterResults.values;
                // Drops entries whose product names are equal ignoring case
                Set<SearchSuggestionData.ProductData> set = new TreeSet<>(new Comparator<SearchSuggestionData.ProductData>() {
                    @Override
                    public int compare(SearchSuggestionData.ProductData o1, SearchSuggestionData.ProductData o2) {
                        // If reading a name throws, for example on a null name, the pair compares
                        // as equal, so such entries collapse into one.
                        try {
                            return o1.getProductName().compareToIgnoreCase(o2.getProductName());
                        } catch (Exception e) {

                        }
                        return 0;
                    }
                });

                // TreeSet.add keeps the first of any entries with equal names. Removing each
                // original entry in order, by the same comparator, succeeds only once per name, so
                // each first occurrence is kept in its place: ["Shoe", "shoe", "Bag"] becomes
                // ["Shoe", "Bag"].
                set.addAll(list);
                List<SearchSuggestionData.ProductData> all = new ArrayList<>(list);
                list.clear();
                for (SearchSuggestionData.ProductData d : all) {
                    if (set.remove(d))
                        list.add(d);
                }
                notifyDataSetChanged();
            }
        }
    }
}
