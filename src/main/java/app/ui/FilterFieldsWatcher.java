/*
 * Reloads the Paytm top-up report of a WalletTopUpPaytmReportFragment on every text change of a
 * watched field. It reads and switches the fragment's public views and date inputs directly.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

import app.common.CommonUtils;

public class FilterFieldsWatcher implements TextWatcher {
    public final WalletTopUpPaytmReportFragment owner;

    public FilterFieldsWatcher(WalletTopUpPaytmReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each change, so the toast repeats for every edit while either date input is
        // empty.
        if (CommonUtils.isEmpty(owner.fromDateInput) || CommonUtils.isEmpty(owner.toDateInput)) {
            CommonUtils.showToast(owner.context, R.string.Fill_all_fields, owner.context, Toast.LENGTH_SHORT);
        } else {

            // Error and list are hidden and the shimmer is started before loadReport, so the old
            // result does not show while the new one loads.
            owner.errorLayout.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.mShimmerLayout.setVisibility(View.VISIBLE);
            owner.mShimmerLayout.startShimmer();
            owner.loadReport(owner.requestCode);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
