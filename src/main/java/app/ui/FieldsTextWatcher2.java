package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import common.helper.AppUtils;

import in.lorvitor.app.R;

/**
 * This class checks if the fields i.e fromDate and toDate was filled or not
 * and loads the report when both are filled
 */
public class FieldsTextWatcher2 implements TextWatcher {
    public final AepsReportFragment screen;
    public FieldsTextWatcher2(AepsReportFragment screen) { this.screen = screen; }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * The toast appears on each change that leaves either date field empty.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Every text change while both dates hold text restarts the shimmer and calls fetchReport
        // again.
        if (!AppUtils.isFieldEmpty(screen.fromDateField) && !AppUtils.isFieldEmpty(screen.toDateField)) {
            screen.errorLayout.setVisibility(View.GONE);
            screen.recyclerView.setVisibility(View.GONE);
            screen.shimmerLayout.setVisibility(View.VISIBLE);
            screen.shimmerLayout.startShimmer();
            screen.fetchReport();
        } else {
            // At least one of the fields are empty
            AppUtils.showToast(screen.context, R.string.Fill_all_fields,
                    screen.context, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
