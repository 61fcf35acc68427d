package app.aeps.report;

import android.text.Editable;
import android.text.TextWatcher;

/** A changed report date loads the report again (for the status chip checked, if any). */
public class FromDateTextWatcher implements TextWatcher {
    public final AepsReportFragment fragment;

    public FromDateTextWatcher(AepsReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        new LoadReportTask(fragment).run();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
