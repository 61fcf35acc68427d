/*
 * Reloads SupportFragment's reports on every change to its search text, using that fragment's date
 * fields and checked chip, and shows a toast when either date is empty.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class SearchTextWatcher3 implements TextWatcher {
    public final SupportFragment fragment;

    public SearchTextWatcher3(SupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each keystroke, resetting the shared statusFlag to false before every load.
        if (!AppUtils.isEmpty(fragment.fromDate) && !AppUtils.isEmpty(fragment.toDate)) {
            SupportFragment.statusFlag = false;
            fragment.loadSupportReports(SupportFragment.statusFlag, AppUtils.getTextValue(fragment.searchView), AppUtils.getNonNullText(fragment.fromDate), AppUtils.getNonNullText(fragment.toDate), fragment.statusForChip(fragment.chipGroup.getCheckedChipId()));
        } else {
            AppUtils.showToast(SupportFragment.appContext, R.string.Fill_all_fields, SupportFragment.appContext, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
