package app.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.model.IncomeRange;

/** Keeps the entries whose name contains the typed text (any case); empty text keeps all. */
public class BillerFilter extends Filter {
    public final IncomeRangeAdapter adapter;

    public BillerFilter(IncomeRangeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        List<IncomeRange> kept = new ArrayList<>();
        for (IncomeRange item : adapter.items) {
            if (String.valueOf(item.billerName).toLowerCase().contains(text.toString().toLowerCase())) kept.add(item);
        }
        FilterResults results = new FilterResults();
        results.values = kept;
        results.count = kept.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence text, FilterResults results) {
        adapter.items_short = (List<IncomeRange>) results.values;
        adapter.notifyDataSetChanged();
    }
}
