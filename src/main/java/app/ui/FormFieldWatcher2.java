/*
 * Text watcher for the complaint report filters that reruns the search when a date field changes
 * and both date fields hold text. It clears the fragment's static status flag, then passes that
 * flag, the trimmed search text, both date texts and the status code of the checked chip to
 * searchReports. Otherwise it shows a fill-all-fields toast.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util.AppUtils;

import in.lorvitor.app.R;
import app.dmt.ui.ComplaintReportFragment;

/**
 * REPORT FILTER TEXT WATCHER
 */
public class FormFieldWatcher2 implements TextWatcher {
    /* OBJECT INSTANCE */
    public final ComplaintReportFragment form;

    /**
     * TEXT WATCHER CONSTRUCTOR
     *
     * @param complaintFragment {@link ComplaintReportFragment} instance
     * */
    public FormFieldWatcher2(ComplaintReportFragment complaintFragment) {
        form = complaintFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // checking if relevant data is provided
        if (!AppUtils.isEmpty(form.fromDateField) &&
                !AppUtils.isEmpty(form.toDateField)) {

            // remove status filter
            ComplaintReportFragment.reportStatusFlag = false;
            // The flag is static, so setting it to false here also changes what every other reader
            // of ComplaintReportFragment.reportStatusFlag sees, not just this search.
            form.searchReports(ComplaintReportFragment.reportStatusFlag,
                    AppUtils.trimmedText(form.searchView),
                    AppUtils.inputText(form.fromDateField),
                    AppUtils.inputText(form.toDateField), form.getStatusCode(form.statusChips.getCheckedChipId()));
        } else {
            Context context = ComplaintReportFragment.appContext;
            AppUtils.showToast(context, R.string.Fill_all_fields, context, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
