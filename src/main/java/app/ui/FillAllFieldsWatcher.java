/*
 * Reloads SearchFormFragment's reports on each text change when both date fields are non-empty,
 * passing the search text, both dates and the checked filter chip's status to loadReports. With
 * either date empty, a short toast asks the user to fill all fields instead. Only onTextChanged
 * does any work.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.helper.AppUtils;

import in.lorvitor.app.R;

public class FillAllFieldsWatcher implements TextWatcher {
    public final SearchFormFragment owner;

    public FillAllFieldsWatcher(SearchFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
        if (!AppUtils.isEmpty(owner.fromDateField) && !AppUtils.isEmpty(owner.toDateField)) {
            // Cleared first, so loadReports is always told false by this watcher, whatever an
            // earlier search set.
            SearchFormFragment.searchFlag = false;
                owner.loadReports(SearchFormFragment.searchFlag
                        , AppUtils.getText(owner.searchView)
                        , AppUtils.getTextValue(owner.fromDateField)
                        , AppUtils.getTextValue(owner.toDateField)
                        , owner.chipIdToStatus(owner.filterChipGroup.getCheckedChipId()));
        } else {
            AppUtils.showToast(SearchFormFragment.appContext, R.string.Fill_all_fields, SearchFormFragment.appContext,Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
