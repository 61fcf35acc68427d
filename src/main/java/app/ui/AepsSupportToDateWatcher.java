package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

import common.util.AppUtils;

/**
 * Reruns the report search whenever the watched text changes.
 */
public class AepsSupportToDateWatcher implements TextWatcher {
    public final TransferFormFragment fragment;

    public AepsSupportToDateWatcher(TransferFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Check if from and to date is entered or not
        if (!AppUtils.isFieldEmpty(fragment.fromDateField) && !AppUtils.isFieldEmpty(fragment.toDateField)) {
            // A search is sent on every keystroke only when both dates are filled, with searchType
            // set to false. Otherwise each keystroke shows the fill-all-fields toast.
            TransferFormFragment.searchType = Boolean.FALSE;
            fragment.searchReports(
                    TransferFormFragment.searchType,
                    AppUtils.getSearchText(fragment.searchView),
                    AppUtils.getFieldText(fragment.fromDateField),
                    AppUtils.getFieldText(fragment.toDateField),
                    fragment.chipIdToStatus(fragment.chipGroup.getCheckedChipId())
            );
        } else {
            AppUtils.showToast(TransferFormFragment.appContext, R.string.Fill_all_fields, TransferFormFragment.appContext, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
