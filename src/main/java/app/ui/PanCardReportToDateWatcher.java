package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

import app.util.AppUtils;

/**
 * Refetches the PAN card report on each text change, unless AppUtils.isEmpty holds for either date field.
 */
public class PanCardReportToDateWatcher implements TextWatcher {
    public final PanCardReportFragment owner;

    public PanCardReportToDateWatcher(PanCardReportFragment panCardReportFragment) {
        this.owner = panCardReportFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (AppUtils.isEmpty(this.owner.fromDate) || AppUtils.isEmpty(this.owner.toDate)) {
            AppUtils.showToast(this.owner.context,R.string.Fill_all_fields, this.owner.context,Toast.LENGTH_SHORT);
            return;
        }
        // The loading state is set before fetchReport, so the shimmer is visible while the request
        // runs.
        this.owner.errorLayout.setVisibility(View.GONE);
        this.owner.recyclerView.setVisibility(View.GONE);
        this.owner.shimmerLayout.setVisibility(View.VISIBLE);
        this.owner.shimmerLayout.startShimmer();
        this.owner.fetchReport();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
