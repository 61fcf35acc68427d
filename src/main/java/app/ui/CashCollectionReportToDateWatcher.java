package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import common.AppUtils;

import in.lorvitor.app.R;

/**
 * Reloads cash collection reports for form.serviceId on any date change, if form.fromDate and
 * form.toDate are both non-blank. The check reads those stored fields, not the edited text.
 */
public class CashCollectionReportToDateWatcher implements TextWatcher {
	public final CashCollectionReportFragment form;

	public CashCollectionReportToDateWatcher(CashCollectionReportFragment form) {
		this.form = form;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!AppUtils.isBlank(form.fromDate) && !AppUtils.isBlank(form.toDate)) {
			form.errorLayout.setVisibility(View.GONE);
			form.reportRecycler.setVisibility(View.GONE);

			form.shimmerLayout.setVisibility(View.VISIBLE);
			form.shimmerLayout.startShimmer();
			form.loadReports(form.serviceId);
		} else {
			AppUtils.showToast(form.context, R.string.Fill_all_fields, form.context, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
