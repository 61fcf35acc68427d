/*
 * Turns the policy details response into a dialog and dismisses the given progress dialog on every
 * path. A status of 200 shows the server message as a success result, and any other status shows
 * it as an error. A parse failure falls back to the message held in the activity's policyDetail.
 */
package app.ui.handlers;

import android.app.ProgressDialog;

import com.google.gson.Gson;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.LicPolicyDetailsActivity;
import app.model.LicPolicyResponse;
import app.util.AppUtils;
import app.util.ResponseCallback;

public class LicPolicyDetailsCallback implements ResponseCallback {

    public final LicPolicyDetailsActivity activity;
    public final ProgressDialog dialog;

    public LicPolicyDetailsCallback(LicPolicyDetailsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String result) {
        try {
            final LicPolicyResponse response = new Gson().fromJson(result, LicPolicyResponse.class);
            // This is read before the status check, so a response without data.detail throws and
            // goes to the catch, even for a non-200 status.
            final LicPolicyResponse.Data.Detail r = response.data.detail;

            if (response.status == 200) {
                dialog.dismiss();
                LicPolicyDetailsActivity.showResultDialog(activity,
                        activity.getString(R.string.success), r.message);
            } else {
                dialog.dismiss();
                AppUtils.showTransactionStatusDialog(this.activity, this.activity.getString(R.string.error),
                        r.message, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            dialog.dismiss();
            AppUtils.showTransactionStatusDialog(this.activity, this.activity.getString(R.string.error),
                    this.activity.policyDetail.message, 0);
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.showTransactionStatusDialog(this.activity, this.activity.getString(R.string.error), error, 0);
        dialog.dismiss();
    }
}
