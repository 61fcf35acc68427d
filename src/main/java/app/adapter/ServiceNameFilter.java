package app.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model.CustomerItem;

/** The search of the service sheet: keeps the services whose name contains the typed text, in any case. */
public class ServiceNameFilter extends Filter {
    public final ServiceBottomSheetAdapter adapter;

    public ServiceNameFilter(ServiceBottomSheetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        String query = text.toString().trim().toLowerCase(Locale.ROOT);
        ArrayList<CustomerItem> kept = new ArrayList<>();
        for (CustomerItem item : adapter.items) {
            if (item.name.toLowerCase(Locale.ROOT).contains(query)) kept.add(item);
        }
        FilterResults results = new FilterResults();
        results.values = kept;
        results.count = kept.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence text, FilterResults results) {
        adapter.filteredItems = (List<CustomerItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
