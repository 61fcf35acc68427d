package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import common.outline.OutlineHelper;

import in.lorvitor.app.R;

public class SavingAccountReportFromDateWatcher implements TextWatcher {
    public final SavingAccountReportFragment owner;

    public SavingAccountReportFromDateWatcher(SavingAccountReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every text change, so each edit either shows the fill-all-fields message or
        // starts a fresh report load for serviceId. In the second case the error and list are
        // hidden and the shimmer is shown first.
        if (OutlineHelper.isEmpty(owner.fromDateEdit) || OutlineHelper.isEmpty(owner.toDateEdit)) {
            Context ctx = owner.context;
            OutlineHelper.showToast(ctx, R.string.Fill_all_fields, ctx, 0);
        } else {
            owner.errorLayout.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.shimmerLayout.setVisibility(View.VISIBLE);
            owner.shimmerLayout.startShimmer();
            owner.loadReport(owner.serviceId);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Do nothing
    }
}
