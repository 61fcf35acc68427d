/*
 * Handles the submit tap on the sender registration screen. It checks mobile, first name, last
 * name and address in that order. If all of them pass, it locks the button, shows the progress bar
 * and posts the sender details with a bearer token to the register-sender endpoint, leaving the
 * response to RegisterSenderCallback. Every field and the context it uses are read from the host
 * activity.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.dmt.R;

import app.util.AppUtils;
import common.util.remittance.request.body.NetworkUtils;
import app.util.ApiClient;
import app.dmt.util.IfscPattern;
import app.util.SessionManager;

import java.util.HashMap;

public class RegisterSenderClickListener implements View.OnClickListener {

    public final SenderRegisterActivity host;

    public RegisterSenderClickListener(SenderRegisterActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        boolean result;
        // The checks stop at the first failure, so each tap marks only one field; e.g. an invalid
        // mobile with empty names marks just the mobile field.
        if (!IfscPattern.isValidMobile(host.mobileEdit.getText().toString().trim())) {
            host.mobileLayout.setError(host.hostContext.getResources().getString(R.string.mobileError));
            result = false;
        } else if (AppUtils.isFieldEmpty(host.firstNameEdit)) {
            host.firstNameLayout.setError(host.hostContext.getResources().getString(R.string.Please_enter_valid_first_name));
            result = false;
        } else if (AppUtils.isFieldEmpty(host.lastNameEdit)) {
            host.lastNameLayout.setError(host.hostContext.getResources().getString(R.string.Please_enter_valid_last_name));
            result = false;
        } else if (!AppUtils.isFieldEmpty(host.addressEdit)) {
            result = true;
        } else {
            host.addressLayout.setError(host.hostContext.getResources().getString(R.string.Please_enter_valid_address));
            result = false;
        }
        if (result) {
            // The label is kept so the catch block can restore the button if building or sending
            // the request throws.
            CharSequence submitLabel = host.submitButton.getText();
            host.submitButton.setText("");
            host.progressBar.setVisibility(View.VISIBLE);
            host.submitButton.setEnabled(false);
            try {
                new SessionManager(host.hostContext);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + SessionManager.getToken());
                HashMap<String, String> params = new HashMap<>();
                // The body combines the four trimmed fields with the id of the host's current
                // selection.
                String mRequestBody = NetworkUtils.getRequestBodyFormat2(host.mobileEdit.getText().toString().trim(),
                        host.firstNameEdit.getText().toString().trim(), host.lastNameEdit.getText().toString().trim(),
                        host.addressEdit.getText().toString().trim(), host.selection.id);
                Log.e(host.logTag, "mRequestBody: " + mRequestBody);
                Log.e(host.logTag, "mURL: " + "https://portal.example/api/remittance/register-sender");
                // This call uses request method code 1 and sends mRequestBody; the response is
                // handled by a RegisterSenderCallback bound to this host.
                ApiClient.makeRequest(host.hostContext, "https://portal.example/api/remittance/register-sender", 1,
                        mRequestBody, params, headers, new RegisterSenderCallback(host));
            } catch (Exception e) {
                e.printStackTrace();
                host.progressBar.setVisibility(View.GONE);
                host.submitButton.setText(submitLabel);
                host.submitButton.setEnabled(true);
            }
        }
    }
}
