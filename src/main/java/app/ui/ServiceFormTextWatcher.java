/*
 * Each edit of the watched field, with both dates filled, puts PayoutReportFragment into its
 * loading state and fetches a report page; with a date missing it only shows a toast.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import common.AppUtils;

import in.lorvitor.app.R;

public class ServiceFormTextWatcher implements TextWatcher  {

    public final PayoutReportFragment form;

    public ServiceFormTextWatcher(PayoutReportFragment payoutReportFragment) {
        form = payoutReportFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (AppUtils.isEmpty(form.mFromDate) || AppUtils.isEmpty(form.mToDate)) {
            AppUtils.showToast(form.context, R.string.Fill_all_fields, form.context, 0);
        } else {
            // Only the shimmer is left visible before the fetch, so the reply handler can swap it
            // for the list or the error panel.
            form.errorLayout.setVisibility(View.GONE);
            form.recyclerView.setVisibility(View.GONE);
            form.shimmerLayout.setVisibility(View.VISIBLE);
            form.shimmerLayout.startShimmer();

            // The page is the fragment's current PageIndex, which this watcher never resets, so a
            // new search can start from a later page.
            form.fetchReport(form.PageIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
