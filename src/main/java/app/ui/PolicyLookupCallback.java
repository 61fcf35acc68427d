/*
 * Handles the policy lookup reply for the policy home screen. It dismisses the progress dialog and
 * parses the reply with Gson. A valid policy opens LicPolicyDetailsActivity with the raw reply and
 * the entered mobile number, payment mode and policy number. An invalid policy shows the server's
 * message in a status dialog. A status code other than 200, or an exception while handling the
 * reply, shows a generic snackbar.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import app.model.LicPolicyResponse;
import app.util.AppUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.LicPolicyDetailsActivity;

public class PolicyLookupCallback implements ResponseCallback {
    private final LicHomeFragment activity;
    private final ProgressDialog progressDialog;

    public PolicyLookupCallback(LicHomeFragment fragment, ProgressDialog progressDialog) {
        this.activity = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The dialog is dismissed before parsing, so it closes even when the parsing below
            // throws.
            progressDialog.dismiss();
            LicPolicyResponse ans = new Gson().fromJson(response, LicPolicyResponse.class);

            if (ans.statusCode == 200) {
                if (ans.data.result.valid) {
                    Intent i = new Intent(activity.getActivity(), LicPolicyDetailsActivity.class);
                    // The raw reply text goes into the extra, not the parsed object.
                    i.putExtra("policyDetails", response);
                    i.putExtra("mobile", activity.mobileEdit.getText().toString());
                    i.putExtra("mode", activity.paymentMode);
                    i.putExtra("canumber", activity.policyEdit.getText().toString());
                    activity.startActivity(i);
                } else {
                    AppUtils.showTransactionStatusDialog(activity.context,
                            activity.context.getString(R.string.error),
                            ans.data.result.message, 0);
                }
                // After a 200 status, all three inputs are cleared whether or not the policy was
                // valid. The extras above were read before this point.
                activity.paymentEdit.getText().clear();
                activity.mobileEdit.getText().clear();
                activity.policyEdit.getText().clear();
            } else {
                activity.showSnackbar(activity.context.getResources().getString(R.string.errorMsg));
            }

            Log.e("onSuccessResponse: ", response);

        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            activity.showSnackbar(activity.context.getResources().getString(R.string.errorMsg));
        }
    }

    @Override
    public void onError(String error) {
        progressDialog.dismiss();
        // The error text is shown as given.
        activity.showSnackbar(error.toString());
    }
}
