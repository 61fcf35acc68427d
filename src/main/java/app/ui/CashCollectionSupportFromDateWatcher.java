package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

import common.util.AppUtils;

/**
 * Reruns the cash-collection complaint search on every text change of the watched field.
 */
public class CashCollectionSupportFromDateWatcher implements TextWatcher {

    public final CashCollectionSupportFragment form;

    public CashCollectionSupportFromDateWatcher(CashCollectionSupportFragment form) {
        this.form = form;
    }

    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both dates are required. Otherwise the "fill all fields" message appears on each
        // keystroke.
        if (!AppUtils.isTextEmpty(form.fromDateView) && !AppUtils.isTextEmpty(form.toDateView)) {
            // Resets the shared static flag to FALSE and passes that same value to the search.
            Boolean refresh = CashCollectionSupportFragment.refresh = Boolean.FALSE;
            form.searchReports(refresh, AppUtils.getSearchText(form.searchView), AppUtils.getTrimmedText(form.fromDateView), AppUtils.getTrimmedText(form.toDateView),
                    form.mapChipToStatus(form.filterChips.getCheckedChipId()));
        } else {
            Context appContext = CashCollectionSupportFragment.appContext;
            AppUtils.showResMessage(appContext, R.string.Fill_all_fields, appContext, 0);

        }
    }

}
