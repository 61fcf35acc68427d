package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.common.AppUtils;

import in.lorvitor.app.R;

/**
 * Watches a date or search field of DepositDetailsFragment; only onTextChanged acts, and it runs
 * on every edit.
 */
public class FormFieldWatcher4 implements TextWatcher {
    public final DepositDetailsFragment owner;

    public FormFieldWatcher4(DepositDetailsFragment owner) {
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
            DepositDetailsFragment.refresh = false;
            owner.searchReports(DepositDetailsFragment.refresh, AppUtils.getText(owner.searchView),
                    AppUtils.getTrimmedText(owner.fromDateView), AppUtils.getTrimmedText(owner.toDateView), owner.mapChipToStatus(owner.filterChips.getCheckedChipId()));
        } else {
            // Shown on each text change while either date is still empty.
            AppUtils.showToast(DepositDetailsFragment.appContext, R.string.Fill_all_fields,
                    DepositDetailsFragment.appContext, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
