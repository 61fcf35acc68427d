/*
 * Reloads reports as the search text changes. Each onTextChanged call checks that both date fields
 * are filled and shows a toast if either is empty. Otherwise it resets the shared searchStatus
 * flag to false and calls fetchReports with the search text, both dates and the status of the
 * checked chip.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import common.Helpers;

import in.lorvitor.app.R;

public class CardFilterTextWatcher implements TextWatcher {
    public final InputFieldFragment fragment;

    public CardFilterTextWatcher(InputFieldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (Helpers.isTextEmpty(fragment.fromDateView) || Helpers.isTextEmpty(fragment.toDateView)) {
            Helpers.showToast(InputFieldFragment.appContext, R.string.Fill_all_fields, InputFieldFragment.appContext, 0);
        } else {
            InputFieldFragment.searchStatus = false;
            fragment.fetchReports(InputFieldFragment.searchStatus, Helpers.getSearchText(fragment.searchView), Helpers.getText(fragment.fromDateView), Helpers.getText(fragment.toDateView), fragment.chipIdToStatus(fragment.chipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
