package app.adapter;

import android.widget.Filter;

import app.model.Bank;

import java.util.ArrayList;
import java.util.List;

/** Narrows the bank list to the banks whose name contains the typed text (any case). */
public final class BankFilter extends Filter {
    final BankListAdapter adapter;

    public BankFilter(BankListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        String query = text == null ? "" : text.toString().trim().toLowerCase();
        List<Bank> matches = new ArrayList<>();
        for (Bank bank : adapter.items) {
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
        adapter.filteredItems = (List<Bank>) results.values;
        adapter.notifyDataSetChanged();
    }
}
