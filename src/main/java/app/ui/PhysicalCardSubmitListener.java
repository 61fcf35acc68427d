/*
 * Validates the physical card form on a PrepaidPhysicalFragment when the submit view is clicked,
 * then posts a card request built from the form and the first item of the fragment's pin code
 * lookup. The checks run in a fixed order and stop at the first failure, which is reported in a
 * snackbar, so each tap shows at most one message. The request goes out only when a network is
 * available, and PhysicalCardResponseHandler receives the reply. The fragment supplies every input
 * view, the progress views and the lookup items.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.EmailValidator;
import app.util.SessionManager;
import common.net.NetworkUtils;
import common.util.AppUtils;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class PhysicalCardSubmitListener implements View.OnClickListener {
    /**
     * The fragment whose input views, lookup items and progress widgets this listener reads and
     * updates; it is fixed at construction.
     */
    public final PrepaidPhysicalFragment owner;

    /**
     * Validate the user input fields, showing a message for the first invalid one.
     *
     * @return true if the checked input fields are valid.
     */
    private boolean validateCustomerDetails() {
        // Each branch reads one field, so the first empty or invalid field decides the message;
        // for example, an empty name on card hides every later error.
        if (AppUtils.isInputEmpty(owner.nameOnCardInput)) {
            owner.showSnackbar(owner.context.getString(R.string.please_enter_card_name));
            return false;
        } else if (AppUtils.isInputEmpty(owner.fullNameInput)) {
            owner.showSnackbar(owner.context.getString(R.string.please_enter_name));
            return false;
        } else if (AppUtils.isInputEmpty(owner.cardRefNoInput)) {
            owner.showSnackbar(owner.context.getString(R.string.please_enter_card_ref_no));
            return false;
        } else if (AppUtils.isInputEmpty(owner.dateOfBirthInput)) {
            owner.showSnackbar(owner.context.getString(R.string.please_select_date_of_birth));
            return false;
        } else {
            if (!AppUtils.isInputEmpty(owner.dateOfBirthInput)) {
                // The age check reads owner.selectedIndex, not the date text, and accepts 18
                // through 100 inclusive: 17 and 101 are rejected, while 18 and 100 pass.
                AppUtils.logAppended(AppUtils.newBuilder("validateCustomerDetails Age: "), owner.selectedIndex, owner.TAG);
                if (!(owner.selectedIndex >= 18
                            && owner.selectedIndex <= 100)) {
                    owner.showSnackbar(owner.context.getString(R.string.age_should_in_between_18_to_100));
                    return false;
                }
            }

        }

        // This point is reached only when the name, reference and birth date checks pass; the
        // format checks for mobile, PAN and email each follow that field's emptiness check.
        if (AppUtils.isInputEmpty(owner.genderInput)) {
            owner.showSnackbar(owner.context.getString(R.string.please_select_gender));
            return false;
        } else if (AppUtils.isInputEmpty(owner.mobileInput)) {
            owner.showSnackbar(owner.context.getString(R.string.please_enter_mobile_number));
            return false;
        } else if (!EmailValidator.isValidMobile(owner.mobileInput.getText().toString())) {
            owner.showSnackbar(owner.context.getString(R.string.please_enter_valid_mobile_number));
            return false;
        } else if (AppUtils.isInputEmpty(owner.panInput)) {
            owner.showSnackbar(owner.context.getString(R.string.please_enter_pan));
            return false;
        } else if ((!EmailValidator.isValidPan(owner.panInput.getText().toString()))) {
            owner.showSnackbar(owner.context.getString(R.string.please_enter_valid_pan));
            return false;
        } else if ((AppUtils.isInputEmpty(owner.emailInput))) {
            owner.showSnackbar(owner.context.getString(R.string.please_enter_mail));
            return false;
        } else if (!EmailValidator.isValidEmailInput(owner.emailInput)) {
            owner.showSnackbar(owner.context.getString(R.string.please_enter_valid_mail));
            return false;
        } else if (AppUtils.isInputEmpty(owner.addressInput)) {
            owner.showSnackbar(owner.context.getString(R.string.please_enter_address));
            return false;
        }
        else if (AppUtils.isInputEmpty(owner.pinCodeInput)) {
            owner.showSnackbar(owner.context.getString(R.string.enter_valid_pin_code));

            return false;
        } else {
            // After a lookup the field shows the city name, so the pin code is valid when the lookup filled items.
            if (owner.items == null || owner.items.isEmpty()) {
                owner.showSnackbar(owner.context.getString(R.string.enter_valid_pin_code));
                return false;
            }
            return true;
        }
    }

    public PhysicalCardSubmitListener(PrepaidPhysicalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (validateCustomerDetails()) {
            new SessionManager(owner.context);

            // jsonParams2 starts empty and is passed with params to sendRequest; params is
            // whatever putTokenHeader returns from the Bearer prefix, that map and the
            // Authorization key.
            HashMap jsonParams2 = new HashMap<>();
            HashMap params = AppUtils.putTokenHeader(AppUtils.newBuilder("Bearer "), jsonParams2, "Authorization");

            String mURL = ApiUrls.PHYSICAL_CARD_URL;

            Log.e(owner.TAG, "processPhysicalCard: mURL" + mURL);


            // The birth date text is parsed by the Date(String) constructor and rewritten as
            // yyyy-MM-dd; this runs before the try block, so a parse exception is not caught
            // there.
            String format = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date(owner.dateOfBirthInput.getText().toString()));

            // Validation guarantees that owner.items is non-empty, so items.get(0) supplies the
            // user name, status and account number sent along with the form fields and
            // owner.input.
            String jsonParams = NetworkUtils.buildPhysicalCardRequest(owner.items.get(0).userName, owner.addressInput.getText().toString(), owner.cardRefNoInput.getText().toString(), 1, owner.items.get(0).status, format, owner.emailInput.getText().toString(), owner.fullNameInput.getText().toString(), owner.input, owner.panInput.getText().toString(), owner.mobileInput.getText().toString(), owner.nameOnCardInput.getText().toString(), owner.items.get(0).accountNo);

            // Without a network, only a short no_internet message shows; no progress dialog opens
            // and no request is made.
            if (NetworkUtils.isNetworkAvailable(owner.context)) {
                try {
                    owner.progressDialog.show();

                    ApiClient.sendRequest(owner.context, mURL, 1, jsonParams, params, jsonParams2,
                            new PhysicalCardResponseHandler(owner));
                } catch (Exception e) {
                    // If sending throws, the submit button is re-enabled with its process label,
                    // its inline progress is hidden, and the exception is logged.
                    owner.submitButton.setEnabled(true);
                    owner.submitButton.setText(owner.context.getString(R.string.process));
                    owner.submitProgress.setVisibility(View.GONE);
                    AppUtils.logException(e, AppUtils.newBuilder("processPhysicalCard: "), owner.TAG);
                }
            } else {
                AppUtils.showMessage(owner.context, R.string.no_internet, owner.context, Toast.LENGTH_SHORT);
            }
        }
    }
}
