/*
 * Starts a report reload whenever the watched text changes and both date fields of the given
 * OttSubscriptionReportFragment are filled. Before the reload it hides the error view and list and
 * shows a running shimmer. Otherwise it shows a short toast asking to fill all fields, and the
 * before and after callbacks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

import common.helper.CommonUtils;

public class FormTextWatcher implements TextWatcher {

    public final OttSubscriptionReportFragment form;

    public FormTextWatcher(OttSubscriptionReportFragment form) {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int __, int ___, int ____) {
    }

    @Override
    public void onTextChanged(CharSequence s, int __, int ___, int ____) {
        if (!CommonUtils.isEmpty(form.fromDateField) && !CommonUtils.isEmpty(form.toDateField)) {
            form.errorLayout.setVisibility(View.GONE);
            form.recyclerView.setVisibility(View.GONE);
            form.shimmerLayout.setVisibility(View.VISIBLE);
            form.shimmerLayout.startShimmer();
            form.loadReport(form.reportType);
        } else {
            CommonUtils.showToast(form.context, R.string.Fill_all_fields, form.context, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
