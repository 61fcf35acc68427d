package app.dmt.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.AppUtils;
import app.util.DateUtils;

/** A changed complaint-list date searches again when both dates are set. */
public class FromDateTextWatcher implements TextWatcher {
    public final ComplaintReportFragment fragment;

    public FromDateTextWatcher(ComplaintReportFragment fragment) {
        this.fragment = fragment;
    }

    static void search(ComplaintReportFragment f) {
        if (f.reportList == null || AppUtils.isEmpty(f.fromDateField) || AppUtils.isEmpty(f.toDateField)) return;
        ComplaintReportFragment.reportStatusFlag = false;
        f.searchReports(ComplaintReportFragment.reportStatusFlag, AppUtils.textOf(f.searchView),
                DateUtils.toRequestDate(f.fromDateField.getText().toString().trim()),
                DateUtils.toRequestDate(f.toDateField.getText().toString().trim()),
                f.getStatusCode(f.statusChips.getCheckedChipId()));
    }

    @Override
    public void afterTextChanged(Editable s) {
        search(fragment);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
