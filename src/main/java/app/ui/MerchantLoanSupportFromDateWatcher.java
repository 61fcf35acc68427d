package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import common.util.Helpers;

import in.lorvitor.app.R;

/**
 * Reloads complaint reports whenever the watched text changes.
 */
public class MerchantLoanSupportFromDateWatcher implements TextWatcher {

    public final ComplaintsFragment owner;

    /**
     * Captures the complaints fragment so the watcher can reload with its current filters.
     *
     * @param owner fragment holding the filter fields
     */
    public MerchantLoanSupportFromDateWatcher(ComplaintsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Reloads the reports with the current filters once both date fields are filled,
     * otherwise asks the user to fill all fields.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!Helpers.isFieldEmpty(owner.fromDateView) && !Helpers.isFieldEmpty(owner.toDateView)) {
            ComplaintsFragment.isService = false;
            owner.searchReports(ComplaintsFragment.isService, Helpers.getTextValue(owner.searchView), Helpers.getDateText(owner.fromDateView), Helpers.getDateText(owner.toDateView), owner.chipIdToStatus(owner.chipStatus.getCheckedChipId()));
        } else {
            Context context = owner.context;
            Helpers.showToast(context, R.string.Fill_all_fields, context, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
