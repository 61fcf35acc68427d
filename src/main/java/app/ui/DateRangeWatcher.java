/*
 * Starts a complaint reload when the date-range text changes and both dates are filled in. On
 * every text change it trims the From and To inputs of the fragment. If both hold text, it reads
 * the filters, swaps the error panel and list for a running shimmer, and calls loadComplaints 400
 * ms later; otherwise it shows a short toast.
 */
package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import common.AppUtils;

import in.lorvitor.app.R;

public class DateRangeWatcher implements TextWatcher {
	public final ComplaintSearchFragment fragment;

	public DateRangeWatcher(ComplaintSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!TextUtils.isEmpty(fragment.fromDateInput.getText().toString().trim()) && !TextUtils.isEmpty(fragment.toDateInput.getText().toString().trim())) {
			fragment.readFilters();
			fragment.errorLayout.setVisibility(View.GONE);
			fragment.recyclerView.setVisibility(View.GONE);
			fragment.shimmerLayout.setVisibility(View.VISIBLE);
			fragment.shimmerLayout.startShimmer();
			AppUtils.startShimmer(fragment.shimmerLayout).postDelayed(new Runnable() {
				@Override
				public void run() {
					ComplaintSearchFragment.loadComplaints(fragment);
				}
			}, 400);
		} else {
			Toast.makeText(fragment.getActivity(), fragment.context.getResources().getString(R.string.From_Date_and_To_Date_must_not_be_empty), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
