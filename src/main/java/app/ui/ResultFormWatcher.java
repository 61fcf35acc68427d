/*
 * Refreshes the prepaid card report whenever the watched text changes, provided both date fields
 * on the host fragment hold text. Before calling fetchReport, it hides the error layout and the
 * list and starts the shimmer placeholder. If either date is empty, it shows a short toast asking
 * for all fields and leaves the current views as they are.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;

import in.lorvitor.app.R;

public class ResultFormWatcher implements TextWatcher {
    public ResultFormWatcher(PrePaidCardReportFragment hostFragment) {
        host = hostFragment;
    }
    public final PrePaidCardReportFragment host;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!AppUtils.isEmpty(host.fromDate) && !AppUtils.isEmpty(host.toDate)) {
            // The views are switched before fetchReport so the shimmer is on screen while the
            // request runs; the host's result handling must hide it again.
            host.errorLayout.setVisibility(View.GONE);
            host.recyclerView.setVisibility(View.GONE);
            host.shimmerLayout.setVisibility(View.VISIBLE);
            host.shimmerLayout.startShimmer();

            host.fetchReport();
        } else {
            AppUtils.showToast(host.context, R.string.Fill_all_fields, host.context, Toast.LENGTH_SHORT);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){ /* unused */ }

    @Override
    public void afterTextChanged(Editable s) { /* unused */ }
}
