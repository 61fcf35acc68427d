package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class MatmSupportFromDateWatcher implements TextWatcher {
    public final SearchFormFragment owner;

    public MatmSupportFromDateWatcher(SearchFormFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reruns the report load on every text change, but only when both date fields hold text.
        // If either is empty it shows a toast instead.
        if (!AppUtils.isEmptyField(owner.fromDateField) && !AppUtils.isEmptyField(owner.toDateField)) {
            // Sets the shared static flag to FALSE and passes that same value on, so the flag is
            // FALSE after any load started by typing.
            Boolean searchFlag = SearchFormFragment.searchFlag = Boolean.FALSE;
            String query = AppUtils.getSearchText(owner.searchView);
            String startDate = AppUtils.getFieldText(owner.fromDateField);
            String endDate = AppUtils.getFieldText(owner.toDateField);
            int checkedChipId = owner.filterChipGroup.getCheckedChipId();
            // getCheckedChipId returns View.NO_ID (-1) when no chip is checked, so chipIdToStatus
            // must accept that id.
            int type = owner.chipIdToStatus(checkedChipId);
            owner.loadReports(searchFlag, query, startDate, endDate, type);
        } else {
            Context appContext = SearchFormFragment.appContext;
            AppUtils.showToast(appContext, R.string.Fill_all_fields, appContext, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
