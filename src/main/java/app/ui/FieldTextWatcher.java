/*
 * Follows the same pattern for the cash deposit report. Every text change either reloads the
 * owner's report or, if fromDate or toDate is empty, shows a short Fill_all_fields toast. Only
 * onTextChanged has a body.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.common.AppUtils;

import in.lorvitor.app.R;

public class FieldTextWatcher implements TextWatcher {

    public final CashDepositReportFragment owner;

    public FieldTextWatcher(CashDepositReportFragment aepsReportFragment2Unused) {
        this.owner = aepsReportFragment2Unused;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        // Both dates must hold text. With one empty, nothing is loaded and the toast at the end
        // runs instead of the loading state.
        if (!AppUtils.isEmptyText(this.owner.fromDate) && !AppUtils.isEmptyText(this.owner.toDate)) {
            this.owner.errorLayout.setVisibility(View.GONE);
            this.owner.recyclerView.setVisibility(View.GONE);
            this.owner.shimmerLayout.setVisibility(View.VISIBLE);
            this.owner.shimmerLayout.startShimmer();
            // The shimmer is started before loadReport, so the loading state is already on screen
            // when the request begins.
            this.owner.loadReport();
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
