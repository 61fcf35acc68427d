/*
 * Validates the account opening form when its submit view is clicked and, if every check passes,
 * sends the customer form request. onClick calls collectFormData first, then reads trimmed text
 * from the fragment's edit fields for the checks. The request itself passes the fragment's own
 * fields, such as firstName and mobile, rather than these locals. Checks run as one nested chain
 * in a fixed order: name, birth date and age, pin code, relationship, email, mobile, PAN,
 * house-of, then the optional nominee fields. The first failure marks its field or shows a toast
 * and ends the click.
 */
package app.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.EmailValidator;
import app.util.SessionManager;

public class CustomerFormClickListener implements View.OnClickListener {

    /**
     * Fragment whose views, computed ages, relationships and cached values are read here. It is
     * also handed to the response callback.
     */
    public final AccountFragment formFragment;

    public CustomerFormClickListener(AccountFragment fragment) { this.formFragment = fragment; }

    @Override
    public void onClick(View v){

        formFragment.collectFormData();
        // When the check box is unchecked, the click does nothing beyond collectFormData: no
        // validation and no request.
        if (formFragment.nomineeCheckBox.isChecked()) {
            String customerFirstName = AppUtils.getTrimmedText(formFragment.firstNameEdit);
            String customerLastName = AppUtils.getTrimmedText(formFragment.lastNameEdit);
            String customerDob = AppUtils.getTrimmedText(formFragment.dobEdit);
            String customerPinCode = AppUtils.getTrimmedText(formFragment.pinCodeEdit);
            String customerEmail = AppUtils.getTrimmedText(formFragment.emailEdit);
            String customerMobile = AppUtils.getTrimmedText(formFragment.mobileEdit);
            String customerPan = AppUtils.getTrimmedText(formFragment.panEdit);
            String houseOf = AppUtils.getTrimmedText(formFragment.houseOfEdit);
            String nomineeName = formFragment.nomineeNameEdit.getText().toString().trim();
            String nomineeDob = AppUtils.getTrimmedText(formFragment.nomineeDobEdit);
            String nomineePinCode = AppUtils.getTrimmedText(formFragment.nomineePinCodeEdit);
            String address1 = formFragment.address1Edit.getText().toString().trim();
            String address2 = formFragment.address2Edit.getText().toString().trim();
            String address3 = formFragment.addressLine3Edit.getText().toString().trim();
            String stateValue = formFragment.stateEdit.getText().toString().trim();
            String cityValue = formFragment.cityEdit.getText().toString().trim();

            // Becomes true only at the two successful ends of the nominee checks. Any earlier
            // failure leaves it false, so no request is sent.
            boolean detailsValidated = false;
            if (TextUtils.isEmpty(customerFirstName)) {
                AppUtils.setFieldError(formFragment.context, R.string.enter_Customer_First_Name, formFragment.firstNameEdit);
            } else {
                formFragment.firstNameEdit.setError(null);
                if (TextUtils.isEmpty(customerLastName)) {
                    AppUtils.setFieldError(formFragment.context, R.string.enter_Customer_Last_Name, formFragment.lastNameEdit);
                } else {
                    formFragment.lastNameEdit.setError(null);
                    if (TextUtils.isEmpty(customerDob)) {
                        // An empty birth date gives a toast instead of a field error, and the age
                        // check below is skipped.
                        AppUtils.showToast(formFragment.context, R.string.select_Customer_Dob, formFragment.context, 0);
                    } else {
                        // The age comes from formFragment.age as the fragment stored it; the date
                        // text itself is not parsed here.
                        AppUtils.logWithValue(AppUtils.newBuilder("validateCustomerDetails Age: "), formFragment.age, AccountFragment.TAG);
                        // Accepts ages 18 to 100 inclusive. For example, 17 and 101 fail, while 18
                        // and 100 pass.
                        if (!(formFragment.age >= 18 && formFragment.age <= 100)) {
                            AppUtils.showToast(formFragment.context, R.string.Customer_age_validation_msg, formFragment.context, 0);
                        } else {
                            formFragment.dobEdit.setError(null);
                            if (TextUtils.isEmpty(customerPinCode)) {
                                AppUtils.setFieldError(formFragment.context, R.string.enter_Customer_Pin_Code, formFragment.pinCodeEdit);
                            } else if (customerPinCode.length() < 6) {
                                AppUtils.setFieldError(formFragment.context, R.string.valid_Customer_Pin_Code, formFragment.pinCodeEdit);
                            } else {
                                formFragment.pinCodeEdit.setError(null);
                                // An empty nomineeRelationship stops the chain here, before the
                                // email is checked.
                                if(formFragment.nomineeRelationship.equalsIgnoreCase("")){
                                    AppUtils.setFieldError(formFragment.context, R.string.valid_Customer_Pin_Code, formFragment.pinCodeEdit);
                                }else {
                                    formFragment.pinCodeEdit.setError(null);
                                    if (TextUtils.isEmpty(customerEmail)) {
                                        AppUtils.setFieldError(formFragment.context, R.string.enter_Customer_Email_Id, formFragment.emailEdit);
                                    } else {
                                        formFragment.emailEdit.setError(null);
                                        // A mobile number needs at least ten characters and must
                                        // not start with 0 to 5. So "9876543210" passes, while
                                        // "5876543210" and "987654321" fail. No upper length is
                                        // enforced.
                                        if (TextUtils.isEmpty(customerMobile)) {
                                            AppUtils.setFieldError(formFragment.context, R.string.enter_Customer_Mobile_Number, formFragment.mobileEdit);
                                        } else if (customerMobile.length() < 10) {
                                            AppUtils.setFieldError(formFragment.context, R.string.Customer_Mobile_Number_validity, formFragment.mobileEdit);
                                        } else if (customerMobile.startsWith("0") || customerMobile.startsWith("1") ||
                                                customerMobile.startsWith("2") || customerMobile.startsWith("3") ||
                                                customerMobile.startsWith("4") || customerMobile.startsWith("5")) {
                                            AppUtils.setFieldError(formFragment.context, R.string.Customer_Mobile_Number_valid_msg, formFragment.mobileEdit);
                                        } else {
                                            formFragment.mobileEdit.setError(null);
                                            if (TextUtils.isEmpty(customerPan)) {
                                                AppUtils.setFieldError(formFragment.context, R.string.enter_Customer_PAN, formFragment.panEdit);
                                            } else {
                                                formFragment.panEdit.setError(null);
                                                // The PAN format is decided by
                                                // EmailValidator.isValidPan. An empty PAN has
                                                // already been caught above.
                                                if (!EmailValidator.isValidPan(customerPan)) {
                                                    AppUtils.setFieldError(formFragment.context, R.string.enter_valid_Customer_PAN, formFragment.panEdit);
                                                } else {
                                                    formFragment.panEdit.setError(null);
                                                    // House-of is optional. When filled, it must be
                                                    // contained in relationships.
                                                    if (!TextUtils.isEmpty(houseOf) && !formFragment.relationships.contains(houseOf)) {
                                                        AppUtils.setFieldError(formFragment.context, R.string.valid_House_of, formFragment.houseOfEdit);
                                                    } else {
                                                        // Nominee fields are optional: an empty nominee
                                                        // birth date skips the age check, and an empty
                                                        // nominee pin code counts as valid.
                                                        boolean nomineeDetailsValidated = false;

                                                        if (!TextUtils.isEmpty(nomineeDob)) {
                                                            AppUtils.logWithValue(AppUtils.newBuilder("validateNomineeDetails Age: "), formFragment.nomineeAge, AccountFragment.TAG);
                                                            // Uses the same 18 to 100 inclusive range as the
                                                            // customer, applied to the fragment's computed
                                                            // nomineeAge.
                                                            if (!(formFragment.nomineeAge >= 18 && formFragment.nomineeAge <= 100)) {
                                                                AppUtils.showToast(formFragment.context, R.string.Nominee_age_valiadtion, formFragment.context, 0);
                                                            } else {
                                                                nomineeDetailsValidated = true;
                                                            }
                                                        } else {
                                                            nomineeDetailsValidated = true;
                                                        }

                                                        if (nomineeDetailsValidated) {
                                                            if (TextUtils.isEmpty(nomineePinCode)) {
                                                                detailsValidated = true;
                                                            } else if (nomineePinCode.length() < 6) {
                                                                AppUtils.setFieldError(formFragment.context, R.string.valid_Nominee_Pin_Code, formFragment.nomineePinCodeEdit);
                                                            } else {
                                                                // A long enough nominee pin is accepted only when
                                                                // nomineePinCodeValue is non-empty. Otherwise it
                                                                // gets the same error as a too-short pin.
                                                                if(!formFragment.nomineePinCodeValue.equalsIgnoreCase("")){
                                                                    formFragment.nomineePinCodeEdit.setError(null);
                                                                    detailsValidated = true;
                                                                } else{
                                                                    AppUtils.setFieldError(formFragment.context, R.string.valid_Nominee_Pin_Code, formFragment.nomineePinCodeEdit);
                                                                }

                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
            // The request is built only after every check above has passed.
            if (detailsValidated) {

                if(!formFragment.nomineeRelationship.equalsIgnoreCase("")){
                    // The cached names are static fields on AccountFragment. The "0" placeholder
                    // written here therefore stays for later submissions and other instances until
                    // something else overwrites it.
                    if (TextUtils.isEmpty(AccountFragment.cachedLastName)) {
                        AccountFragment.cachedLastName = "0";
                    }
                    if (TextUtils.isEmpty(AccountFragment.cachedFirstName)) {
                        AccountFragment.cachedFirstName = "0";
                    }
                    // If building or sending the request throws, the error is printed and the
                    // progress bar is hidden again, so the spinner does not stay visible.
                    try {
                        formFragment.progressBar.setVisibility(View.VISIBLE);
                        new SessionManager(formFragment.getActivity());
                        HashMap<String, String> headers = new HashMap<>();
                        // The bearer token is read through the static SessionManager.getToken,
                        // after a SessionManager is created for the activity.
                        headers.put("Authorization", "Bearer " + SessionManager.getToken());
                        HashMap<String, String> params = new HashMap<>();
                        String url = ApiUrls.customerFormUrl;
                        Log.e(AccountFragment.TAG, "mURL: " + url);
                        // params stays empty, so the form values are not sent by this call. They
                        // are handed to AccountOpeningCallback together with the fragment and the
                        // two cached names.
                        ApiClient.sendRequest(formFragment.getActivity(), url, 0, "", params, headers,
                                new AccountOpeningCallback(formFragment, formFragment.mobile,
                                        formFragment.firstName, formFragment.lastName, formFragment.dob, formFragment.pinCode,
                                        formFragment.nomineeRelationship, formFragment.email, formFragment.pan,
                                        AccountFragment.cachedFirstName, formFragment.houseOf, formFragment.modeCode,
                                        formFragment.accountMode, formFragment.nomineeName, formFragment.nomineeDob,
                                        AccountFragment.cachedLastName, formFragment.nomineePinCode,
                                        formFragment.nomineePinCodeValue, formFragment.address1, formFragment.address2,
                                        formFragment.address3, formFragment.state, formFragment.city));
                    } catch (Exception e) {
                        e.printStackTrace();
                        formFragment.progressBar.setVisibility(View.GONE);
                    }
                }else{ AppUtils.showToast(formFragment.context, R.string.valid_Pin_Code_msg, formFragment.context, 0);}

            }
        }

    }
}
