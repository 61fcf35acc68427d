package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import app.common.AppUtils;

import in.lorvitor.app.R;

/**
 * Refetches the MediBuddySupportFragment report on every text change, using the current search text, both
 * dates and the checked chip's status.
 */
public class MediBuddySupportFromDateWatcher implements TextWatcher {
    public final MediBuddySupportFragment owner;

    public MediBuddySupportFromDateWatcher(MediBuddySupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both date fields must be filled. Otherwise each keystroke only shows a toast and nothing
        // is fetched.
        if (AppUtils.isEmpty(this.owner.fromDateView) || AppUtils.isEmpty(this.owner.toDateView)) {
            Context context = this.owner.context;
            AppUtils.showToast(this.owner.context, R.string.Fill_all_fields, context, 0);
            return;
        }
        // The shared static flag is cleared before the fetch, and the same false value is passed
        // in.
        MediBuddySupportFragment.reloadFlag = false;
        MediBuddySupportFragment searchFragment3 = this.owner;
        searchFragment3.fetchReports(MediBuddySupportFragment.reloadFlag, AppUtils.getTrimmedText(searchFragment3.searchView),
                AppUtils.getDateText(this.owner.fromDateView), AppUtils.getDateText(this.owner.toDateView),
                this.owner.chipIdToStatus
                        (this.owner.chipGroup.getCheckedChipId()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
