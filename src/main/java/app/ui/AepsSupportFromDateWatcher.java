package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import common.util.AppUtils;

import in.lorvitor.app.R;

/**
 * Reruns the report search on every text change, but only when both date fields hold text. If
 * either is empty it shows a toast instead.
 */
public class AepsSupportFromDateWatcher implements TextWatcher {
    public final TransferFormFragment fragment;

    public AepsSupportFromDateWatcher(TransferFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!AppUtils.isEmptyField(fragment.fromDateField) && !AppUtils.isEmptyField(fragment.toDateField)) {
            // Sets the shared static flag to FALSE and passes that same value on, so the flag is
            // FALSE after any search started by typing.
            Boolean searchType = TransferFormFragment.searchType = Boolean.FALSE;
            String query = AppUtils.getSearchText(fragment.searchView);
            String startDate = AppUtils.getFieldText(fragment.fromDateField);
            String endDate = AppUtils.getFieldText(fragment.toDateField);
            int checkedChipId = fragment.chipGroup.getCheckedChipId();
            // getCheckedChipId returns View.NO_ID (-1) when no chip is checked, so chipIdToStatus
            // must accept that id.
            int type = fragment.chipIdToStatus(checkedChipId);
            fragment.searchReports(searchType, query, startDate, endDate, type);
        } else {
            Context appContext = TransferFormFragment.appContext;
            AppUtils.showToast(appContext, R.string.Fill_all_fields, appContext, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
