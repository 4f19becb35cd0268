/*
 * Shows stored favourites as list rows with a search filter and a per-row remove button. `list` is
 * the caller's own list and is what the rows display. `all` is a private snapshot that the filter
 * searches. The filter clears `list` and refills it in place with matching items, so the caller
 * sees the narrowed rows too. Row taps and removals are passed back to the fragment by position in
 * the current, possibly filtered, `list`.
 */
package com.welletia.spanishenglishtranslator.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welletia.spanishenglishtranslator.Fragments.FragmentFav;
import com.welletia.spanishenglishtranslator.Model.ModelSearches;
import com.welletia.spanishenglishtranslator.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Rows of favourites; the filter narrows the list that the fragment holds too. */
public class AdapterFavList extends BaseAdapter implements Filterable {
    /**
     * This is the reference passed to the constructor, not a copy, so publishResults changes the
     * caller's list as well.
     */
    private final List<ModelSearches> list;
    /**
     * Copied once at construction, so filtering always starts from every favourite and rows hidden
     * by an earlier query can come back. The remove button takes items out of it, so a cleared
     * filter does not bring a deleted row back.
     */
    private final List<ModelSearches> all;
    private final Activity activity;
    private final FragmentFav fragment;

    public AdapterFavList(List<ModelSearches> list, Activity activity, FragmentFav fragment) {
        this.list = list;
        this.all = new ArrayList<>(list);
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the favourites table's primary key, so ids stay stable while filtering
        // reorders positions.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text and listeners, so both are set again below on every
        // call.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.row_fav, parent, false);
        ModelSearches item = list.get(position);
        ((TextView) row.findViewById(R.id.tvKeyword)).setText(item.getKeyWord());
        ((TextView) row.findViewById(R.id.tvResult)).setText(item.getResult());
        // `position` indexes the current `list`. After filtering, it is the row's place among the
        // matches, not among all favourites.
        row.setOnClickListener(view -> fragment.itemClicked(position));
        row.findViewById(R.id.btnRemove).setOnClickListener(view -> {
            // ModelSearches does not override equals, so this removes this exact object from the
            // snapshot. An equal-looking copy would not be removed.
            all.remove(item);
            fragment.removeFromDb(position);
            fragment.dataSetChanged();
        });
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Query and fields are lowercased with Locale.ROOT, so "GAT" matches the result
                // "gato". An empty query matches every item, because contains("") is always true.
                String text = constraint.toString().toLowerCase(Locale.ROOT);
                List<ModelSearches> found = new ArrayList<>();
                for (ModelSearches item : all) {
                    if (item.getKeyWord().toLowerCase(Locale.ROOT).contains(text)
                            || item.getResult().toLowerCase(Locale.ROOT).contains(text)) {
                        found.add(item);
                    }
                }
                // performFiltering runs on the Filter's worker thread, so it only reads `all` and
                // builds a new list.
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread, where it is safe to replace the shown
                // rows and notify the ListView.
                list.clear();
                list.addAll((List<ModelSearches>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
