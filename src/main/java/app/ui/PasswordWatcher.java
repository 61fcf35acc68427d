/*
 * Reloads the reports list of a SearchableListFragment on every text change. It reads the search
 * text, both date fields and the status mapped from the checked chip. It refuses to load, with a
 * toast, when either date field is empty.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

import app.util.AppUtils;

public class PasswordWatcher implements TextWatcher {
    public final SearchableListFragment fragment;

    public PasswordWatcher(SearchableListFragment searchableListFragment) {
        this.fragment = searchableListFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Reports reload on every keystroke. If the isEmpty check flags either date field, the
     * Fill_all_fields message is shown and nothing loads.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (AppUtils.isEmpty(this.fragment.fromDateField) || AppUtils.isEmpty(this.fragment.toDateField)) {
            AppUtils.showToast(SearchableListFragment.appContext, R.string.Fill_all_fields, SearchableListFragment.appContext, 0);
            return;
        }
        // includeResolved is static, so this reset to false also changes what every other
        // SearchableListFragment instance sees.
        SearchableListFragment.includeResolved = Boolean.valueOf(false);
        SearchableListFragment searchableListFragment = this.fragment;
        searchableListFragment.loadReports(SearchableListFragment.includeResolved, AppUtils.fieldString(searchableListFragment.searchView), AppUtils.fieldString(this.fragment.fromDateField), AppUtils.fieldString(this.fragment.toDateField), this.fragment.mapChipToStatus(this.fragment.statusChips.getCheckedChipId()));
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
