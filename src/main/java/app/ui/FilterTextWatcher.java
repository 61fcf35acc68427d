/*
 * Reloads the owning LicSupportFragment's list on every keystroke. It does so only when both of
 * the owner's date fields hold text; otherwise it shows a "fill all fields" toast. The other two
 * callbacks are empty.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.common.AppUtils;

import in.lorvitor.app.R;

public class FilterTextWatcher implements TextWatcher {
	public final LicSupportFragment owner;
	
	public FilterTextWatcher(LicSupportFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
	}
	
	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		if (!AppUtils.isEmpty(owner.fromDate) && !AppUtils.isEmpty(owner.toDate)) {
			// The static flag is reset to false before the reload and then passed as its first
			// argument, so any text edit drops the previous flag state.
			LicSupportFragment.flag = Boolean.FALSE;
			owner.reloadData(LicSupportFragment.flag, AppUtils.getText(owner.searchView), AppUtils.getDateText(owner.fromDate), AppUtils.getDateText(owner.toDate), owner.chipIdToStatus(owner.chipGroup.getCheckedChipId()));
		} else {
			AppUtils.showToast(owner.context, R.string.Fill_all_fields, owner.context, Toast.LENGTH_SHORT);
		}
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
	
	}
}
