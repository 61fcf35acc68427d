package app.ui;

import android.util.Log;
import android.view.View;

import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.EmailValidator;
import app.util.SessionManager;
import app.helper.CommonUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

/**
 * Validates the mobile number, then starts the search request; VectorFormCallback handles the
 * response.
 */
public class InsuranceVectorMobileNumberClickListener implements View.OnClickListener {

    public final InsuranceVectorFragment fragment;

    public InsuranceVectorMobileNumberClickListener(InsuranceVectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick (View v) {
        // The empty check comes first so an empty field gets its own message instead of the
        // invalid-number one.
        if (CommonUtils.isEmpty(fragment.mobileEditText)) {
            InsuranceVectorFragment.showSnackbar(fragment, fragment.getString(R.string.please_enter_mobile_number));
        } else {
            if (!EmailValidator.isValidMobile(fragment.mobileEditText.getText().toString().trim())) {
                InsuranceVectorFragment.showSnackbar(fragment, fragment.getString(R.string.please_enter_valid_mobile_number));
            }

            else {
                try {
                    // The progress bar is null-checked here and in both catch blocks; the button
                    // is not.
                    if (fragment.progressBar != null) {
                        fragment.progressBar.setVisibility(View.VISIBLE);
                    }
                    // The button is disabled and its label cleared while the request runs, so it
                    // cannot be tapped again. Only the catch blocks here restore it.
                    fragment.nextButton.setEnabled(false);
                    fragment.nextButton.setText("");
                    new SessionManager(fragment.context);
                    HashMap<String, String> mHeader = new HashMap<>();
                    mHeader.put("Authorization", "Bearer " + SessionManager.getAccessToken());
                    HashMap<String, String> mBody = new HashMap<>();

                    // The trimmed number is appended directly to the URL as the Mobile parameter.
                    String mURL = ApiUrls.MOBILE_SEARCH +
                            "Mobile=" + fragment.mobileEditText.getText().toString().trim();

                    Log.e(InsuranceVectorFragment.TAG, "mURL: " + mURL);

                    ApiClient.sendRequest(fragment.context, mURL, 0, "", mBody, mHeader, new VectorFormCallback(fragment));
                } catch (Exception e) {
                    try {
                        if (fragment.progressBar != null) {
                            fragment.progressBar.setVisibility(View.GONE);
                        }
                        fragment.nextButton.setText(fragment.context.getString(R.string.next));
                        AppUtils.showTransactionStatusDialog(fragment.context, fragment.getString(R.string.error), fragment.getString(R.string.errorMsg), 0);
                        fragment.nextButton.setEnabled(true);
                        e.printStackTrace();
                    } catch (Exception e1) {
                        if (fragment.progressBar != null) {
                            fragment.progressBar.setVisibility(View.GONE);
                        }
                        AppUtils.showTransactionStatusDialog(fragment.context, fragment.getString(R.string.error), fragment.getString(R.string.errorMsg), 0);
                        fragment.nextButton.setEnabled(true);
                        fragment.nextButton.setText(fragment.context.getString(R.string.next));
                        e1.printStackTrace();
                    }
                }
            }
        }
    }
}
