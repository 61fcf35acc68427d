package app.aeps.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.AppUtils;

/** A new from date (or to date, ToDateTextWatcher) reloads the report while both dates are filled. */
public class FromDateTextWatcher implements TextWatcher {
    final PaReportFragment fragment;

    public FromDateTextWatcher(PaReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!AppUtils.isEmpty(fragment.fromDateField) && !AppUtils.isEmpty(fragment.toDateField)) {
            new ReportLoadRunnable(fragment).run();
        }
    }
}
