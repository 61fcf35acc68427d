/*
 * Reloads the payout report list each time the watched text changes, using the search text, both
 * trimmed dates and the status of the checked chip; if either date field is empty, it only shows a
 * Fill_all_fields toast.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class ReportFilterTextWatcher implements TextWatcher {
    public final PayoutSupportFragment form;

    public ReportFilterTextWatcher(PayoutSupportFragment form) {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* Empty Body */ }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (AppUtils.isEmpty(form.fromDateEdit) || AppUtils.isEmpty(form.toDateEdit)) {
            AppUtils.showToast(PayoutSupportFragment.appContext,
                    R.string.Fill_all_fields, PayoutSupportFragment.appContext, Toast.LENGTH_SHORT);
        } else {
            // The static filterFlag is reset to false before it is passed, so every text-triggered
            // load runs with it false.
            PayoutSupportFragment.filterFlag = false;
            form.loadReports(PayoutSupportFragment.filterFlag, AppUtils.textOf(form.searchEdit),
                    AppUtils.trimmedTextOf(form.fromDateEdit), AppUtils.trimmedTextOf(form.toDateEdit),
                    form.chipIdToStatus(form.statusChips.getCheckedChipId()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) { /* Empty Body */ }
}
