package app.adapter;

import android.widget.Filter;

import java.util.ArrayList;

import app.model.WalletAccount;

/** Keeps the withdrawal accounts whose name, number, bank or IFSC contains the search text. */
public class UserAccountFilter extends Filter {
    public final UserAccountAdapter adapter;

    public UserAccountFilter(UserAccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        results.values = WalletAccountFilter.matching(adapter.accounts, constraint);
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredAccounts = (ArrayList<WalletAccount>) results.values;
        adapter.notifyDataSetChanged();
    }
}
