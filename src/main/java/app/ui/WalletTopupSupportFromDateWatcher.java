package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import common.AppUtils;

import in.lorvitor.app.R;

/**
 * Reloads the ComplaintListFragment report on every from-date change, but only when both date fields
 * hold text. Otherwise it shows a toast.
 */
public class WalletTopupSupportFromDateWatcher implements TextWatcher {

    public final ComplaintListFragment form;

    public WalletTopupSupportFromDateWatcher(ComplaintListFragment searchFragment) {
        form = searchFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (AppUtils.isEmpty(form.fromDateView) || AppUtils.isEmpty(form.toDateView)) {
            AppUtils.showToast(ComplaintListFragment.appContext, R.string.Fill_all_fields, ComplaintListFragment.appContext, 0);
        } else {
            // The static includeAll flag is forced to false before each reload, so a date change
            // always loads with it false.
            ComplaintListFragment.includeAll = false;
            form.loadReports(ComplaintListFragment.includeAll,
                    AppUtils.queryText(form.searchView),
                    AppUtils.fieldText(form.fromDateView),
                    AppUtils.fieldText(form.toDateView),
                    form.chipIdToStatus(form.chipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
