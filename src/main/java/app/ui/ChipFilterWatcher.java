/*
 * Reloads the savings-account report whenever the watched text changes, provided both date fields
 * on the host fragment hold text. The request combines the search text, the from and to dates, and
 * a status mapped from the checked filter chip. If either date is empty, a short "fill all fields"
 * toast is shown and nothing is loaded.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util.AppUtils;

import in.lorvitor.app.R;

public class ChipFilterWatcher implements TextWatcher {
    public ChipFilterWatcher(SavingAccountSupportFragment hostFragment) {
        host = hostFragment;
    }
    public final SavingAccountSupportFragment host;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!AppUtils.isEmpty(host.fromDateView) && !AppUtils.isEmpty(host.toDateView)) {
            // The shared static flag is cleared and then passed in, so every reload started by
            // typing runs with it false, and other readers of the flag see false afterward.
            SavingAccountSupportFragment.refreshRequested = false;
            host.loadReports(SavingAccountSupportFragment.refreshRequested, AppUtils.fieldString(host.searchView), AppUtils.fieldString(host.fromDateView), AppUtils.fieldString(host.toDateView), host.statusForChip(host.filterChips.getCheckedChipId()));
        } else {
            AppUtils.showToast(SavingAccountSupportFragment.appContext, R.string.Fill_all_fields,
                    SavingAccountSupportFragment.appContext, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* unused */ }

    @Override
    public void afterTextChanged(Editable s) { /* unused */ }
}
