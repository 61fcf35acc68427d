/*
 * Text watcher that reloads MPosSaleReportFragment's report as a date field changes. Each change
 * with both date fields filled hides the error panel and the list, starts the shimmer and calls
 * loadReport. If either field is empty, it only shows a toast.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.common.CommonUtils;

import in.lorvitor.app.R;

public class DateFilterWatcher implements TextWatcher {
    public final MPosSaleReportFragment report;

    public DateFilterWatcher(MPosSaleReportFragment report) {
        super();
        this.report = report;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Runs on every edit, so clearing a field mid-edit produces the toast rather than a
        // request.
        if (CommonUtils.isTextEmpty(this.report.fromDateInput) || CommonUtils.isTextEmpty(this.report.toDateInput)) {
            CommonUtils.showToast(this.report.context, R.string.Fill_all_fields, this.report.context, 0);
        } else {
            this.report.errorLayout.setVisibility(View.GONE);
            this.report.recyclerView.setVisibility(View.GONE);
            this.report.shimmerLayout.setVisibility(View.VISIBLE);
            this.report.shimmerLayout.startShimmer();
            this.report.loadReport();
        }
    }
}
