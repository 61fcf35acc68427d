/*
 * Each edit of the watched field reloads the SearchableListFragment reports with the search text,
 * both dates and the status of the checked chip, but only when both date fields are filled;
 * otherwise it shows a toast.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import common.AppUtils;

import in.lorvitor.app.R;

public class ChipFormTextWatcher implements TextWatcher {
    public final SearchableListFragment form;

    public ChipFormTextWatcher(SearchableListFragment searchableListFragment) {
        form = searchableListFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check runs on every change, not once typing ends, so each keystroke with a date
        // missing shows another toast.
        if (AppUtils.isEmpty(form.fromDateField) || AppUtils.isEmpty(form.toDateField)) {
            AppUtils.showToast(SearchableListFragment.appContext, R.string.Fill_all_fields, SearchableListFragment.appContext, 0);
        } else {
            // The shared static flag is reset to false before it is passed, so every load started
            // by typing uses false, whatever an earlier load set.
            SearchableListFragment.includeResolved = false;
            form.loadReports(SearchableListFragment.includeResolved,
                    AppUtils.queryText(form.searchView),
                    AppUtils.fieldText(form.fromDateField),
                    AppUtils.fieldText(form.toDateField),
                    form.mapChipToStatus(form.statusChips.getCheckedChipId()));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
