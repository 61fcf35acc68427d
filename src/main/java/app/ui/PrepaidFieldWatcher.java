/*
 * Text watcher that reloads the payout report when a date input changes and both date inputs hold
 * text. It hides the error panel and list, shows and starts the shimmer, then calls
 * loadPayoutReport. While either date is empty, each change shows a fill-all-fields toast instead.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.common.AppUtils;

import in.lorvitor.app.R;

/**
 * WATCHES FOR REQUIRED FIELD CHANGES IN VIEW
 */
public class PrepaidFieldWatcher implements TextWatcher {
    public final PayoutReportFragment2 owner;

    public PrepaidFieldWatcher(PayoutReportFragment2 instance) {
        owner = instance;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // checking if relevant data is provided
        if (!AppUtils.isEmpty(owner.etFromDate) &&
                !AppUtils.isEmpty(owner.etToDate)) {
            owner.errorLayout.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.shimmerLayout.setVisibility(View.VISIBLE);
            owner.shimmerLayout.startShimmer();
            // The dates only gate the reload; the value passed is the owner's reportDays field.
            owner.loadPayoutReport(owner.reportDays);
        } else {
            AppUtils.showToast(owner.context, R.string.Fill_all_fields, owner.context, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
