package app.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

import app.model.WalletAccount;

/** Keeps the bank accounts of the sheet whose name, number, bank or IFSC contains the search text. */
public class WalletAccountFilter extends Filter {
    public final WalletAccountAdapter adapter;

    public WalletAccountFilter(WalletAccountAdapter adapter) {
        this.adapter = adapter;
    }

    /** The accounts matching text (all of them for an empty text). */
    static ArrayList<WalletAccount> matching(ArrayList<WalletAccount> accounts, CharSequence text) {
        String query = text == null ? "" : text.toString().trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) return accounts;
        ArrayList<WalletAccount> found = new ArrayList<>();
        for (WalletAccount a : accounts) {
            String all = (a.accountName + " " + a.accountNumber + " " + a.bankName + " " + a.ifscCode).toLowerCase(Locale.ROOT);
            if (all.contains(query)) found.add(a);
        }
        return found;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        results.values = matching(adapter.items, constraint);
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredItems = (ArrayList<WalletAccount>) results.values;
        adapter.notifyDataSetChanged();
    }
}
