/*
 * Handles the click that submits a business PAN from PanRegisterFragment. It checks the host's
 * panField, then, if a network is available, sends a request to the PAN verify URL with the
 * entered PAN appended and hands the reply to PanRegisterCallback. A missing network or an
 * exception before the request shows a toast instead.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.network.NetworkUtils;

import common.helper.AppUtils;

import app.util.ApiClient;
import app.util.EmailValidator;

import app.config.ApiUrls;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.Map;

public class BusinessPanClickListener2 implements View.OnClickListener {
    public final PanRegisterFragment host;

    public BusinessPanClickListener2(PanRegisterFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        boolean isError = false;
        // checkBusinessPanEntry has already shown the field error, so a failed check just ends the
        // click without a request.
        isError = !checkBusinessPanEntry();
        if (!isError) {
            String pan = host.panField.getText().toString();
            PanRegisterFragment f = host;
            try {
                Map<String, String> headers = new HashMap<>();
                Map<String, String> params = new HashMap<>();
                // Headers and params stay empty, so the PAN reaches the server only as the suffix
                // of this URL.
                String mURL = ApiUrls.panVerifyUrl + pan;
                Log.e(PanRegisterFragment.TAG, "mURL: " + mURL);
                if (NetworkUtils.isNetworkAvailable(f.context)) {
                    ApiClient.request(f.context, mURL, 0, "", params, headers, new PanRegisterCallback(f, pan));
                } else {
                    Toast.makeText(f.context, f.context.getResources().getString(R.string.Please_check_your_internet_settings), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(f.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns false after showing an error on panField when it is empty or fails
     * EmailValidator.isValid. The empty check runs first, so an empty field gets the enter-PAN
     * message rather than the invalid one.
     */
    private boolean checkBusinessPanEntry() {
        if (AppUtils.isInputEmpty(host.panField)) {
            AppUtils.showFieldError(host.context, R.string.Please_enter_business_pan, host.panField);
            return false;
        } else if (!EmailValidator.isValid(host.panField.getText().toString())) {
            AppUtils.showFieldError(host.context, R.string.business_pan_valid_msg, host.panField);
            return false;
        } else {
            return true;
        }
    }
}
