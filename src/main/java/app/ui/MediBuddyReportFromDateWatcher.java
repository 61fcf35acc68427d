package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.util.AppUtils;

import in.lorvitor.app.R;

/**
 * Re-fetches the report on every text change once both date checks pass.
 */
public class MediBuddyReportFromDateWatcher implements TextWatcher {
    private final MediBuddyReportFragment fragment;

    public MediBuddyReportFromDateWatcher(MediBuddyReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // If either date check fails, a message is shown and no fetch is made.
        if (AppUtils.isEmpty(fragment.fromDateField)) {
            AppUtils.showToast(fragment.context, R.string.Fill_all_fields, fragment.context, 0);
        } else if (AppUtils.isEmpty(fragment.toDateField)) {
            AppUtils.showToast(fragment.context, R.string.Fill_all_fields, fragment.context, 0);
        } else {
            // List and error panel are hidden and the shimmer restarted before each fetch.
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.reportRecycler.setVisibility(View.GONE);
            fragment.shimmerTransactions.setVisibility(View.VISIBLE);
            fragment.shimmerTransactions.startShimmer();

            fragment.fetchReport();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
