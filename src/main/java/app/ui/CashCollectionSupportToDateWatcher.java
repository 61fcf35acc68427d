package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.common.AppUtils;

import in.lorvitor.app.R;

/**
 * Watches a date or search field of CashCollectionSupportFragment; only onTextChanged acts, and it runs
 * on every edit.
 */
public class CashCollectionSupportToDateWatcher implements TextWatcher {
    public final CashCollectionSupportFragment owner;

    public CashCollectionSupportToDateWatcher(CashCollectionSupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Re-run the report search only when both date fields are filled in
        if (!AppUtils.isEmpty(owner.fromDateView)
                && !AppUtils.isEmpty(owner.toDateView)) {

            // refresh is static, so setting it here makes it false for every instance, not just
            // this owner, before it is passed along.
            CashCollectionSupportFragment.refresh = false;
            owner.searchReports(CashCollectionSupportFragment.refresh, AppUtils.getText(owner.searchView),
                    AppUtils.getTrimmedText(owner.fromDateView), AppUtils.getTrimmedText(owner.toDateView), owner.mapChipToStatus(owner.filterChips.getCheckedChipId()));
        } else {
            // Shown on each text change while either date is still empty.
            AppUtils.showToast(CashCollectionSupportFragment.appContext, R.string.Fill_all_fields,
                    CashCollectionSupportFragment.appContext, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
