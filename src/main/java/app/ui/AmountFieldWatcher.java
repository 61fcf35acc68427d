/*
 * Reloads the owner fragment's report whenever the watched text changes, but only when
 * AppUtils.isEmptyText reports neither date field empty; otherwise a short Fill_all_fields toast
 * appears. The before and after hooks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.common.AppUtils;

import in.lorvitor.app.R;

public class AmountFieldWatcher implements TextWatcher {

    public final MediBuddyReportFragment owner;

    public AmountFieldWatcher(MediBuddyReportFragment aepsReportFragment3Unused) {
        owner = aepsReportFragment3Unused;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        // This runs on every text change, so typing three characters with both dates set calls
        // fetchReport three times. The error and list views are hidden and the shimmer is started
        // first, so the loading state shows while the fetch runs.
        if (!AppUtils.isEmptyText(this.owner.fromDateField) && !AppUtils.isEmptyText(this.owner.toDateField)) {
            this.owner.errorLayout.setVisibility(View.GONE);
            this.owner.reportRecycler.setVisibility(View.GONE);
            this.owner.shimmerTransactions.setVisibility(View.VISIBLE);
            this.owner.shimmerTransactions.startShimmer();
            this.owner.fetchReport();
            return;
        }
        AppUtils.showToast(
                owner.context,
                R.string.Fill_all_fields,
                owner.context,
                Toast.LENGTH_SHORT
        );
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
