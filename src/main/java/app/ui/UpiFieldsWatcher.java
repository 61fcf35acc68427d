/*
 * Reloads the UPI report whenever the watched text changes. If FormFragment's from-date or to-date
 * field is empty, it shows a fill-all-fields toast instead. Otherwise it hides the error and list,
 * starts the success shimmer and calls fetchReport.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import in.lorvitor.app.R;

import app.common.AppUtils;

public class UpiFieldsWatcher implements TextWatcher {

    public final FormFragment owner;

    public UpiFieldsWatcher(FormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check runs on every text change. An unfilled form therefore shows the toast on each
        // keystroke, and each change with both dates set starts a new fetch.
        if (AppUtils.isFieldEmpty(this.owner.fromDate) || AppUtils.isFieldEmpty(this.owner.toDate)) {
            AppUtils.showToast(this.owner.context, R.string.Fill_all_fields, this.owner.context, 0);
            return;
        }
        this.owner.linearLayoutError.setVisibility(View.GONE);
        this.owner.upiSuccessRecyclerView.setVisibility(View.GONE);
        this.owner.successShimmerFrameLayout.setVisibility(View.VISIBLE);
        this.owner.successShimmerFrameLayout.startShimmer();
        this.owner.fetchReport();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
