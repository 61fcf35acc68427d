/*
 * The fragment is held, and its views are read again on each change, so the dates and chip in use
 * are always the current ones.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import common.AppUtils;

import in.lorvitor.app.R;

/**
 * Each keystroke with both dates set reloads InsuranceSupportFragment reports with the query, dates and chip
 * status. If either date is empty it only shows a toast.
 */
public class DepositFormTextWatcher implements TextWatcher {

    public final InsuranceSupportFragment form;

    public DepositFormTextWatcher(InsuranceSupportFragment inputFragment) {
        form = inputFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs in onTextChanged, during the edit, and so fires once per keystroke or paste.
        if (AppUtils.isEmpty(form.fromDateView) || AppUtils.isEmpty(form.toDateView)) {
            AppUtils.showToast(InsuranceSupportFragment.appContext, R.string.Fill_all_fields, InsuranceSupportFragment.appContext, 0);
        } else {
            // The static statusFilter is overwritten with false and then passed, so loads started
            // from this watcher never use a true value left by other code.
            InsuranceSupportFragment.statusFilter = false;
            form.loadReports(InsuranceSupportFragment.statusFilter,
                    AppUtils.queryText(form.searchView),
                    AppUtils.fieldText(form.fromDateView),
                    AppUtils.fieldText(form.toDateView),
                    form.chipToStatus(form.filterChipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
