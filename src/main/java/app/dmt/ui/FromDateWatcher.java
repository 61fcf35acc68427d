package app.dmt.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.util.AppUtils;

/** A changed report date reloads the report when both dates are set. */
public class FromDateWatcher implements TextWatcher {
    public final DmtReportFragment fragment;

    public FromDateWatcher(DmtReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.recyclerView == null || AppUtils.isEmpty(fragment.fromDateInput) || AppUtils.isEmpty(fragment.toDateInput)) return;
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.shimmerLayout.setVisibility(View.VISIBLE);
        fragment.shimmerLayout.startShimmer();
        fragment.fetchReports();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
