package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.AppUtils;

import in.lorvitor.app.R;

public class MerchantLoanSupportToDateWatcher implements TextWatcher {
    public final ComplaintsFragment owner;

    public MerchantLoanSupportToDateWatcher(ComplaintsFragment complaintsFragment) {
        owner = complaintsFragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change starts a new search, but only when the check on both date views
        // passes. Otherwise the Fill_all_fields message is requested again on each keystroke.
        if (!AppUtils.isEmpty(owner.fromDateView) && !AppUtils.isEmpty(owner.toDateView)) {
            // Resets the shared static flag and passes that same value to the search.
            Boolean flag = ComplaintsFragment.isService = Boolean.FALSE;
            owner.searchReports(flag, AppUtils.fieldString(owner.searchView), AppUtils.fieldString(owner.fromDateView), AppUtils.fieldString(owner.toDateView), owner.chipIdToStatus(owner.chipStatus.getCheckedChipId()));
        } else {
            AppUtils.showToast(owner.context, R.string.Fill_all_fields, owner.context, 0);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
