/*
 * Watches a date field of WithdrawReportFragment. On every text change it refetches the withdraw
 * report once both the from and to dates are filled, showing the shimmer placeholder meanwhile.
 * Otherwise it asks the user to fill all fields.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.common.AppUtils;

import in.lorvitor.app.R;

public class ValidationWatcher implements TextWatcher {
    public final WithdrawReportFragment owner;

    public ValidationWatcher(WithdrawReportFragment validatedFragment) {
        this.owner = validatedFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke or programmatic change. A fetch starts on each change while both
        // dates hold text, and a toast appears on each change while either date is empty.
        if (!AppUtils.isEmpty(owner.fromDateInput)
                && !AppUtils.isEmpty(owner.toDateInput)) {
            // The error view and the list are hidden, leaving only the shimmer visible, before the
            // fetch starts.
            owner.errorLayout.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.shimmerLayout.setVisibility(View.VISIBLE);
            owner.shimmerLayout.startShimmer();
            owner.fetchWithdrawReport();
        } else {
            AppUtils.showToast(owner.context,
                    R.string.Fill_all_fields,
                    owner.context,
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
