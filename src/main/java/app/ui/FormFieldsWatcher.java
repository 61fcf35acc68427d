/*
 * On every text change, checks that both date inputs of the MPosSaleReportFragment are filled; if
 * not it shows a Fill_all_fields toast, otherwise it hides the error view and list, starts the
 * shimmer loading placeholder and asks the fragment to load its report.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import in.lorvitor.app.R;

import app.common.AppUtils;

public class FormFieldsWatcher implements TextWatcher {

    public final MPosSaleReportFragment fragment;

    public FormFieldsWatcher(MPosSaleReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        if (AppUtils.isEmpty(fragment.fromDateInput) || AppUtils.isEmpty(fragment.toDateInput)) {
            Context appContext = fragment.context;
            AppUtils.showToast(appContext, R.string.Fill_all_fields, appContext, 0);
        } else {
            // The error view and list are hidden and the shimmer started before loadReport, so the
            // loading state is visible while the report loads.
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.shimmerLayout.setVisibility(View.VISIBLE);
            fragment.shimmerLayout.startShimmer();
            fragment.loadReport();

        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
