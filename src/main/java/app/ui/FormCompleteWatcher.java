/*
 * Starts a fresh PAN card report fetch each time the watched text changes, but only when both date
 * fields on the form hold text. Otherwise it shows a toast asking the user to fill all fields.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import in.lorvitor.app.R;

import app.common.AppUtils;

public class FormCompleteWatcher implements TextWatcher {

    public final PanCardReportFragment form;

    public FormCompleteWatcher(PanCardReportFragment f) {
        this.form = f;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // This runs on every change to the watched field, so each edit made while both dates are
        // set triggers another fetchReport. The error view and list are hidden and the shimmer is
        // started first, so only the placeholder shows while loading.
        if (!AppUtils.isTextEmpty(form.fromDate) && !AppUtils.isTextEmpty(form.toDate)) {
            form.errorLayout.setVisibility(View.GONE);
            form.recyclerView.setVisibility(View.GONE);
            form.shimmerLayout.setVisibility(View.VISIBLE);
            form.shimmerLayout.startShimmer();
            form.fetchReport();
        } else {
            AppUtils.showToast(form.context, R.string.Fill_all_fields, form.context, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
