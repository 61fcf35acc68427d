/*
 * Watches a date field of MicroAtmReportFragment and reloads the report on each text change once
 * both the from and to dates are filled. While the fetch runs, it swaps the error view and the
 * list for a shimmer placeholder. If either date is empty, it asks the user to fill all fields.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

import common.util.AppUtils;

public class FormFieldWatcher implements TextWatcher {

    public final MicroAtmReportFragment owner;

    public FormFieldWatcher(MicroAtmReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (!AppUtils.isEmpty(owner.fromDateEdit) && !AppUtils.isEmpty(owner.toDateEdit)) {
            owner.errorLayout.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.shimmerLayout.setVisibility(View.VISIBLE);
            owner.shimmerLayout.startShimmer();
            // This runs on every text change, so each edit made while both dates are set starts
            // another fetch.
            owner.fetchReport();
        } else {
            AppUtils.showToast(owner.context, R.string.Fill_all_fields, owner.context, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
