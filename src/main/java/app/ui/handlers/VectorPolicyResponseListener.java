/*
 * Handles the policy generation reply for VectorDetailsActivity, the request VerifyOtpListener
 * sends after a successful OTP check. onSuccess resets the OTP dialog's verify button and
 * progress, dismisses the dialog and clears every proposal input field. It then parses the body
 * with the activity's Gson into PolicyResponse to choose between a success dialog and an error
 * dialog. onError shows the error, resets the verify controls and dismisses the OTP dialog.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

import app.model.PolicyResponse;
import app.util.AppUtils;
import app.util.ResponseCallback;

public class VectorPolicyResponseListener implements ResponseCallback {
    public final VectorDetailsActivity activity;

    public VectorPolicyResponseListener(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        Log.e(VectorDetailsActivity.TAG, "onSuccess: " + result);
        // The verify button and progress are reset only when an OTP dialog exists; onError resets
        // them in every case.
        if (activity.otpDialog != null) {
            activity.btnVerify.setText(activity.getString(R.string.verify));
            activity.verifyProgress.setVisibility(View.GONE);
            if (activity.otpDialog.isShowing()) {
                activity.otpDialog.dismiss();
            }
        }

        // The fields are cleared before the body is read, so they end up empty whether the reply
        // reports success or failure.
        activity.firstName.getText().clear();
        activity.lastName.getText().clear();
        activity.communicationAddress.getText().clear();
        activity.permanentAddress.getText().clear();
        activity.nomineeRelationship.getText().clear();
        activity.salutationText.getText().clear();
        activity.etDate.getText().clear();
        activity.email.getText().clear();
        activity.nomineeName.getText().clear();
        activity.genderText.getText().clear();
        activity.pinCodeInput.getText().clear();
        activity.mobileText.getText().clear();
        VectorDetailsActivity.occupationText.getText().clear();
        VectorDetailsActivity.localityText.getText().clear();

        // The literal text "null" is handled like an empty body and shown as a success.
        if (!result.isEmpty() && !result.equals("null")) {
            PolicyResponse policyResponse = activity.gson.fromJson(result, PolicyResponse.class);
            if (policyResponse != null) {
                PolicyResponse.Response response = policyResponse.response;
                if (response != null) {
                    // response.header must be present. A status other than "Success" shows an
                    // error dialog with the header message and returns with the fields already cleared.
                    if (response.header.status.equals("Success")) {
                        VectorDetailsActivity.showResultDialog(activity,activity.getString(R.string.Success), policyResponse.response.header.message);
                    } else {
                        AppUtils.showTransactionStatusDialog(activity, activity.getString(R.string.error), response.header.message, 0);
                    }
                    return;
                }
            }
            // A body that parses to null, or that has no response object, also ends in the generic
            // success message.
            VectorDetailsActivity.showResultDialog(activity, activity.getString(R.string.Success), activity.getString(R.string.policy_generated_successfully));
        } else {
            VectorDetailsActivity.showResultDialog(activity, activity.getString(R.string.Success),activity.getString(R.string.policy_generated_successfully));
        }
    }

    @Override
    public void onError(String error) {
        // error is shown as given, before the verify controls are restored.
        AppUtils.showTransactionStatusDialog(activity, activity.getString(R.string.error), error, 0);
        activity.btnVerify.setText(activity.getString(R.string.verify));
        activity.verifyProgress.setVisibility(View.GONE);
        if (activity.otpDialog != null) {
            if (activity.otpDialog.isShowing()) {
                activity.otpDialog.dismiss();
            }
        }
        Log.e(VectorDetailsActivity.TAG, "onError: " + error);
    }
}
