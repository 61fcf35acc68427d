package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import common.util.AppUtils;

import in.lorvitor.app.R;

/*
Text Watcher that restarts the report fetch when a date field changes, provided both dates are filled
 */


public class InsuranceReportDateRangeWatcher implements TextWatcher {

    public final InsuranceReportFragment form;

    public InsuranceReportDateRangeWatcher(InsuranceReportFragment form) {

        this.form = form;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every keystroke in either date field. While one date is still empty only a toast is
     * shown, so a half-filled pair never starts a fetch.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (AppUtils.isTextEmpty(form.fromDateInput) || AppUtils.isTextEmpty(form.toDateInput)) {
            AppUtils.showToast(form.context, R.string.Fill_all_fields, form.context, 0);
        } else {
            // The error panel and list are hidden before fetchReport so that only the loading
            // placeholder is visible while it runs.
            form.errorLayout.setVisibility(View.GONE);
            form.recyclerView.setVisibility(View.GONE);
            form.shimmerLayout.setVisibility(View.VISIBLE);
            form.shimmerLayout.startShimmer();
            form.fetchReport();
        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
