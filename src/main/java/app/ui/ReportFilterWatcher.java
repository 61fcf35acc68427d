package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

import support.util.AppUtils;

/**
 * Refetches reports on every text change, using the current search text, date range and checked
 * chip status.
 */
public class ReportFilterWatcher implements TextWatcher {
    public final SupportReportsFragment owner;

    public ReportFilterWatcher(SupportReportsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(final CharSequence searchText, int i, int i1, int i2) {
        // While either date is empty, each keystroke only shows a toast and no fetch is made.
        if (AppUtils.isEmpty(owner.fromDateView) || AppUtils.isEmpty(owner.toDateView)) {

            AppUtils.showToast(SupportReportsFragment.appContext, R.string.Fill_all_fields, SupportReportsFragment.appContext, 0);
        } else {
            SupportReportsFragment.searchStatus = false;
            owner.fetchReports(SupportReportsFragment.searchStatus, AppUtils.getText(owner.searchView),
                    AppUtils.getTextOf(owner.fromDateView), AppUtils.getTextOf(owner.toDateView), owner.chipIdToStatus(owner.chipGroup.getCheckedChipId()));


        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
