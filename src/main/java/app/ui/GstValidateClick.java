/*
 * Checks the GST number typed on PanRegisterFragment and, if it passes, fetches its details from
 * GST_DETAIL_URL with the number appended, handing the number and the result to GstCheckCallback.
 * Each failed check sets an error on the field. With no network a toast is shown instead of a
 * request.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.network.NetworkUtils;

import app.api.ApiUrls;
import app.common.AppUtils;
import app.util.ApiClient;
import app.util.EmailValidator;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.regex.Pattern;

public class GstValidateClick implements View.OnClickListener {
    public final PanRegisterFragment host;

    public GstValidateClick(PanRegisterFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        boolean isValid;
        if (AppUtils.isInputEmpty(host.gstNoField)) {
            AppUtils.setInputError(host.context, R.string.Please_enter_gst_number, host.gstNoField);
            isValid = false;
        } else if (AppUtils.getInputLength(host.gstNoField) < 15) {
            AppUtils.setInputError(host.context, R.string.valid_gst_number_msg, host.gstNoField);
            isValid = false;
        } else {
            String gstNo = AppUtils.getInputText(host.gstNoField);
            // The pattern is two digits, five capitals, four digits, a capital, one of 1-9 or A-Z,
            // a literal Z, then a digit or capital. For example, 22AAAAA0000A1Z5 matches, and
            // lowercase letters fail. The pattern and matcher go into EmailValidator's static
            // fields, replacing whatever another check stored there.
            EmailValidator.pattern = Pattern.compile("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$");
            EmailValidator.matcher = EmailValidator.pattern.matcher(gstNo);
            if (EmailValidator.matcher.matches()) {
                isValid = true;
            } else {
                AppUtils.setInputError(host.context, R.string.valid_gst_number_msg, host.gstNoField);
                isValid = false;
            }
        }

        if (isValid) {
            String gstNo = host.gstNoField.getText().toString();
            try {
                HashMap<String, String> headers = new HashMap<>();
                HashMap<String, String> mParams = new HashMap<>();
                String mURL = ApiUrls.GST_DETAIL_URL + gstNo;
                Log.e(PanRegisterFragment.TAG, "mURL: " + mURL);
                // The request goes out only when NetworkUtils.isNetworkAvailable returns true for the context; otherwise a
                // toast asks the user to check internet settings.
                if (NetworkUtils.isNetworkAvailable(host.context)) {
                    ApiClient.request(host.context, mURL, 0, "", mParams, headers, new GstCheckCallback(host, gstNo));
                } else {
                    Toast.makeText(host.context, host.context.getResources().getString(R.string.Please_check_your_internet_settings), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while building or sending the request is shown as a toast with its
                // message.
                Toast.makeText(host.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
