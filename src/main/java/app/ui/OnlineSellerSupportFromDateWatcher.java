package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

import app.common.AppUtils;

/**
 * Re-runs the report search on every text change of the watched field, but only once both dates
 * are filled in.
 */
public class OnlineSellerSupportFromDateWatcher implements TextWatcher {

    public final OnlineSellerSupportFragment form;

    public OnlineSellerSupportFromDateWatcher(OnlineSellerSupportFragment f) {
        this.form = f;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!AppUtils.isTextEmpty(form.fromDate) && !AppUtils.isTextEmpty(form.toDate)) {
            // searchActive is reset to FALSE before being passed, so this search never runs in the
            // active-search mode.
            OnlineSellerSupportFragment.searchActive = Boolean.FALSE;
            form.searchReports(OnlineSellerSupportFragment.searchActive, AppUtils.textOf(form.searchView), AppUtils.stringOf(form.fromDate)
                    , AppUtils.stringOf(form.toDate), form.chipIdToStatus(form.statusChips.getCheckedChipId()));
        } else {
            AppUtils.showToast(form.context, R.string.Fill_all_fields, form.context, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
