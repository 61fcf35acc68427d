package core.app.shared.aeps.listener;

import androidx.appcompat.widget.SearchView;

import in.lorvitor.app.aeps.activity.BankListActivity;

/** Filters the bank list as the agent types. */
public final class BankSearchListener implements SearchView.OnQueryTextListener {
    final BankListActivity activity;

    public BankSearchListener(BankListActivity activity) {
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
