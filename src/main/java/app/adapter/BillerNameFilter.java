package app.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.model.DataItem;

/** Keeps the relationships whose name contains the typed text (any case); empty text keeps all. */
public class BillerNameFilter extends Filter {
    public final RelationshipSavingAccountAdapter adapter;

    public BillerNameFilter(RelationshipSavingAccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        List<DataItem> kept = new ArrayList<>();
        for (DataItem item : adapter.items) {
            if (String.valueOf(item.name).toLowerCase().contains(text.toString().toLowerCase())) kept.add(item);
        }
        FilterResults results = new FilterResults();
        results.values = kept;
        results.count = kept.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence text, FilterResults results) {
        adapter.filteredItems = (List<DataItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
