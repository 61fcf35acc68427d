/*
 * Text watcher that reruns the payout report query of its PayoutFormFragment on each text change.
 * It runs the query only when both date fields are filled, and otherwise shows a "fill all fields"
 * toast. The query uses the owner's search text, both dates and the status mapped from the checked
 * chip.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class PayoutFormWatcher implements TextWatcher {
    public final PayoutFormFragment owner;

    public PayoutFormWatcher(PayoutFormFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!AppUtils.isEmptyField(owner.fromDateEditText) && !AppUtils.isEmptyField(owner.toDateEditText)) {
            // Resets the fragment's static flag to FALSE and passes that same value to
            // fetchReports.
            Boolean searchTriggered = PayoutFormFragment.searchTriggered = Boolean.FALSE;
            String customerNumber = AppUtils.getSearchText(owner.searchEditText);
            String fromDate = AppUtils.getFieldText(owner.fromDateEditText);
            String toDate = AppUtils.getFieldText(owner.toDateEditText);
            int chipCheckedId = owner.chipGroup.getCheckedChipId();
            // chipIdToStatus turns the checked chip's view id into the status value the query
            // expects.
            int chipChecked = owner.chipIdToStatus(chipCheckedId);
            owner.fetchReports(searchTriggered, customerNumber, fromDate, toDate, chipChecked);
        } else {
            // Uses the fragment class's static context, not a context taken from owner.
            Context context = PayoutFormFragment.context;
            AppUtils.showToast(context, R.string.Fill_all_fields, context, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
