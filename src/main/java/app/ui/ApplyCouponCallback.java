/*
 * Handles the result of a coupon request sent from LoanMerchantHomeFragment. Both outcomes restore
 * the apply button's text, re-enable it and hide the progress bar. A success body is then parsed
 * with the fragment's Gson and its message is shown in a success dialog, while an error string is
 * shown in an error dialog.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;
import app.model.ApplyCouponResponse;
import in.lorvitor.app.util.AppUtils;
import app.util.ResponseCallback;

public class ApplyCouponCallback implements ResponseCallback {
    public final LoanMerchantHomeFragment fragment;

    public ApplyCouponCallback(LoanMerchantHomeFragment loanMerchantHomeFragment) {
        this.fragment = loanMerchantHomeFragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.applyLoanButton.setText(fragment.context.getString(R.string.Apply));
        fragment.applyLoanButton.setEnabled(true);
        fragment.progressBar.setVisibility(View.GONE);
        // A null or empty body only resets the button; no dialog appears.
        if (response != null && !response.isEmpty()) {
            ApplyCouponResponse res = fragment.gson.fromJson(response, ApplyCouponResponse.class);
            AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getString(R.string.Success), res.data.message, 1);
        }
    }

    @Override
    public void onError(String error) {
        fragment.applyLoanButton.setText(fragment.context.getString(R.string.Apply));
        fragment.applyLoanButton.setEnabled(true);
        fragment.progressBar.setVisibility(View.GONE);
        AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getString(R.string.error),error,0);

    }
}
