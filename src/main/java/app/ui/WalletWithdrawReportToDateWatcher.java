package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import common.base.shared.helper.AppUtils;

import in.lorvitor.app.R;

/**
 * Re-runs the withdraw report fetch on any text change, but only when both the from and to date
 * inputs are non-empty.
 */
public class WalletWithdrawReportToDateWatcher implements TextWatcher {
    public final WithdrawReportFragment owner;

    public WalletWithdrawReportToDateWatcher(WithdrawReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!AppUtils.isEmpty(owner.fromDateInput) && !AppUtils.isEmpty(owner.toDateInput)) {
            owner.errorLayout.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.shimmerLayout.setVisibility(View.VISIBLE);
            owner.shimmerLayout.startShimmer();
            owner.fetchWithdrawReport();
        } else {
            // If either date is missing, each text change shows the fill-all-fields toast instead
            // of fetching.
            AppUtils.showToast(owner.context, R.string.Fill_all_fields, owner.context, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
