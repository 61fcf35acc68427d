package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import app.util.AppUtils;

import in.lorvitor.app.R;

/**
 * Rebuilds the report search on every change to either date field, using the current
 * dates and the checked status chip.
 */
public class PanCardSupportDateRangeWatcher implements TextWatcher {
    public final PanCardSupportFragment parentFragment;

    public PanCardSupportDateRangeWatcher(PanCardSupportFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // If isEmpty holds for either date field, no search runs and Fill_all_fields is handed to AppUtils.showToast
        // instead.
        if (AppUtils.isEmpty(parentFragment.fromDateView) || AppUtils.isEmpty(parentFragment.toDateView)) {
            Context appContext = PanCardSupportFragment.appContext;
            AppUtils.showToast(appContext, R.string.Fill_all_fields, appContext, 0);
            return;
        }
        // checkFlag is static, so resetting it here changes it for every instance of the fragment.
        Boolean checkFlag = PanCardSupportFragment.checkFlag = Boolean.FALSE;
        parentFragment.searchReports(checkFlag, AppUtils.fieldString(parentFragment.searchView),
                AppUtils.fieldString(parentFragment.fromDateView), AppUtils.fieldString(parentFragment.toDateView),
                parentFragment.chipToStatus(parentFragment.chipGroup.getCheckedChipId()));
    }

    public void afterTextChanged(Editable editable) {
    }
}
