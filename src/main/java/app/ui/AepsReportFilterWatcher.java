/*
 * Reacts to each text change in a MobileReportFragment date field. It either warns with a toast or
 * puts the fragment into its loading state and calls fetchReport.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import shared.helper.AppUtils;

import in.lorvitor.app.R;

/**
 * Starts a report fetch on MobileReportFragment after every edit of a date field, once both
 * fields have text.
 */
public class AepsReportFilterWatcher implements TextWatcher {
    public final MobileReportFragment fragment;

    public AepsReportFilterWatcher(MobileReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every text change. If either field is empty, a toast appears and no fetch
        // starts.
        if (AppUtils.isEmpty(fragment.fromDateInput) || AppUtils.isEmpty(fragment.toDateInput)) {
            AppUtils.showToast(fragment.context, R.string.Fill_all_fields, fragment.context, 0);
        } else {
            // The error panel and list are hidden and the shimmer started before fetchReport, so
            // the loading view is on screen when the fetch begins.
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.reportList.setVisibility(View.GONE);
            fragment.loadingShimmer.setVisibility(View.VISIBLE);
            fragment.loadingShimmer.startShimmer();
            fragment.fetchReport();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
