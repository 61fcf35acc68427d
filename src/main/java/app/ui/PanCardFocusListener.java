/*
 * When the PAN field of BusinessDetailsFragment loses focus, it records whether the field is empty
 * and checks the trimmed text with EmailValidator.isValid. Text that passes clears the field error
 * and requests PAN_VERIFY_URL with the value appended, and BusinessPanValidationCallback handles
 * the reply. Text that fails gets the invalid-PAN error on the layout.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.EmailValidator;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.Objects;

public class PanCardFocusListener implements View.OnFocusChangeListener {
    public final BusinessDetailsFragment form;

    public PanCardFocusListener(BusinessDetailsFragment form) {
        this.form = form;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only losing focus is handled; gaining focus does nothing.
        if (!hasFocus) {
            if (AppUtils.isEmptyInput(form.panInput)) {
                // An empty field only sets panEmpty for the form; no error is shown and no request
                // is made.
                this.form.panEmpty = true;
                return;
            }
            form.panEmpty = false;
            // The trimmed text must pass EmailValidator.isValid for the verification request to be
            // sent.
            if (EmailValidator.isValid(form.panInput.getText().toString().trim())) {
                this.form.panLayout.setError(null);
                BusinessDetailsFragment businessDetailsFragment = this.form;
                Objects.requireNonNull(businessDetailsFragment);
                try {
                    String panCard = businessDetailsFragment.panInput.getText().toString().trim();
                    HashMap<String, String> decodedBody = new HashMap<>();
                    HashMap<String, String> bodyMap = new HashMap<>();
                    // The PAN is appended directly to the URL, so the request carries no body and
                    // no headers.
                    String url = ApiUrls.PAN_VERIFY_URL + panCard;

                    Log.e("REGISTRATION", "mURL: " + url);
                    // Method code 0 with an empty body; the callback is given the form so it can
                    // act on it.
                    ApiClient.request(businessDetailsFragment.context, url, 0, "",
                            bodyMap, decodedBody, new BusinessPanValidationCallback(businessDetailsFragment));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Returning here keeps the error below limited to text that failed validation.
                return;
            }
            BusinessDetailsFragment form = this.form;
            AppUtils.setInputError(form.context, R.string.valid_pancard_number_msg, form.panLayout);
        }
    }
}
