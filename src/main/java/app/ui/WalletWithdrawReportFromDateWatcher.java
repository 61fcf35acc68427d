package app.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.common.AppUtils;
import app.util.DateUtils;

import in.lorvitor.app.R;

/**
 * Schedules a withdraw-report fetch on each text change while both dates are filled. Otherwise it
 * shows a toast.
 */
public class WalletWithdrawReportFromDateWatcher implements TextWatcher
{
	public final WithdrawReportFragment owner;

	private ValidationWatcher validationWatcher;

	public WalletWithdrawReportFromDateWatcher(WithdrawReportFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if(!AppUtils.isEmpty(owner.fromDateInput) && !AppUtils.isEmpty(owner.toDateInput))
		{
			owner.errorLayout.setVisibility(View.GONE);
			owner.recyclerView.setVisibility(View.GONE);
			owner.shimmerLayout.setVisibility(View.VISIBLE);
			owner.shimmerLayout.startShimmer();

			// The first qualifying change registers a single ValidationWatcher on the to-date field.
			if(validationWatcher == null)
			{
				validationWatcher = new ValidationWatcher(owner);
				owner.toDateInput.addTextChangedListener(validationWatcher);
			}

			// These formatted dates are only printed. fetchWithdrawReport is called without them.
			String fromDate = DateUtils.formatDateIsoDash(owner.fromDateInput.getText().toString().trim());
			String toDate = DateUtils.formatDateIsoDash(owner.toDateInput.getText().toString().trim());

			AppUtils.printLine("fromDate:", fromDate, System.out);
			System.out.println("toDate:" + toDate);

			// The fetch runs 400 ms later on the calling thread's looper. Edits inside that window
			// each post their own fetch.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					owner.fetchWithdrawReport();
				}
			}, 400);

		} else {

			AppUtils.showToast(owner.context,
					R.string.Fill_all_fields, owner.context, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}
}
