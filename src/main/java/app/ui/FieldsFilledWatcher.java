/*
 * Text watcher for a date-range form: on every text change it either warns that a field is empty
 * or switches the form into its loading state and calls form.fetchReport().
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import in.lorvitor.app.R;

import app.util.AppUtils;

public class FieldsFilledWatcher implements TextWatcher {
    public final FormFragment form;

    public FieldsFilledWatcher(FormFragment form) {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fromDate and toDate must be non-empty; otherwise a toast appears on each keystroke
        // and no request is made.
        if (AppUtils.isEmpty(form.fromDate) || AppUtils.isEmpty(form.toDate)) {
            AppUtils.showToast(form.context, R.string.Fill_all_fields, form.context, 0);
            return;
        }
        form.linearLayoutError.setVisibility(View.GONE);
        form.upiSuccessRecyclerView.setVisibility(View.GONE);
        form.successShimmerFrameLayout.setVisibility(View.VISIBLE);
        form.successShimmerFrameLayout.startShimmer();

        form.fetchReport();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
