package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

import app.util.AppUtils;

public class ConfirmPasswordWatcher implements TextWatcher {
    public final ComplaintListFragment fragment;

    public ConfirmPasswordWatcher(ComplaintListFragment searchFragment2) {
        this.fragment = searchFragment2;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Reports reload on every keystroke. If the isEmpty check flags either date field, the
     * Fill_all_fields message is shown instead and nothing loads.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (AppUtils.isEmpty(this.fragment.fromDateView) || AppUtils.isEmpty(this.fragment.toDateView)) {
            AppUtils.showToast(ComplaintListFragment.appContext, R.string.Fill_all_fields, ComplaintListFragment.appContext, 0);
            return;
        }
        // includeAll is static, so resetting it here affects every ComplaintListFragment instance.
        ComplaintListFragment.includeAll = Boolean.valueOf(false);
        ComplaintListFragment searchFragment2 = this.fragment;
        searchFragment2.loadReports(ComplaintListFragment.includeAll, AppUtils.fieldString(searchFragment2.searchView), AppUtils.fieldString(this.fragment.fromDateView), AppUtils.fieldString(this.fragment.toDateView), this.fragment.chipIdToStatus(this.fragment.chipGroup.getCheckedChipId()));
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
