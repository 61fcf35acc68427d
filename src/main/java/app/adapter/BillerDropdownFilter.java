package app.adapter;

import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The search of a dropdown sheet: keeps the options whose text contains the typed text, in any case. */
public class BillerDropdownFilter extends Filter {
    public final List<?> items;
    public final RecyclerView.Adapter<?> adapter;

    public BillerDropdownFilter(BillerDropdownAdapter adapter) {
        this(adapter.originalItems, adapter);
    }

    BillerDropdownFilter(List<?> items, RecyclerView.Adapter<?> adapter) {
        this.items = items;
        this.adapter = adapter;
    }

    /** The text of an option that the search looks in. */
    protected String text(Object item) {
        return String.valueOf(item);
    }

    /** Shows kept as the options. */
    @SuppressWarnings("unchecked")
    protected void show(List<?> kept) {
        ((BillerDropdownAdapter) adapter).displayedItems = (List<String>) kept;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        String query = text.toString().trim().toLowerCase(Locale.ROOT);
        ArrayList<Object> kept = new ArrayList<>();
        for (Object item : items) {
            if (text(item).toLowerCase(Locale.ROOT).contains(query)) kept.add(item);
        }
        FilterResults results = new FilterResults();
        results.values = kept;
        results.count = kept.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence text, FilterResults results) {
        show((List<?>) results.values);
        adapter.notifyDataSetChanged();
    }
}
