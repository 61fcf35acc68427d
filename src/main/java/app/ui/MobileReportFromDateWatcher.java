package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.util.AppUtils;

import in.lorvitor.app.R;

public class MobileReportFromDateWatcher implements TextWatcher {
    public final MobileReportFragment owner;

    public MobileReportFromDateWatcher(MobileReportFragment rechargeFormFragment) {
        owner = rechargeFormFragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit refetches the report only when both date inputs pass the check. The error
        // panel and the list are hidden and the shimmer is shown before fetching, so old rows
        // never sit under the loader.
        if (!AppUtils.isEmpty(owner.fromDateInput) && !AppUtils.isEmpty(owner.toDateInput)) {
            owner.errorLayout.setVisibility(View.GONE);
            owner.reportList.setVisibility(View.GONE);
            owner.loadingShimmer.setVisibility(View.VISIBLE);
            owner.loadingShimmer.startShimmer();
            owner.fetchReport();

        } else {
            AppUtils.showToast(owner.context, R.string.Fill_all_fields, owner.context, 0);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
