package app.ui;

import android.util.Log;
import android.view.View;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import common.net.NetworkUtils;
import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.Objects;

/**
 * Validates the customer payout form in a fixed order and flags only the first field that fails.
 * It submits only when every field passes and the consent box is ticked.
 */
public class PayoutCustomerFormClickListener implements View.OnClickListener {
    public final PayoutHomeFragment fragment;

    public PayoutCustomerFormClickListener(PayoutHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PayoutHomeFragment owner = fragment;
        // Only the final else branch sets this to true. Every failing branch sets an error on one
        // field and focuses it, so only one field is flagged per click.
        boolean validation = false;
        if (AppUtils.isBlank(owner.nameInput)) {
            AppUtils.showFieldError(owner.context, R.string.Please_enter_customer_name, owner.nameInput);
            owner.nameInput.requestFocus();
        } else if (AppUtils.textLength(owner.nameInput) < 3) {
            AppUtils.showFieldError(owner.context, R.string.valid_customer_name_msg, owner.nameInput);
            owner.nameInput.requestFocus();
        } else {
            owner.nameInput.setError(null);
            // Email only has to be non-empty here.
            if (AppUtils.isEmpty(owner.emailInput)) {
                AppUtils.showFieldError(owner.context, R.string.Please_enter_email_id, owner.emailInput);
                owner.emailInput.requestFocus();
            } else {
                owner.emailInput.setError(null);
                if (AppUtils.isEmpty(owner.mobileInput)) {
                    AppUtils.showFieldError(owner.context, R.string.Please_enter_Mobile_Number, owner.mobileInput);
                    owner.mobileInput.requestFocus();
                } else if (AppUtils.textLength(owner.mobileInput) < 10) {
                    AppUtils.showFieldError(owner.context, R.string.Mobile_Number_validity, owner.mobileInput);
                    owner.mobileInput.requestFocus();
                } else if (!AppUtils.startsWith(owner.mobileInput, "0")
                        && !AppUtils.startsWith(owner.mobileInput, "1")
                        && !AppUtils.startsWith(owner.mobileInput, "2")
                        && !AppUtils.startsWith(owner.mobileInput, "3")
                        && !AppUtils.startsWith(owner.mobileInput, "4")
                        && !AppUtils.startsWith(owner.mobileInput, "5")) {
                    owner.mobileInput.setError(null);
                    if (AppUtils.isEmpty(owner.amountInput)) {
                        AppUtils.showFieldError(owner.context, R.string.Please_enter_amount, owner.amountInput);
                        owner.amountInput.requestFocus();
                    } else {
                        // The accepted range is 100 to 200000 inclusive: 100.0 and 200000.0 pass,
                        // while 99.99 and 200000.01 fail.
                        double amount = AppUtils.textAsDouble(owner.amountInput);
                        if (amount < 100.0d) {
                            AppUtils.showFieldError(owner.context, R.string.Amount_greater_than_or_equal_to_100, owner.amountInput);
                            owner.amountInput.requestFocus();
                        } else if (amount > 200000.0d) {
                            AppUtils.showFieldError(owner.context, R.string.Amount_validation_less_than_equal_200000, owner.amountInput);
                            owner.amountInput.requestFocus();
                        } else {
                            owner.amountInput.setError(null);
                            if (AppUtils.isEmpty(owner.descriptionInput)) {
                                AppUtils.showFieldError(owner.context, R.string.Please_enter_description, owner.descriptionInput);
                                owner.descriptionInput.requestFocus();
                            } else if (AppUtils.textLength(owner.descriptionInput) < 5) {
                                AppUtils.showFieldError(owner.context, R.string.Description_validation_msg, owner.descriptionInput);
                                owner.descriptionInput.requestFocus();
                            } else {
                                owner.descriptionInput.setError(null);
                                validation = true;
                            }
                        }
                    }
                } else {
                    AppUtils.showFieldError(owner.context, R.string.mobileError, owner.mobileInput);
                    owner.mobileInput.requestFocus();
                }
            }
        }
        if (validation) {
            // Consent is checked only after all fields are valid, so the acknowledgement message
            // appears only for an otherwise valid form.
            if (this.fragment.consentCheckBox.isChecked()) {
                PayoutHomeFragment form = this.fragment;
                // The field texts are copied onto the fragment first. The request body below is
                // built from these copies, not re-read from the inputs.
                form.name = form.nameInput.getText().toString();
                form.email = form.emailInput.getText().toString();
                form.mobile = form.mobileInput.getText().toString();
                form.amount = form.amountInput.getText().toString();
                form.description = form.descriptionInput.getText().toString();
                PayoutHomeFragment target = this.fragment;
                // This sets consentChecked on the fragment, and the same TRUE value goes into the
                // request body.
                Boolean consent = target.consentChecked = Boolean.TRUE;
                String nameText = target.name;
                String emailText = target.email;
                String mobileText = target.mobile;
                String amountText = target.amount;
                String descriptionText = target.description;
                String sourceText = target.source;
                Objects.requireNonNull(target);
                try {
                    // The progress bar stays visible only on the path that sends the request. The
                    // offline and exception paths hide it again.
                    target.progressBar.setVisibility(View.VISIBLE);
                    new SessionManager(target.context);
                    HashMap headers = new HashMap();
                    String bearer = "Bearer " + SessionManager.getToken();
                    headers.put("Authorization", bearer);
                    HashMap<String, String> params = new HashMap<>();
                    String requestBody = NetworkUtils.customerRequestBody(nameText, emailText, mobileText, amountText, descriptionText, sourceText, consent);
                    Log.e(PayoutHomeFragment.TAG, "mRequestBody length: " + requestBody.length());
                    String url = ApiUrls.CUSTOMER_REQUEST_URL;
                    Log.e(PayoutHomeFragment.TAG, "mURL: " + url);
                    if (NetworkUtils.isConnected(target.context)) {
                        ApiClient.sendRequest(target.context, url, 1, requestBody, params, headers, new FeedbackResponseHandler(target));
                        // Returning here skips the offline handling below.
                        return;
                    }
                    target.progressBar.setVisibility(View.GONE);
                    DialogUtils.showAlert(target.getActivity(), target.context.getResources().getString(R.string.Network_Error), target.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    target.progressBar.setVisibility(View.GONE);
                    AppUtils.showDialog(target.context, R.string.something_wrong, target.getActivity(), target.context.getResources().getString(R.string.Error), 0);
                }
            } else {
                AppUtils.showDialog(this.fragment.context, R.string.acknowledgement_check_msg, this.fragment.getActivity(), this.fragment.context.getResources().getString(R.string.Error), 0);
            }
        }
    }
}
