package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import common.AppUtils;

import in.lorvitor.app.R;

/**
 * Reloads the SearchFragment2 report on every search text change, but only when both date fields
 * hold text. Otherwise it shows a toast.
 */
public class FormTextWatcher3 implements TextWatcher {

    public final SearchFragment2 form;

    public FormTextWatcher3(SearchFragment2 searchFragment) {
        form = searchFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (AppUtils.isEmpty(form.fromDateView) || AppUtils.isEmpty(form.toDateView)) {
            AppUtils.showToast(SearchFragment2.appContext, R.string.Fill_all_fields, SearchFragment2.appContext, 0);
        } else {
            // The static includeAll flag is forced to false before each reload, so a typed query
            // always loads with it false.
            SearchFragment2.includeAll = false;
            form.loadReports(SearchFragment2.includeAll,
                    AppUtils.queryText(form.searchView),
                    AppUtils.fieldText(form.fromDateView),
                    AppUtils.fieldText(form.toDateView),
                    form.chipIdToStatus(form.chipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
