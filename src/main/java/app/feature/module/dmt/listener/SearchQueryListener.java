package app.feature.module.dmt.listener;

import androidx.appcompat.widget.SearchView;

import in.lorvitor.app.dmt.activity.BankListScreen;

/** Narrows the bank list as the user types. */
public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final BankListScreen screen;

    public SearchQueryListener(BankListScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String text) {
        if (screen.adapter != null) screen.adapter.filter(text);
        return true;
    }
}
