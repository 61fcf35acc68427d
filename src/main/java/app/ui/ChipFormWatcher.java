/*
 * Reloads the payout report whenever the watched text changes, provided both date fields on the
 * host fragment are filled. The query uses the search text, the two dates and the status mapped
 * from the checked chip. If either date is empty, a short toast asks for all fields and nothing
 * loads.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util.AppUtils;

import in.lorvitor.app.R;

public class ChipFormWatcher implements TextWatcher {
    public ChipFormWatcher(PayoutSupportFragment hostFragment) {
        host = hostFragment;
    }
    public final PayoutSupportFragment host;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!AppUtils.isEmpty(host.fromDateEdit) && !AppUtils.isEmpty(host.toDateEdit)) {
            // The static flag is reset to false before it is passed, so each reload triggered here
            // runs with it false, and the change persists for other code reading it.
            PayoutSupportFragment.filterFlag = false;
            host.loadReports(PayoutSupportFragment.filterFlag, AppUtils.fieldString(host.searchEdit), AppUtils.fieldString(host.fromDateEdit), AppUtils.fieldString(host.toDateEdit), host.chipIdToStatus(host.statusChips.getCheckedChipId()));
        } else {
            AppUtils.showToast(PayoutSupportFragment.appContext, R.string.Fill_all_fields,
                    PayoutSupportFragment.appContext, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* unused */ }

    @Override
    public void afterTextChanged(Editable s) { /* unused */ }
}
