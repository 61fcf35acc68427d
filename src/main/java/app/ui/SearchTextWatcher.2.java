package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import common.AppUtils;

import in.lorvitor.app.R;

/**
 * Reloads AEPS report transactions on every search text change when both date inputs hold text;
 * otherwise it only shows a toast.
 */
public class SearchTextWatcher implements TextWatcher {

    public final AepsReportFragment7 form;

    public SearchTextWatcher(AepsReportFragment7 aepsReportFragment7) {
        form = aepsReportFragment7;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (AppUtils.isEmpty(form.fromDateInput) || AppUtils.isEmpty(form.toDateInput)) {
            AppUtils.showToast(form.context, R.string.Fill_all_fields, form.context, 0);
        } else {
            // Switches to the loading view before the request. The list and error views stay
            // hidden until the load result changes them.
            form.errorLayout.setVisibility(View.GONE);
            form.recyclerView.setVisibility(View.GONE);
            form.shimmerLayout.setVisibility(View.VISIBLE);
            form.shimmerLayout.c();

            form.loadTransactions();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
