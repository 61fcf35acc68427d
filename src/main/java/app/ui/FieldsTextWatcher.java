/*
 * Watches AepsReportFragment fields and starts a report fetch on each text change. If either date
 * field is empty it shows a "fill all fields" toast and stops. Otherwise it hides the error view
 * and the list, starts the shimmer and calls fetchReport.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;

import in.lorvitor.app.R;

public class FieldsTextWatcher implements TextWatcher {
    public final AepsReportFragment host;

    public FieldsTextWatcher(AepsReportFragment host) {
        this.host = host;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both dates must be filled. Because this runs on every change, each edit after both are
        // set starts another fetch.
        if (AppUtils.isEmptyEditText(host.fromDateField) || AppUtils.isEmptyEditText(host.toDateField)) {
            AppUtils.showToast(host.context, R.string.Fill_all_fields, host.context, Toast.LENGTH_SHORT);
            return;
        }

        // The error view and list are hidden and the shimmer started before the fetch, so only the
        // placeholder shows while it runs.
        host.errorLayout.setVisibility(View.GONE);
        host.recyclerView.setVisibility(View.GONE);
        host.shimmerLayout.setVisibility(View.VISIBLE);
        host.shimmerLayout.startShimmer();
        host.fetchReport();
    }
}
