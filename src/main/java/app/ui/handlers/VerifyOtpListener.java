/*
 * Handles the OTP verification reply for VectorDetailsActivity and, on success, sends the
 * insurance proposal. The body is parsed with the activity's Gson into OtpResponse. When code is
 * 200 and the header status equals the success string, the listener hides the keyboard, shows a
 * confirmation and builds the proposal body from the input fields and static location codes. It
 * then posts that body to GENERATE_POLICY_URL, with VectorPolicyResponseListener handling the
 * reply. A 200 reply with another status shows the header message, and any other outcome does
 * nothing.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

import app.api.ApiUrls;
import app.model.OtpResponse;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class VerifyOtpListener implements ResponseCallback {
    public final VectorDetailsActivity activity;

    public VerifyOtpListener(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        OtpResponse otpResponse = activity.gson.fromJson(result, OtpResponse.class);
        if (otpResponse != null) {
            // A null parse or any code other than 200 returns silently, leaving the verify button
            // and progress as they were.
            if (otpResponse.code==200) {
                Log.e(VectorDetailsActivity.TAG, "verifyOtp:-onSuccess: " + result);
                // String.equals is case-sensitive, so the server status must match the localized
                // success resource exactly.
                if (otpResponse.response.header.status.equals(activity.getString(R.string.success))) {
                    AppUtils.toggleKeyboard(activity);
                    activity.showMessage(activity.getString(R.string.otp_verified_successfully));
                    try {
                        new SessionManager(activity.getApplicationContext());
                        HashMap<String, String> headers = new HashMap<>();
                        // The only header is the bearer token; params stays empty because the
                        // proposal travels in mRequestBody.
                        headers.put("Authorization", "Bearer " + SessionManager.getToken());

                        HashMap<String, String> params = new HashMap<>();

                        String mURL = ApiUrls.GENERATE_POLICY_URL;
                        Log.e(VectorDetailsActivity.TAG, "mURL: " + mURL);

                        // The field is read as the picker writes it, "dd MMM yyyy". Text that cannot be
                        // parsed throws; the catch below logs it, shows an error and resets the verify button.
                        Date date = new SimpleDateFormat("dd MMM yyyy", Locale.US).parse(activity.etDate.getText().toString().trim());
                        // The request carries the date as day/month/four-digit year.
                        String formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(date);

                        // formattedDate turns, for example, "05 Mar 1990" into "05/03/1990".
                        // Occupation, city, pin code, state, district and country come from static
                        // VectorDetailsActivity fields rather than from inputs, and trimming a
                        // null occupation or pinCode throws into the catch.
                        String mRequestBody = NetworkUtils.buildInsuranceProposalBody(VectorDetailsActivity.occupation.trim(), VectorDetailsActivity.cityCode,
                                activity.salutationText.getText().toString().trim(), formattedDate.trim(),
                                activity.firstName.getText().toString().trim(), activity.lastName.getText().toString().trim(),
                                activity.email.getText().toString().trim(),
                                VectorDetailsActivity.localityText.getText().toString().trim(),
                                activity.communicationAddress.getText().toString().trim(), activity.permanentAddress.getText().toString().trim(),
                                activity.nomineeName.getText().toString().trim(), activity.nomineeRelationship.getText().toString().trim(),
                                VectorDetailsActivity.pinCode.trim(), activity.genderText.getText().toString().trim(),
                                VectorDetailsActivity.stateCode, activity.mobileText.getText().toString().trim(),
                                VectorDetailsActivity.districtCode, VectorDetailsActivity.countryCode);
                        Log.e(VectorDetailsActivity.TAG, "mRequestBody: " + mRequestBody);

                        // The OTP dialog and progress are left as they are here;
                        // VectorPolicyResponseListener resets them when the policy reply arrives.
                        ApiClient.sendRequest(activity.getApplicationContext(), mURL, 1, mRequestBody, params, headers,
                                new VectorPolicyResponseListener(activity));
                    } catch (Exception e) {
                        // Any failure while building or sending the request ends here, including a
                        // bad date or a null static field. The verify button text is restored and
                        // the progress is hidden.
                        Log.e(VectorDetailsActivity.TAG, "generatePolicy: " + e.getMessage());
                        activity.showMessage(activity.getString(R.string.error));
                        activity.btnVerify.setText(activity.getString(R.string.verify));
                        activity.verifyProgress.setVisibility(View.GONE);
                    }
                } else {
                    // A 200 reply with a non-success status shows the server's header message and
                    // leaves the verify button and progress unchanged.
                    AppUtils.showTransactionStatusDialog(activity, activity.getString(R.string.error), otpResponse.response.header.message, 0);
                }
            }
        }
    }

    @Override
    public void onError(String error) {
        // A transport error only restores the verify controls; the OTP dialog stays open and no
        // message is shown.
        activity.btnVerify.setText(activity.getString(R.string.verify));
        activity.verifyProgress.setVisibility(View.GONE);
        Log.e(VectorDetailsActivity.TAG, "verifyOtp:-onError: " + error);
    }
}
