/*
 * Reloads the fragment's report whenever the watched text changes, as long as both date fields are
 * filled; otherwise it shows a toast asking for all fields.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class RequiredFieldsWatcher implements TextWatcher {

    public final CashDepositReportFragment referenceFragment;

    //#### constructor ####
    public RequiredFieldsWatcher(CashDepositReportFragment aepsReportFragment) {
        this.referenceFragment = aepsReportFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {

        // Runs on every text change, so each edit triggers this check and, when both dates are
        // present, a new loadReport call.
        if (AppUtils.isFieldEmpty(referenceFragment.fromDate) || AppUtils.isFieldEmpty(referenceFragment.toDate)) {
            AppUtils.showToast(referenceFragment.context, R.string.Fill_all_fields, referenceFragment.context, Toast.LENGTH_SHORT);
        } else {

            // The error view and list are hidden and the shimmer is started before loading, so
            // only the placeholder shows while the report loads.
            referenceFragment.errorLayout.setVisibility(View.GONE);
            referenceFragment.recyclerView.setVisibility(View.GONE);
            referenceFragment.shimmerLayout.setVisibility(View.VISIBLE);
            referenceFragment.shimmerLayout.startShimmer();

            referenceFragment.loadReport();

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
