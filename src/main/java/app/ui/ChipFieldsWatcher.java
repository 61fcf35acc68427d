/*
 * Reloads the payout reports on every text change in a watched field, but only when both date
 * fields of the owner PayoutFormFragment hold text. Otherwise it shows a short "fill all fields"
 * toast. The request is built from the owner's search text, the two date values and the status
 * mapped from the checked chip.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.helper.AppUtils;

import in.lorvitor.app.R;

public class ChipFieldsWatcher implements TextWatcher {
    public final PayoutFormFragment owner;

    public ChipFieldsWatcher(PayoutFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
        if (!AppUtils.isEmpty(owner.fromDateEditText) && !AppUtils.isEmpty(owner.toDateEditText)) {
            // The shared static flag is reset just before the call, so fetchReports always
            // receives false from this watcher.
            PayoutFormFragment.searchTriggered = false;
            owner.fetchReports(PayoutFormFragment.searchTriggered
                    , AppUtils.getText(owner.searchEditText)
                    , AppUtils.getTextValue(owner.fromDateEditText)
                    , AppUtils.getTextValue(owner.toDateEditText)
                    , owner.chipIdToStatus(owner.chipGroup.getCheckedChipId()));
        } else {
            AppUtils.showToast(PayoutFormFragment.context, R.string.Fill_all_fields, PayoutFormFragment.context,Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
