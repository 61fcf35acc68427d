/*
 * Each time the to-date text changes, it reloads the support reports if both date fields are
 * filled. The reload uses the search text, both trimmed dates and the status of the checked chip.
 * If either date is empty, it shows a fill-all-fields toast instead.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

import common.util.AppUtils;

public class ToDateTextWatcher implements TextWatcher {

    public final SupportReportsFragment host;

    public ToDateTextWatcher(SupportReportsFragment host){
        this.host=host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Runs on every change of the watched field, so each edit while both dates are set starts
        // a new load.
        if (!AppUtils.isViewEmpty(host.fromDateField) && !AppUtils.isViewEmpty(host.toDateField)) {

            // This also sets the static statusFilter to false for the whole fragment, not just
            // this call.
            Boolean fetchAll = SupportReportsFragment.statusFilter = Boolean.FALSE;

            String searchText = AppUtils.getSearchText(host.searchView);

            String fromDate = AppUtils.getTrimmedText(host.fromDateField);

            String toDate = AppUtils.getTrimmedText(host.toDateField);

            host.loadReports(fetchAll, searchText, fromDate, toDate, host.chipToStatus(host.filterChips.getCheckedChipId()));

        } else {
            // Shown through the fragment's static context for every change made while either date
            // field is empty.
            AppUtils.showToast(SupportReportsFragment.context, R.string.Fill_all_fields, SupportReportsFragment.context, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
