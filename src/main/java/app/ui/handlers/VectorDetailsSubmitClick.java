/*
 * Checks the insurance details form of VectorDetailsActivity in two ordered groups: name and email
 * first, then date of birth through the consent checkboxes. Only the first missing or invalid item
 * is reported, through showError or a warning dialog. When everything passes, the generate button
 * switches to a loading state and the activity's stored policy data is posted with a bearer token
 * to the OTP generation URL. VectorDetailsInsuranceCallback receives the response. If building or
 * sending the request throws, the button and progress bar are restored at once.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.EmailValidator;
import app.util.SessionManager;
import common.helpers.AppUtils;
import network.request.NetworkUtils;

import java.util.HashMap;

/**
 * Click handler in VectorDetailsActivity that validates the form and requests the policy.
 */
public class VectorDetailsSubmitClick implements View.OnClickListener {
    private final VectorDetailsActivity activity;

    public VectorDetailsSubmitClick(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This stays true only if every check in both groups passes, and it gates both the second
        // group and the request.
        boolean allvalidation = true;
        
        if(AppUtils.isEmptyText(activity.firstName)) {
            activity.showError(activity.getString(R.string.enter_first_name_msg));
            allvalidation = false;
        } else if (AppUtils.isEmptyText(activity.lastName)) {
            activity.showError(activity.getString(R.string.Please_enter_last_name));
            allvalidation = false;
        } else if(AppUtils.isEmptyText(activity.email)) {
            activity.showError(activity.getString(R.string.please_enter_mail));
            allvalidation = false;
        } else {
            // The email format is checked only after first name, last name and email are all
            // non-empty.
            boolean valid = EmailValidator.isValidEmail(activity.email);
            if(!valid) {
                activity.showError(activity.getString(R.string.please_enter_valid_mail));
                allvalidation = false;
            }
        }

        if(allvalidation) {
            if(AppUtils.isEmptyText(activity.dateOfBirth)) {
                activity.showError(activity.getString(R.string.please_select_date_of_birth));
                allvalidation = false;
            } else if (AppUtils.isEmptyText(VectorDetailsActivity.occupation)) {
                activity.showError(activity.getString(R.string.please_select_occupation_msg));
                allvalidation = false;
            } else if(AppUtils.isEmptyText(activity.communicationAddress)) {
                activity.showError(activity.getString(R.string.please_enter_communication_address_msg));
                allvalidation = false;
            } else if(AppUtils.isEmptyText(activity.permanentAddress)) {
                activity.showError(activity.getString(R.string.please_enter_permanent_address_msg));
                allvalidation = false;
            } else if(AppUtils.isEmptyText(activity.pinCode)) {
                activity.showError(activity.getString(R.string.please_enter_pinCode));
                allvalidation = false;
            } else if(AppUtils.isEmptyText(VectorDetailsActivity.locality)) {
                activity.showError(activity.getString(R.string.please_select_locality_msg));
                allvalidation = false;
            } else if(AppUtils.isEmptyText(activity.nomineeName)) {
                activity.showError(activity.getString(R.string.please_enter_nominee_name_msg));
                allvalidation = false;
            } else if(AppUtils.isEmptyText(activity.nomineeRelationship)) {
                activity.showError(activity.getString(R.string.please_select_nominee_relationship_msg));
                allvalidation = false;
            } else if(!activity.preExistingNo.isChecked() && !activity.preExistingYes.isChecked()) {
                activity.showError(activity.getString(R.string.please_confirm_pre_existing_disease));
                allvalidation = false;
            } else if(activity.preExistingYes.isChecked()) {
                DialogUtils.showTransactionStatusDialog(activity, activity.getString(R.string.warning), activity.getString(R.string.vector_insurance_warning), 0);
                allvalidation = false;
            } else if(!activity.termsCheckBox.isChecked()) {
                activity.showError(activity.getString(R.string.please_accept_terms_and_conditions));
                allvalidation = false;
            } else if(!activity.memberTermsCheckBox.isChecked()) {
                activity.showError(activity.getString(R.string.please_agree_the_member_terms));
                allvalidation = false;
            }
        }

        if(allvalidation) {
            // The payload is activity.policyData as it stands; none of the fields validated above
            // are added to it here.
            String transactionData = activity.policyData;
            
            // The button is disabled and its label emptied while the progress bar shows, so repeat
            // taps do nothing during this step.
            activity.generateButton.setEnabled(false);
            activity.generateButton.setText("");
            activity.progressBar.setVisibility(View.VISIBLE);

            try {
                // The instance is discarded; the token comes from the static getAuthToken call.
                new SessionManager(activity.getApplicationContext());
                String bearerToken = "Bearer " + SessionManager.getAuthToken();
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", bearerToken);

                HashMap<String, String> params = new HashMap<>();
                String mURL = ApiUrls.generateOtpUrl;
                Log.e(VectorDetailsActivity.logTag, "mURL: " + mURL);
                String mRequestBody = NetworkUtils.buildRequestBody(transactionData);
                Log.e(VectorDetailsActivity.logTag, "mRequestBody: " + mRequestBody);

                ApiClient.post(activity.getApplicationContext(), mURL, 1, mRequestBody,
                        params, headers, new VectorDetailsInsuranceCallback(activity));
            } catch (Exception ex) {
                // On failure the button label goes back to generate_policy rather than to whatever
                // text it had before.
                AppUtils.logException(ex, AppUtils.prefixed("generateOtp: "), VectorDetailsActivity.logTag);
                activity.generateButton.setEnabled(true);
                activity.generateButton.setText(activity.getString(R.string.generate_policy));
                activity.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
