package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.common.CommonUtils;

import in.lorvitor.app.R;

/**
 * Runs on every text change and starts a report load only when both fromDate and toDate are
 * non-empty; otherwise it shows a "fill all fields" toast.
 */
public class CashCollectionReportFromDateWatcher implements TextWatcher {

    public final CashCollectionReportFragment fragment;

    public CashCollectionReportFromDateWatcher(CashCollectionReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!CommonUtils.isEmpty(fragment.fromDate) &&
                !CommonUtils.isEmpty(fragment.toDate)){

            // Error view and list are hidden so only the shimmer placeholder shows while the
            // report loads.
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.reportRecycler.setVisibility(View.GONE);

            fragment.shimmerLayout.setVisibility(View.VISIBLE);
            fragment.shimmerLayout.startShimmer();
            fragment.loadReports(fragment.serviceId);
        }
        else {

            CommonUtils.showToast(fragment.context, R.string.Fill_all_fields, fragment.context, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
