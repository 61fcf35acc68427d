package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import common.helper.AppUtils;

import in.lorvitor.app.R;

/**
 * Reloads the reports on each text change once both date fields are filled.
 */
public class SavingAccountSupportToDateWatcher implements TextWatcher {
    public final SavingAccountSupportFragment host;

    public SavingAccountSupportToDateWatcher(SavingAccountSupportFragment host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!AppUtils.isEmpty(host.fromDateView) && !AppUtils.isEmpty(host.toDateView)) {
            // The shared refresh flag is cleared before it is passed on, so this reload never asks
            // for a refresh.
            SavingAccountSupportFragment.refreshRequested = Boolean.FALSE;
            SavingAccountSupportFragment f = host;
            f.loadReports(SavingAccountSupportFragment.refreshRequested, AppUtils.getSearchText(f.searchView), AppUtils.getFieldText(host.fromDateView), AppUtils.getFieldText(host.toDateView), f.statusForChip(f.filterChips.getCheckedChipId()));
        } else {
            // Fires on every keystroke while either date is empty, so a toast may appear once per
            // character.
            AppUtils.showToast(SavingAccountSupportFragment.appContext, R.string.Fill_all_fields, SavingAccountSupportFragment.appContext, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
