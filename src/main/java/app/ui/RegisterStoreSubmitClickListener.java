package app.ui;

import android.util.Log;
import android.view.View;

import common.helpers.AppUtils;
import common.network.NetworkUtils;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;
import app.util.UiUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Click handler for the store registration form. It checks mobile, then email, then pin, and sends
 * them only when every check passes.
 */
public class RegisterStoreSubmitClickListener implements View.OnClickListener {
    public final RegisterStoreFragment owner;

    public RegisterStoreSubmitClickListener(RegisterStoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The typed values are copied onto the owner before validation, so the owner holds them
        // even when a check fails.
        owner.mobileNumber = owner.mobileInput.getText().toString();
        owner.emailAddress = owner.emailInput.getText().toString();
        owner.pinCode = owner.pinInput.getText().toString();
        boolean valid;
        // The checks stop at the first failure, so one click sets at most one new error. Each
        // field that passes has its error cleared.
        if (AppUtils.isEmpty(owner.mobileInput)) {
            owner.mobileInput.setError(owner.getActivity().getResources().getString(R.string.Please_enter_Mobile_Number));
            valid = false;
        } else if (AppUtils.textLength(owner.mobileInput) < 10) {
            owner.mobileInput.setError(owner.getActivity().getResources().getString(R.string.Mobile_Number_validity));
            valid = false;
        } else if (!AppUtils.startsWith(owner.mobileInput, "0") && !AppUtils.startsWith(owner.mobileInput, "1")
                && !AppUtils.startsWith(owner.mobileInput, "2") && !AppUtils.startsWith(owner.mobileInput, "3")
                && !AppUtils.startsWith(owner.mobileInput, "4") && !AppUtils.startsWith(owner.mobileInput, "5")) {
            // This branch runs only when the mobile text starts with none of "0" to "5". Any other
            // first character passes.
            owner.mobileInput.setError(null);
            if (AppUtils.isEmpty(owner.emailInput)) {
                owner.emailInput.setError(owner.getActivity().getResources().getString(R.string.Please_enter_email_id));
                valid = false;
            } else {
                owner.emailInput.setError(null);
                if (AppUtils.isEmpty(owner.pinInput)) {
                    owner.pinInput.setError(owner.getActivity().getResources().getString(R.string.Please_enter_Pin_Code));
                    valid = false;
                } else if (AppUtils.textLength(owner.pinInput) >= 6) {
                    owner.pinInput.setError(null);
                    valid = true;
                } else {
                    owner.pinInput.setError(owner.getActivity().getResources().getString(R.string.valid_Pin_Code_msg));
                    valid = false;
                }
            }
        } else {
            // Mobile numbers starting with 0-5 are rejected
            owner.mobileInput.setError(owner.getActivity().getResources().getString(R.string.mobileError));
            valid = false;
        }

        if (valid) {
            String mobile = owner.mobileNumber;
            String email = owner.emailAddress;
            String pincode = owner.pinCode;
            try {
                // The reference is not kept. It is created just before the static getToken call.
                new SessionManager(owner.getActivity());
                HashMap<String, String> headerParams = new HashMap<>();
                headerParams.put("Authorization", "Bearer " + SessionManager.getToken());
                HashMap<String, String> paramsPost = new HashMap<>();
                String requestBody;
                try {
                    JSONObject object = new JSONObject();
                    object.put("mobile", mobile);
                    object.put("email", email);
                    object.put("pincode", pincode);
                    requestBody = object.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    requestBody = "";
                }
                String tag = RegisterStoreFragment.TAG;
                Log.e(tag, "mRequestBody: " + requestBody);
                String mURL = ApiUrls.registerStoreUrl;
                Log.e(tag, "mURL: " + mURL);
                // With no network, nothing is sent and a dialog is shown. The typed values stay on
                // the owner.
                if (NetworkUtils.isNetworkAvailable(owner.getActivity())) {
                    ApiClient.sendRequest(owner.getActivity(), mURL, 1, requestBody, paramsPost, headerParams,
                            new RegisterStoreResponseHandler(owner));
                } else {
                    UiUtils.showTransactionStatusDialog(owner.getActivity(),
                            owner.getActivity().getResources().getString(R.string.Network_Error),
                            owner.getActivity().getResources().getString(R.string.Please_check_your_internet_settings), 0);
                }
            } catch (Exception e) {
                // Any exception while building or sending the request ends in a generic error
                // dialog instead of leaving the handler.
                e.printStackTrace();
                UiUtils.showTransactionStatusDialog(owner.getActivity(),
                        owner.getActivity().getResources().getString(R.string.Error),
                        owner.getActivity().getResources().getString(R.string.something_wrong), 0);
            }
        }
    }
}
