package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import in.lorvitor.app.R;

import app.util.AppUtils;

/**
 * Runs the report search again on each text change, unless AppUtils.isEmpty holds for either date field.
 */
public class OnlineSellerSupportToDateWatcher implements TextWatcher {
    public final OnlineSellerSupportFragment owner;

    public OnlineSellerSupportToDateWatcher(OnlineSellerSupportFragment dmtServiceFragment) {
        this.owner = dmtServiceFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (AppUtils.isEmpty(this.owner.fromDate) || AppUtils.isEmpty(this.owner.toDate)) {
            AppUtils.showToast(this.owner.context, R.string.Fill_all_fields, this.owner.context, Toast.LENGTH_SHORT);
            return;
        }
        // The static flag is reset to false and then passed as the first argument, so every
        // instance shares it.
        OnlineSellerSupportFragment.searchActive = false;
        OnlineSellerSupportFragment fragment = this.owner;
        fragment.searchReports(OnlineSellerSupportFragment.searchActive
                , AppUtils.fieldString(fragment.searchView),
                AppUtils.fieldString(fragment.fromDate),
                AppUtils.fieldString(fragment.toDate),
                this.owner.chipIdToStatus(fragment.statusChips.getCheckedChipId()));
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
