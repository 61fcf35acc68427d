/*
 * Watches a date field of OttSubscriptionReportFragment and reloads the report on each text change
 * once both the from and to dates are filled. It hides the error view and the list and starts the
 * shimmer placeholder while the report loads. If either date is empty, it shows a fill-all-fields
 * toast.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class OtpFieldWatcher implements TextWatcher {

    public final OttSubscriptionReportFragment owner;

    public OtpFieldWatcher(OttSubscriptionReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (!AppUtils.isEmpty(owner.fromDateField) && !AppUtils.isEmpty(owner.toDateField)) {
            owner.errorLayout.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.shimmerLayout.setVisibility(View.VISIBLE);
            owner.shimmerLayout.startShimmer();
            // reportType is read at call time, so the report kind follows whatever the owner holds
            // when the text changes.
            owner.loadReport(owner.reportType);
        } else {
            AppUtils.showToast(owner.context, R.string.Fill_all_fields, owner.context, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
