package app.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The search of a dropdown sheet: keeps the options that contain the typed text, in any case. */
public class BillerDropdownFilter extends Filter {
    public final BillerDropdownAdapter adapter;

    public BillerDropdownFilter(BillerDropdownAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        String query = text.toString().trim().toLowerCase(Locale.ROOT);
        ArrayList<String> kept = new ArrayList<>();
        for (String item : adapter.originalItems) {
            if (item.toLowerCase(Locale.ROOT).contains(query)) kept.add(item);
        }
        FilterResults results = new FilterResults();
        results.values = kept;
        results.count = kept.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence text, FilterResults results) {
        adapter.displayedItems = (List<String>) results.values;
        adapter.notifyDataSetChanged();
    }
}
