/*
 * Handles the reply to a loan-status request made for LoanMerchantHomeFragment and switches that
 * fragment's status row, message and buttons to match. A reply is read into LoanStatusResponse
 * with the fragment's Gson, and the status name picks one of three layouts. A failed request shows
 * an error dialog instead.
 */
package app.ui;

import android.view.View;

import app.model.LoanStatusResponse;
import app.util.AppUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

public class StatusResponseListener implements ResponseCallback {

    public final LoanMerchantHomeFragment fragment;

    public StatusResponseListener(LoanMerchantHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // A null or empty reply leaves the fragment's views unchanged.
        if (response != null && !response.isEmpty()) {
            LoanStatusResponse statusResponse = fragment.gson.fromJson(response, LoanStatusResponse.class);
            // The status name is compared without regard to case, first with the localized Pending
            // string and then with the literal "Not Eligible"; a pending loan shows only the
            // status row.
            if (statusResponse.data.status.name.equalsIgnoreCase(fragment.context.getString(R.string.Pending))) {
                fragment.statusLayout.setVisibility(View.VISIBLE);
                fragment.statusView.setText(statusResponse.data.status.name);
                fragment.messageView.setVisibility(View.GONE);
                fragment.buttonLayout.setVisibility(View.GONE);
            } else if (statusResponse.data.status.name.equalsIgnoreCase("Not Eligible")){
                fragment.statusLayout.setVisibility(View.GONE);
                fragment.buttonLayout.setVisibility(View.GONE);
                fragment.messageView.setVisibility(View.VISIBLE);
                fragment.messageView.setText(fragment.context.getString(R.string.merchant_not_eligible_msg));

            }

            else {
                // Any other status hides the status row but still writes its name, and shows both
                // the message and the action buttons.
                fragment.statusLayout.setVisibility(View.GONE);
                fragment.statusView.setText(statusResponse.data.status.name);
                fragment.messageView.setVisibility(View.VISIBLE);
                fragment.buttonLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(String error) {
        // The error text goes to the dialog as it is, even if null.
        AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getString(R.string.error), error, 0);
    }
}
