/*
 * Validates the GST input each time it loses focus. A blank field only sets the owner's gstEmpty
 * flag. A value that fails the pattern shows an error on gstLayout. A matching value clears that
 * error and requests the details URL with the number appended, handing the reply to
 * GstVerifyCallback. The listener keeps no state of its own and works only through the
 * BusinessDetailsFragment it was given.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import common.helpers.AppUtils;

import app.util.ApiClient;
import app.util.EmailValidator;

import app.config.ApiUrls;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.regex.Pattern;

public class GstFocusListener implements View.OnFocusChangeListener {
    public final BusinessDetailsFragment owner;

    public GstFocusListener(BusinessDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the focus-lost event does anything; gaining focus is ignored.
        if (!hasFocus) {
            if (!AppUtils
                    .isBlank(owner.gstInput)) {
                owner.gstEmpty = false;
                String gstNumber = AppUtils.trimmedText(owner.gstInput);
                // matches() needs the whole string to be exactly 15 characters: two digits, five
                // capitals, four digits, a capital, a capital or digit, a literal Z, then a
                // capital or digit. So "22ABCDE1234F1Z5" passes, while the same value in lowercase
                // fails.
                String PAN_PATTERN = "\\d{2}[A-Z]{5}\\d{4}[A-Z]{1}[A-Z\\d]{1}[Z]{1}[A-Z\\d]{1}";
                // The compiled pattern and its matcher are stored in EmailValidator's static
                // fields, so they replace whatever was stored there before.
                EmailValidator.pattern = Pattern.compile(PAN_PATTERN);
                EmailValidator.matcher = EmailValidator.pattern.matcher(gstNumber);
                if (EmailValidator.matcher.matches()) {
                    owner.gstLayout.setError(null);
                    try {
                        String gstValue = owner.gstInput.getText().toString().trim();
                        HashMap<String, String> headerParams = new HashMap<>();
                        HashMap<String, String> paramsPost = new HashMap<>();
                        String mURL = ApiUrls.gstDetailsUrl + gstValue;
                        Log.e("REGISTRATION", "mURL: " + mURL);
                        ApiClient.sendRequest(owner.context, mURL, 0, "", paramsPost, headerParams,
                                new GstVerifyCallback(owner));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils
                            .setErrorText(
                                    owner.context,
                                    R.string.valid_gst_number_msg,
                                    owner.gstLayout
                            );
                }
            } else {
                owner.gstEmpty = true;
            }
        }
    }
}
