package app.ui;

import android.view.View;

import org.json.JSONObject;

import java.util.HashMap;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.EmailValidator;
import app.util.SessionManager;

import in.lorvitor.app.R;

/**
 * Proceed on the MediBuddy form: the customer's name, mobile, e-mail and a chosen plan are checked in
 * that order (the first gap shows its message), then the plan is bought for the customer;
 * SubmitResponseListener gets the answer.
 */
public class MediBuddySaveClickListener implements View.OnClickListener {
    public final MediBuddyHomeFragment fragment;

    public MediBuddySaveClickListener(MediBuddyHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MediBuddyHomeFragment f = fragment;
        if (AppUtils.isFieldEmpty(f.nameField)) {
            f.showSnackbar(f.context.getString(R.string.please_enter_name));
        } else if (AppUtils.isFieldEmpty(f.mobileField)) {
            f.showSnackbar(f.context.getString(R.string.please_enter_mobile_number));
        } else if (!EmailValidator.isValidMobile(f.mobileField.getText().toString())) {
            f.showSnackbar(f.context.getString(R.string.please_enter_valid_mobile_number));
        } else if (AppUtils.isFieldEmpty(f.emailField)) {
            f.showSnackbar(f.context.getString(R.string.please_enter_mail));
        } else if (!EmailValidator.isValidEmailField(f.emailField)) {
            f.showSnackbar(f.context.getString(R.string.please_enter_valid_mail));
        } else if (f.value.isEmpty() || AppUtils.isFieldEmpty(f.genderField)) {
            f.showSnackbar(f.context.getString(R.string.medibuddy_select_plan));
        } else {
            f.proceedButton.setEnabled(false);
            f.proceedButton.setText("");
            f.progressBar.setVisibility(View.VISIBLE);
            new SessionManager(f.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            String body;
            try {
                body = new JSONObject().put("customer_name", f.nameField.getText().toString())
                        .put("customer_mobile", f.mobileField.getText().toString())
                        .put("customer_email", f.emailField.getText().toString())
                        .put("plan_id", f.value).put("transaction_source", "App").toString();
            } catch (Exception e) {
                body = "";
            }
            ApiClient.request(f.context, ApiUrls.mediBuddyPlanBuyUrl, 1, body, new HashMap<>(), headers,
                    new SubmitResponseListener(f));
        }
    }
}
