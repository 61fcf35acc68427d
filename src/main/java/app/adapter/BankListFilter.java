package app.adapter;

import android.widget.Filter;

import app.data.AepsBank;

import java.util.ArrayList;
import java.util.List;

/** Narrows the bank list to the banks whose name contains the typed text (any case). */
public final class BankListFilter extends Filter {
    final AepsBankListAdapter adapter;

    public BankListFilter(AepsBankListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        String query = text == null ? "" : text.toString().trim().toLowerCase();
        List<AepsBank> matches = new ArrayList<>();
        for (AepsBank bank : adapter.originalBanks) {
            if (bank.name.toLowerCase().contains(query)) matches.add(bank);
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence text, FilterResults results) {
        adapter.filteredBanks = (List<AepsBank>) results.values;
        adapter.notifyDataSetChanged();
    }
}
