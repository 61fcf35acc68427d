/*
 * Handles the answer to the partner page request for MotorInsuranceWebFragment. A code of 200
 * stores the returned URL on the fragment and loads it in its web view; any other code, a parse
 * failure or an error shows a status dialog and hides the progress bar.
 */
package app.ui;

import android.view.View;

import app.model.PartnerPageResponse;
import app.util.AppUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

public class WebUrlResponseListener implements ResponseCallback {
    public final MotorInsuranceWebFragment owner;

    public WebUrlResponseListener(MotorInsuranceWebFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A body Gson cannot map, or a null result or data, throws into the catch and gets the
            // same dialog.
            PartnerPageResponse result = owner.gson.fromJson(response, PartnerPageResponse.class);
            if (result.code == 200) {
                owner.url = result.data.url;

                owner.webView.loadUrl(owner.url);
            } else {
                AppUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.error), owner.context.getString(R.string.something_went_wrong_try_later), 0);
                owner.progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.error), owner.context.getString(R.string.something_went_wrong_try_later), 0);
            owner.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String status) {
        owner.progressBar.setVisibility(View.GONE);
        // The error status text is shown unchanged as the dialog message.
        AppUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.error), status, 0);
    }
}
