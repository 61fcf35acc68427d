package app.aeps.main;

import android.text.Editable;
import android.text.TextWatcher;

import app.aeps.core.feature.util.DateUtils;

/** A new from date (or to date, ToDateWatcher) of the report reloads it for the checked status. */
public class CircleSelectListener implements TextWatcher {
    final AepsReportFragment fragment;

    public CircleSelectListener(AepsReportFragment fragment) {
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
        fragment.loadReport(fragment.mapChipToStatus(fragment.chipGroup.getCheckedChipId()),
                DateUtils.toApiDate(fragment.fromDateInput.getText().toString().trim()),
                DateUtils.toApiDate(fragment.toDateInput.getText().toString().trim()));
    }
}
