package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

import app.util.AppUtils;

/**
 * Reloads reports on every change to the from date, but only when isEmpty is false for both date
 * fields. Otherwise it shows the Fill_all_fields message.
 */
public class LicSupportFromDateWatcher implements TextWatcher
{
    private final LicSupportFragment fragment;

    public LicSupportFromDateWatcher(LicSupportFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (!AppUtils.isEmpty(fragment.fromDate) && !AppUtils.isEmpty(fragment.toDate))
        {
            // The static flag is set to FALSE before each reload and passed as its first argument.
            LicSupportFragment.flag = Boolean.FALSE;
            fragment.reloadData(LicSupportFragment.flag, AppUtils.fieldString(fragment.searchView), AppUtils.fieldString(fragment.fromDate), AppUtils.fieldString(fragment.toDate), fragment.chipIdToStatus(fragment.chipGroup.getCheckedChipId()));
        }
        else
        {
            AppUtils.showToast(fragment.context, R.string.Fill_all_fields, fragment.context, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
