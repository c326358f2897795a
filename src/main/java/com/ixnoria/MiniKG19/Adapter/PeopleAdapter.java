/*
 * Backs an auto-complete dropdown of People. The filter keeps names that contain the typed text,
 * ignoring case, and each shown name has the query highlighted. The adapter's list starts as the
 * given items. Each filter pass with matches clears that list and refills it with the matches,
 * while tempItems keeps the full set to search. publishResults sets mQuery and getView reads it,
 * so highlighting follows the last query that produced matches.
 */
package com.ixnoria.MiniKG19.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixnoria.MiniKG19.Models.People;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.Normalizer;
import com.ixnoria.MiniKG19.helper.QueryHighlighter;

import java.util.ArrayList;
import java.util.List;

public class PeopleAdapter extends ArrayAdapter<People> {
    Context context;
    int resource, textViewResourceId;
    /**
     * items is the same list object given to super, so the adapter's clear() and add() change it
     * too. getView reads rows from it by position.
     */
    List<People> items, tempItems, suggestions;
    String mQuery;
    QueryHighlighter mQueryHighlighter;

    public PeopleAdapter(Context context, int resource, int textViewResourceId, List<People> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        // separate copy, so filtering still sees every entry after the adapter list is cleared
        tempItems = new ArrayList<People>(items);
        suggestions = new ArrayList<People>();
        // Built once and reused for every row that getView fills.
        mQueryHighlighter = new QueryHighlighter().setQueryNormalizer(QueryHighlighter.QueryNormalizer.FOR_SEARCH);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused when supplied, and item_spiner is inflated only when
        // convertView is null.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_spiner, parent, false);
        }
        People people = items.get(position);
        if (people != null) {
            TextView lblName = view.findViewById(R.id.lbl_name);
            // If the row has no lbl_name view, it is returned unchanged.
            if (lblName != null)
                mQueryHighlighter.setText(lblName, people.getName(), mQuery);

        }
        return view;
    }

    @Override
    public Filter getFilter() {
        // The same Filter instance is returned on every call, so every query typed into the view
        // goes through nameFilter.
        return nameFilter;
    }

    /**
     * Filtering runs on a worker thread and fills a new suggestions list on each pass, so a list
     * that publishResults still reads on the UI thread is never changed under it.
     */
    Filter nameFilter = new Filter() {
        // The string this returns is what the text field receives when the user picks a
        // suggestion.
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((People) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty FilterResults with count 0. publishResults ignores
            // these, so the previous suggestions stay.
            if (constraint != null) {
                suggestions = new ArrayList<People>();
                Normalizer.forSearch(constraint);
                for (People people : tempItems) {
                    // Note: change the "contains" to "startsWith" to only begin with search constraint.
                    if (people.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<People> filterList = (ArrayList<People>) results.values;
            // Only a result with at least one match replaces the list. A query with no match
            // leaves the earlier suggestions and mQuery unchanged.
            if (results != null && results.count > 0) {
                clear();
                // Stored so that the next getView calls highlight this query in each name.
                mQuery = constraint != null ? constraint.toString() : null;
                for (People people : filterList) {
                    add(people);
                    notifyDataSetChanged();
                }
            }
        }
    };

}
