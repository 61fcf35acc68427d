/*
 * Reloads PrePaidSupportFragment's report list on each text change of the field it watches. The
 * reload uses the fragment's search text, both dates and the status mapped from its checked chip.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.AppUtils;

import in.lorvitor.app.R;

/**
 * Same search trigger as PanCardSupportDateRangeWatcher, but for PrePaidSupportFragment. It uses the
 * fragment's own context field.
 */
public class ReportSearchWatcher implements TextWatcher {

    public final PrePaidSupportFragment parentFragment;

    public ReportSearchWatcher(PrePaidSupportFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The search is skipped when isEmpty holds for either date field.
        if (AppUtils.isEmpty(parentFragment.fromDateView) || AppUtils.isEmpty(parentFragment.toDateView)) {
            // onTextChanged fires once per edit, so typing while a date is missing raises this
            // toast on each keystroke.
            AppUtils.showToast(parentFragment.context, R.string.Fill_all_fields, parentFragment.context, 0);
        } else {
            // The chained assignment resets the fragment's static searchFlag to false and passes
            // that same value on to searchReports.
            Boolean searchFlag = PrePaidSupportFragment.searchFlag = Boolean.FALSE;
            parentFragment.searchReports(searchFlag, AppUtils.fieldString(parentFragment.searchView),
                    AppUtils.fieldString(parentFragment.fromDateView), AppUtils.fieldString(parentFragment.toDateView),
                    parentFragment.mapChipToStatus(parentFragment.filterChipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
