package app.landelix.complaint;

import androidx.appcompat.widget.SearchView;

import in.lorvitor.app.landelix.activity.BankListActivity;

/** Filters the Aadhaar Pay bank list as the agent types. */
public final class BankSearchQueryListener implements SearchView.OnQueryTextListener {
    public final BankListActivity activity;

    public BankSearchQueryListener(BankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String text) {
        if (activity.adapter != null) activity.adapter.getFilter().filter(text);
        return true;
    }
}
