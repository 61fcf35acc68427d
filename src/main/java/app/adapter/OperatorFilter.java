package app.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.model.OperatorItem;

/** Keeps the operators whose name contains the typed text (any case); empty text keeps all. */
public class OperatorFilter extends Filter {
    public final OperatorSheetAdapter adapter;

    public OperatorFilter(OperatorSheetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        List<OperatorItem> kept = new ArrayList<>();
        for (OperatorItem operator : adapter.items) {
            if (String.valueOf(operator.name).toLowerCase().contains(text.toString().toLowerCase())) kept.add(operator);
        }
        FilterResults results = new FilterResults();
        results.values = kept;
        results.count = kept.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence text, FilterResults results) {
        adapter.filteredItems = (List<OperatorItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
