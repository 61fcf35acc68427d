/*
 * Reloads a report on the owning screen after each text change once both the from and to date
 * fields are non-empty. First it hides the error and list views and shows a running shimmer, then
 * calls loadReport. While either field is empty, each change shows a short toast asking to fill
 * all fields.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.common.AppUtils;

import in.lorvitor.app.R;

public class RequiredFieldWatcher implements TextWatcher
{
	public final WalletTopUpPaytmReportFragment screen;

	public RequiredFieldWatcher(WalletTopUpPaytmReportFragment screen)
	{
		this.screen = screen;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Runs on every character change, so each edit made while both fields are filled calls
		// loadReport again with the screen's requestCode.
		if(!AppUtils.isEmpty(screen.fromDateInput) && !AppUtils.isEmpty(screen.toDateInput)){
			screen.errorLayout.setVisibility(View.GONE);
			screen.recyclerView.setVisibility(View.GONE);
			screen.mShimmerLayout.setVisibility(View.VISIBLE);
			screen.mShimmerLayout.startShimmer();

			screen.loadReport(screen.requestCode);

		} else {

			AppUtils.showToast(screen.context,
					R.string.Fill_all_fields, screen.context, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
