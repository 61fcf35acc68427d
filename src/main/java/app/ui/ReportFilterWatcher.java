/*
 * Reruns the report fetch on every text change, passing the search text, both dates and the status
 * mapped from the checked chip, or shows a fill-all-fields toast if either date is empty.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

import support.util.AppUtils;

public class ReportFilterWatcher implements TextWatcher {
    public final InputFieldFragment owner;

    public ReportFilterWatcher(InputFieldFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(final CharSequence searchText, int i, int i1, int i2) {
        if (AppUtils.isEmpty(owner.fromDateView) || AppUtils.isEmpty(owner.toDateView)) {

            AppUtils.showToast(InputFieldFragment.appContext, R.string.Fill_all_fields, InputFieldFragment.appContext, 0);
        } else {
            // searchStatus is a static shared by every InputFieldFragment and is reset to false
            // before each fetch.
            InputFieldFragment.searchStatus = false;
            owner.fetchReports(InputFieldFragment.searchStatus, AppUtils.getText(owner.searchView),
                    AppUtils.getTextOf(owner.fromDateView), AppUtils.getTextOf(owner.toDateView), owner.chipIdToStatus(owner.chipGroup.getCheckedChipId()));


        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
