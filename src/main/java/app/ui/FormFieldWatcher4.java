package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.common.AppUtils;

import in.lorvitor.app.R;

/**
 * Watches a date or search field of SupportReportsFragment6; only onTextChanged acts, and it runs
 * on every edit.
 */
public class FormFieldWatcher4 implements TextWatcher {
    public final SupportReportsFragment6 owner;

    public FormFieldWatcher4(SupportReportsFragment6 owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Re-run the report search only when both date fields are filled in
        if (!AppUtils.isEmpty(owner.fromDateView)
                && !AppUtils.isEmpty(owner.toDateView)) {

            // refresh is static, so setting it here makes it false for every instance, not just
            // this owner, before it is passed along.
            SupportReportsFragment6.refresh = false;
            owner.searchReports(SupportReportsFragment6.refresh, AppUtils.getText(owner.searchView),
                    AppUtils.getTrimmedText(owner.fromDateView), AppUtils.getTrimmedText(owner.toDateView), owner.mapChipToStatus(owner.filterChips.getCheckedChipId()));
        } else {
            // Shown on each text change while either date is still empty.
            AppUtils.showToast(SupportReportsFragment6.appContext, R.string.Fill_all_fields,
                    SupportReportsFragment6.appContext, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
