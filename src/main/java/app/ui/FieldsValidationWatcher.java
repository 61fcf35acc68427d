/*
 * On every text change, checks that both date fields of the InsuranceSupportFragment are filled;
 * if either is empty it shows a Fill_all_fields toast, otherwise it collects the search text, both
 * dates and the status of the checked filter chip and asks the fragment to reload its reports.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

import app.common.AppUtils;

public class FieldsValidationWatcher implements TextWatcher {

    public final InsuranceSupportFragment fragment;

    public FieldsValidationWatcher(InsuranceSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        String orderId = "", fromDate = "", toDate = ""; int status;
        // Runs on each keystroke, so the toast can appear repeatedly while a date field is still
        // blank.
        if (AppUtils.isEmpty(fragment.fromDateView) || AppUtils.isEmpty(fragment.toDateView)) {
            Context appContext = InsuranceSupportFragment.appContext;
            AppUtils.showToast(appContext, R.string.Fill_all_fields, appContext, 0);
        } else {
            // Resets the static InsuranceSupportFragment.statusFilter to false and passes that same value to
            // loadReports.
            Boolean statusFilter = InsuranceSupportFragment.statusFilter = Boolean.FALSE;
            orderId = AppUtils.textOf(fragment.searchView);
            fromDate = AppUtils.inputTextOf(fragment.fromDateView);
            toDate = AppUtils.inputTextOf(fragment.toDateView);
            // The status is taken from whichever chip is checked at the moment of the change.
            status = fragment.chipToStatus(fragment.filterChipGroup.getCheckedChipId());
            fragment.loadReports(statusFilter, orderId, fromDate, toDate, status);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
