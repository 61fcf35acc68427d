/*
 * Validates the customer form of an AccountFragment when its button is tapped and, once every
 * check passes, sends an authorized GET to ApiUrls.CUSTOMER_CHECK_URL whose reply goes to
 * ConfirmAccountCallback. Checks run in a fixed order: first name, last name, date of birth, age,
 * pin code, relationship, email, mobile, PAN and house-of. The first check that fails shows its
 * message, and the rest are skipped. All state is shared through the fragment's public fields and
 * AccountFragment's static cached names, which this listener reads and partly overwrites.
 */
package app.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.InputValidator;
import app.util.SessionManager;
import common.helpers.UiHelpers;

import java.util.HashMap;

public class CustomerDetailsClickListener implements View.OnClickListener {
    public final AccountFragment detailsFragment;

    public CustomerDetailsClickListener(AccountFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public void onClick(View view) {
        // Called before anything else. The values passed to ConfirmAccountCallback come from the
        // fragment's fields, not from the local strings read below, which serve only the checks.
        detailsFragment.collectFormData();
        // When the nominee box is checked, this listener does nothing after collectFormData.
        if (!detailsFragment.nomineeCheckBox.isChecked()) {
            // Set true only at the end of the chain, after the house-of check, and the request
            // below depends on it.
            boolean validated = false;
            String mFirstName = UiHelpers.textOf(detailsFragment.firstNameEdit);
            String mLastName = UiHelpers.textOf(detailsFragment.lastNameEdit);
            String mDateOfBirth = UiHelpers.textOf(detailsFragment.dobEdit);
            String mNomineePinCode = UiHelpers.textOf(detailsFragment.pinCodeEdit);
            String mEmail = UiHelpers.textOf(detailsFragment.emailEdit);
            String mMobile = UiHelpers.textOf(detailsFragment.mobileEdit);
            String mPan = UiHelpers.textOf(detailsFragment.panEdit);
            String mHouseOf = UiHelpers.textOf(detailsFragment.houseOfEdit);
            // Each branch either sets an error on its field and stops, or clears that field's
            // error and moves to the next check, so at most one new error appears per tap.
            if (TextUtils.isEmpty(mFirstName)) {
                UiHelpers.setFieldError(detailsFragment.context, R.string.enter_Customer_First_Name, detailsFragment.firstNameEdit);
            } else {
                detailsFragment.firstNameEdit.setError(null);
                if (TextUtils.isEmpty(mLastName)) {
                    UiHelpers.setFieldError(detailsFragment.context, R.string.enter_Customer_Last_Name, detailsFragment.lastNameEdit);
                } else {
                    detailsFragment.lastNameEdit.setError(null);
                    if (TextUtils.isEmpty(mDateOfBirth)) {
                        // An empty date of birth gives a message rather than a field error, and
                        // the dobEdit error is cleared only once the age check passes.
                        UiHelpers.showMessage(detailsFragment.context, R.string.select_Customer_Dob, detailsFragment.context, 0);
                    } else {
                        UiHelpers.appendAndLog(UiHelpers.newBuilder("validateCustomerDetails Age: "), detailsFragment.age, AccountFragment.TAG);
                        // Both ends are inclusive and use the age held by the fragment, not one
                        // parsed here: 17 fails, 18 and 100 pass, 101 fails.
                        boolean isAgeValid = detailsFragment.age >= 18 && detailsFragment.age <= 100;
                        if (!isAgeValid) {
                            UiHelpers.showMessage(detailsFragment.context, R.string.Customer_age_validation_msg, detailsFragment.context, 0);
                        } else {
                            detailsFragment.dobEdit.setError(null);
                            if (TextUtils.isEmpty(mNomineePinCode)) {
                                UiHelpers.setFieldError(detailsFragment.context, R.string.enter_Customer_Pin_Code, detailsFragment.pinCodeEdit);
                            } else if (mNomineePinCode.length() < 6) {
                                UiHelpers.setFieldError(detailsFragment.context, R.string.valid_Customer_Pin_Code, detailsFragment.pinCodeEdit);
                            } else {
                                detailsFragment.pinCodeEdit.setError(null);
                                // An empty nomineeRelationship is reported with the pin code error
                                // on pinCodeEdit, in the else branch below.
                                if (!detailsFragment.nomineeRelationship.equalsIgnoreCase("")) {
                                    detailsFragment.pinCodeEdit.setError(null);
                                    if (TextUtils.isEmpty(mEmail)) {
                                        UiHelpers.setFieldError(detailsFragment.context, R.string.enter_Customer_Email_Id, detailsFragment.emailEdit);
                                    } else {
                                        detailsFragment.emailEdit.setError(null);
                                        if (TextUtils.isEmpty(mMobile)) {
                                            UiHelpers.setFieldError(detailsFragment.context, R.string.enter_Customer_Mobile_Number, detailsFragment.mobileEdit);
                                        } else if (mMobile.length() < 10) {
                                            UiHelpers.setFieldError(detailsFragment.context, R.string.Customer_Mobile_Number_validity, detailsFragment.mobileEdit);
                                        } else if (mMobile.startsWith("0") || mMobile.startsWith("1") || mMobile.startsWith("2") || mMobile.startsWith("3") || mMobile.startsWith("4") || mMobile.startsWith("5")) {
                                            UiHelpers.setFieldError(detailsFragment.context, R.string.Customer_Mobile_Number_valid_msg, detailsFragment.mobileEdit);
                                        } else {
                                            detailsFragment.mobileEdit.setError(null);
                                            if (TextUtils.isEmpty(mPan)) {
                                                UiHelpers.setFieldError(detailsFragment.context, R.string.enter_Customer_PAN, detailsFragment.panEdit);
                                            } else {
                                                detailsFragment.panEdit.setError(null);
                                                // The PAN format rule is left to
                                                // InputValidator.isValidPan, and an empty value was
                                                // already caught above.
                                                if (!InputValidator.isValidPan(mPan)) {
                                                    UiHelpers.setFieldError(detailsFragment.context, R.string.enter_valid_Customer_PAN, detailsFragment.panEdit);
                                                } else {
                                                    detailsFragment.panEdit.setError(null);
                                                    // House-of is optional. When filled, it must match
                                                    // an entry of relationships exactly.
                                                    if (TextUtils.isEmpty(mHouseOf) || detailsFragment.relationships.contains(mHouseOf)) {
                                                        validated = true;
                                                    } else {
                                                        UiHelpers.setFieldError(detailsFragment.context, R.string.valid_House_of, detailsFragment.houseOfEdit);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    UiHelpers.setFieldError(detailsFragment.context, R.string.valid_Customer_Pin_Code, detailsFragment.pinCodeEdit);
                                }
                            }
                        }
                    }
                }
            }
            if (validated) {
                // Empty cached names become "0" before the request, and only cachedFirstName is
                // passed to the callback.
                if (!detailsFragment.nomineeRelationship.equalsIgnoreCase("")) {
                    if (TextUtils.isEmpty(AccountFragment.cachedLastName)) {
                        AccountFragment.cachedLastName = "0";
                    }
                    if (TextUtils.isEmpty(AccountFragment.cachedFirstName)) {
                        AccountFragment.cachedFirstName = "0";
                    }
                    // Both nominee pin code fields are cleared before the request is sent.
                    detailsFragment.nomineePinCode = "";
                    detailsFragment.nomineePinCodeValue = "";
                    try {
                        // The spinner shown here is hidden in the catch below if building or
                        // sending the request throws.
                        detailsFragment.progressBar.setVisibility(View.VISIBLE);
                        new SessionManager(detailsFragment.getActivity());
                        HashMap<String, String> mHeaders = new HashMap<>();
                        // The header carries SessionManager's token as a bearer token, and the
                        // SessionManager instance is built from the fragment's activity just
                        // before.
                        mHeaders.put("Authorization", "Bearer " + SessionManager.getToken());
                        HashMap<String, String> mParams = new HashMap<>();
                        String mURL = ApiUrls.CUSTOMER_CHECK_URL;
                        // The URL is logged at error level and then requested with an empty body
                        // and no parameters. ConfirmAccountCallback receives the fragment's
                        // collected values along with fixed empty strings and a "0".
                        Log.e(AccountFragment.TAG, "mURL: " + mURL);
                        // method 0 = GET
                        ApiClient.request(detailsFragment.getActivity(), mURL, 0, "", mParams, mHeaders,
                                new ConfirmAccountCallback(detailsFragment, detailsFragment.mobile, detailsFragment.firstName,
                                        detailsFragment.lastName, detailsFragment.dob, detailsFragment.pinCode,
                                        detailsFragment.nomineeRelationship, detailsFragment.email, detailsFragment.pan,
                                        AccountFragment.cachedFirstName, detailsFragment.houseOf, detailsFragment.modeCode,
                                        detailsFragment.accountMode, "", "", "0", "", "", "", "", "", "", ""));
                    } catch (Exception e) {
                        // Any exception is printed and the spinner is hidden, and no message is
                        // shown to the user.
                        e.printStackTrace();
                        detailsFragment.progressBar.setVisibility(View.GONE);
                    }
                } else {
                    UiHelpers.showMessage(detailsFragment.context, R.string.valid_Pin_Code_msg, detailsFragment.context, 0);
                }
            }
        }
    }
}
