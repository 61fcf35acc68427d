package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import common.util.AppUtils;

import in.lorvitor.app.R;

/**
 * Reloads support reports on every text change in the watched field, using the date range and the
 * checked status chip.
 */
public class ReportFilterTextWatcher implements TextWatcher {
    public final TransferFormFragment form;

    public ReportFilterTextWatcher(TransferFormFragment form) {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* Empty Body */ }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both dates must be filled in. Otherwise each keystroke shows a toast and sends no
        // request.
        if (AppUtils.isEmpty(form.fromDateField) || AppUtils.isEmpty(form.toDateField)) {
            AppUtils.showToast(TransferFormFragment.appContext,
                    R.string.Fill_all_fields, TransferFormFragment.appContext, Toast.LENGTH_SHORT);
        } else {
            // searchType is reset to false before every reload started here.
            TransferFormFragment.searchType = false;
            form.searchReports(TransferFormFragment.searchType, AppUtils.textOf(form.searchView),
                    AppUtils.trimmedTextOf(form.fromDateField), AppUtils.trimmedTextOf(form.toDateField),
                    form.chipIdToStatus(form.chipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) { /* Empty Body */ }
}
