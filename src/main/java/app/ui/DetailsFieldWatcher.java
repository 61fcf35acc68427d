/*
 * Text watcher that reloads the owner's report whenever a date input changes, but only once both
 * date inputs hold text. On a change it swaps the owner's error panel and list for a running
 * shimmer and then calls fetchReport. While either date is empty, each change only shows a
 * fill-all-fields toast. The before and after callbacks do nothing.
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
public class DetailsFieldWatcher implements TextWatcher {

    public final AepsSellerReportFragment owner;

    public DetailsFieldWatcher(AepsSellerReportFragment activity) {
        owner = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // checking if relevant data is provided
        if (!AppUtils.isEmpty(owner.fromDateInput) &&
                !AppUtils.isEmpty(owner.toDateInput)) {
            owner.errorLayout.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.shimmerLayout.setVisibility(View.VISIBLE);
            owner.shimmerLayout.startShimmer();
            owner.fetchReport();
        } else {
            AppUtils.showToast(owner.context, R.string.Fill_all_fields, owner.context, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
