/*
 * Checks the AddressFragment KYC form when the button is clicked. Only if every check passes does
 * it post a DelayedSubmitTask to run 400 ms later. validateForm asks the fragment for its location
 * first. It then checks the fields in a fixed order: name, permanent address, pincode, date of
 * birth and age, email, PAN, business address, bank, account number, business name, business
 * pincode and, last, location. It stops at the first failure, sets that field's TextInputLayout
 * error and returns false, and it clears the error of each layout whose check passes, so old
 * messages disappear as the user fixes fields. Several checks read flags and ids that the fragment
 * sets elsewhere, so the result depends on their state at click time.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;

import app.util.EmailValidator;
import common.util.AppUtils;

import in.lorvitor.app.R;

import java.io.PrintStream;

public final class KycSubmitClickListener implements View.OnClickListener {
    public final AddressFragment form;

    public KycSubmitClickListener(AddressFragment form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        // Validation runs on the click itself, and its errors appear at once; only the submit step
        // is delayed.
        boolean isValid = validateForm(form);
        if (isValid) {
            // The Handler is created on the clicking thread's Looper, so the task runs there after
            // 400 ms. Each click that passes validation posts its own task, and nothing here
            // removes an earlier one.
            new Handler().postDelayed(new DelayedSubmitTask(form), 400L);
        }
    }

    /**
     * Returns true only through the innermost branch, after every check has passed; each other
     * branch marks one field and returns false. Because of this, only one error is shown per click
     * even when several fields are wrong.
     */
    private static boolean validateForm(AddressFragment fragment) {
        // The location request is made before any field check, so it happens on every click, even
        // one that fails on the first name. The final check reads the static latitude and
        // longitude, not anything this call returns.
        fragment.requestLocation();
        // The first name, last name, permanent address and business name use isFieldBlank. The
        // pincodes, PAN, business address and account number use isFieldTextEmpty.
        if (AppUtils.isFieldBlank(fragment.firstNameEdt)) {
            TextInputLayout firstNameLayout = fragment.firstNameLayout;
            Context context = fragment.context;
            AppUtils.setLayoutError(context, R.string.enter_first_name_msg, firstNameLayout);
            return false;
        } else {
            // Clearing each passed field's error here keeps an older message from staying on a
            // field that is now valid.
            fragment.firstNameLayout.setError(null);
            TextInputLayout layout;
            if (AppUtils.isFieldBlank(fragment.lastNameEdt)) {
                layout = fragment.lastNameLayout;
                AppUtils.setLayoutError(fragment.context, R.string.Please_enter_last_name, layout);
                return false;
            } else {
                fragment.lastNameLayout.setError(null);
                if (AppUtils.isFieldBlank(fragment.addressIdEdt)) {
                    layout = fragment.addressIdLayout;
                    AppUtils.setLayoutError(fragment.context, R.string.enter_perrmanent_address, layout);
                    return false;
                } else {
                    String text;
                    byte lengthCheck;
                    fragment.addressIdLayout.setError(null);
                    // The permanent address must be longer than 10 characters: textLength 10 fails
                    // with <= 10, and 11 passes.
                    lengthCheck = 10;
                    if (AppUtils.textLength(fragment.addressIdEdt) <= lengthCheck) {
                        layout = fragment.addressIdLayout;
                        Context context = fragment.context;
                        AppUtils.setLayoutError(context, R.string.valid_permanent_address_msg, layout);
                        return false;
                    } else {
                        fragment.addressIdLayout.setError(null);
                        // These two printouts only log the pincode flag and id to standard output;
                        // they do not affect the result.
                        PrintStream out = System.out;
                        StringBuilder builder = AppUtils.newBuilder("isPincodeAvail_validation:");
                        AppUtils.printBoolean(fragment.isPinSelected, builder, out);
                        System.out.println(AppUtils.newBuilder("pincodeID_validation:").append(String.valueOf(fragment.pincodeId)).toString());
                        // The pincode has three checks, all reported on pinCodeLayout, and the
                        // first failure picks the message. Empty text gives please-enter,
                        // isPinSelected false gives service-not-available, and a null pincodeId
                        // gives the valid-pincode message. If the text is typed but isPinSelected
                        // is false, the user sees service-not-available even when pincodeId is
                        // null.
                        if (AppUtils.isFieldTextEmpty(fragment.pinCodeEdt)) {
                            layout = fragment.pinCodeLayout;
                            AppUtils.setLayoutError(fragment.context, R.string.Please_enter_pincode, layout);
                            return false;
                        } else if (!fragment.isPinSelected) {
                            layout = fragment.pinCodeLayout;
                            AppUtils.setLayoutError(fragment.context, R.string.Service_not_available, layout);
                            return false;
                        } else if (fragment.pincodeId == null) {
                            layout = fragment.pinCodeLayout;
                            AppUtils.setLayoutError(fragment.context, R.string.valid_pincode_msg, layout);
                            return false;
                        } else {
                            fragment.pinCodeLayout.setError(null);
                            // isDobSelected is a flag kept by the fragment; the date itself is not
                            // read here.
                            if (!fragment.isDobSelected) {
                                layout = fragment.dobLayout;
                                AppUtils.setLayoutError(fragment.context, R.string.select_Date_Of_Birth, layout);
                                return false;
                            } else {
                                fragment.dobLayout.setError(null);
                                // The age test reads the fragment's pinCodeIndex, and the range is
                                // inclusive: 18 and 100 pass, while 17 and 101 go to the else
                                // branch that shows the 18-to-100 message on dobLayout.
                                byte minAge = 18;
                                byte maxAge = 100;
                                if (fragment.pinCodeIndex >= minAge && fragment.pinCodeIndex <= maxAge) {
                                    fragment.dobLayout.setError(null);
                                    // The email is trimmed before the format check, so surrounding
                                    // spaces do not cause a rejection.
                                    text = fragment.emailEdt.getText().toString().trim();
                                    if (!EmailValidator.isValidEmail(text)) {
                                        layout = fragment.emailLayout;
                                        AppUtils.setLayoutError(fragment.context, R.string.Please_enter_valid_email_id, layout);
                                        return false;
                                    } else {
                                        fragment.emailLayout.setError(null);
                                        // isEmailValid is a separate flag checked only after the
                                        // format passes. When it is false, the email-already-taken
                                        // message is shown, even though the text is well formed.
                                        if (!fragment.isEmailValid) {
                                            layout = fragment.emailLayout;
                                            AppUtils.setLayoutError(fragment.context, R.string.email_already_taken, layout);
                                            return false;
                                        } else {
                                            fragment.emailLayout.setError(null);
                                            // The PAN has three checks in order, all on
                                            // panNoLayout: empty text, the format of the trimmed
                                            // text, and then the isBusinessPinSelected flag, which
                                            // shows the PAN validity message.
                                            if (AppUtils.isFieldTextEmpty(fragment.panNoEdt)) {
                                                layout = fragment.panNoLayout;
                                                AppUtils.setLayoutError(fragment.context, R.string.enter_pan_card_number, layout);
                                                return false;
                                            } else {
                                                fragment.panNoLayout.setError(null);
                                                text = fragment.panNoEdt.getText().toString().trim();
                                                if (!EmailValidator.isValidPanFormat(text)) {
                                                    layout = fragment.panNoLayout;
                                                    AppUtils.setLayoutError(fragment.context, R.string.valid_pan_card_space, layout);
                                                    return false;
                                                } else {
                                                    fragment.panNoLayout.setError(null);
                                                    if (!fragment.isBusinessPinSelected) {
                                                        layout = fragment.panNoLayout;
                                                        AppUtils.setLayoutError(fragment.context, R.string.pan_card_number_validity_msg, layout);
                                                        return false;
                                                    } else {
                                                        fragment.panNoLayout.setError(null);
                                                        if (AppUtils.isFieldTextEmpty(fragment.addressEdt)) {
                                                            layout = fragment.addressLayout;
                                                            AppUtils.setLayoutError(fragment.context, R.string.enter_business_address, layout);
                                                            return false;
                                                        } else {
                                                            // The business address needs at least 3 characters:
                                                            // 2 fails and 3 passes. This differs from the
                                                            // permanent address, which needs more than 10.
                                                            lengthCheck = 3;
                                                            if (AppUtils.textLength(fragment.addressEdt) < lengthCheck) {
                                                                layout = fragment.addressLayout;
                                                                AppUtils.setLayoutError(fragment.context, R.string.business_address_valid_msg, layout);
                                                                return false;
                                                            } else {
                                                                fragment.addressLayout.setError(null);
                                                                // The bank is checked by its selected object, not by
                                                                // any text, so a bank must have been chosen for
                                                                // selectedBank to be non-null.
                                                                if (fragment.selectedBank == null) {
                                                                    layout = fragment.bankLayout;
                                                                    AppUtils.setLayoutError(fragment.context, R.string.Please_select_bank, layout);
                                                                    return false;
                                                                } else {
                                                                    fragment.bankLayout.setError(null);
                                                                    if (AppUtils.isFieldTextEmpty(fragment.accountNumberEdt)) {
                                                                        layout = fragment.accountLayout;
                                                                        AppUtils.setLayoutError(fragment.context, R.string.enter_Account_Number, layout);
                                                                        return false;
                                                                    } else {
                                                                        // The account number needs at least 9 characters: 8
                                                                        // fails and 9 passes. Only the length is checked
                                                                        // here, not the content.
                                                                        lengthCheck = 9;
                                                                        fragment.accountLayout.setError(null);
                                                                        if (AppUtils.textLength(fragment.accountNumberEdt) < lengthCheck) {
                                                                            layout = fragment.accountLayout;
                                                                            AppUtils.setLayoutError(fragment.context, R.string.valid_account_number, layout);
                                                                            return false;
                                                                        } else {
                                                                            fragment.accountLayout.setError(null);
                                                                            if (AppUtils.isFieldBlank(fragment.businessNameEdt)) {
                                                                                layout = fragment.businessNameLayout;
                                                                                AppUtils.setLayoutError(fragment.context, R.string.enter_business_name, layout);
                                                                                return false;
                                                                            } else {
                                                                                // The business name needs at least 3 characters,
                                                                                // after the blank check above has passed.
                                                                                lengthCheck = 3;
                                                                                fragment.businessNameLayout.setError(null);
                                                                                if (AppUtils.textLength(fragment.businessNameEdt) < lengthCheck) {
                                                                                    layout = fragment.businessNameLayout;
                                                                                    AppUtils.setLayoutError(fragment.context, R.string.valid_business_name, layout);
                                                                                    return false;
                                                                                } else {
                                                                                    fragment.businessNameLayout.setError(null);
                                                                                    if (AppUtils.isFieldTextEmpty(fragment.businessPinCodeEdt)) {
                                                                                        layout = fragment.businessPinCodeLayout;
                                                                                        AppUtils.setLayoutError(fragment.context, R.string.Please_enter_pincode, layout);
                                                                                        return false;
                                                                                    } else {
                                                                                        // The business pincode needs at least 6 characters.
                                                                                        // It then needs isPanValid to be true and
                                                                                        // pendingPincode to be non-null. These checks reuse
                                                                                        // the message strings of the personal pincode, but
                                                                                        // set them on businessPinCodeLayout.
                                                                                        lengthCheck = 6;
                                                                                        if (AppUtils.textLength(fragment.businessPinCodeEdt) < lengthCheck) {
                                                                                            layout = fragment.businessPinCodeLayout;
                                                                                            AppUtils.setLayoutError(fragment.context, R.string.valid_pincode_msg, layout);
                                                                                            return false;
                                                                                        } else if (!fragment.isPanValid) {
                                                                                            layout = fragment.businessPinCodeLayout;
                                                                                            AppUtils.setLayoutError(fragment.context, R.string.Service_not_available, layout);
                                                                                            return false;
                                                                                        } else if (fragment.pendingPincode == null) {
                                                                                            layout = fragment.businessPinCodeLayout;
                                                                                            AppUtils.setLayoutError(fragment.context, R.string.valid_pincode_msg, layout);
                                                                                            return false;
                                                                                        } else {
                                                                                            fragment.businessPinCodeLayout.setError(null);
                                                                                            // The location is blocked only when both static
                                                                                            // strings equal "0.0". A position with just one zero
                                                                                            // coordinate passes. Because no input field is
                                                                                            // involved, a Toast is used here instead of a layout
                                                                                            // error.
                                                                                            if (AddressFragment.latitude.equalsIgnoreCase("0.0") && AddressFragment.longitude.equalsIgnoreCase("0.0")) {
                                                                                                Toast.makeText(fragment.context, R.string.select_current_location_msg, Toast.LENGTH_SHORT).show();
                                                                                                return false;
                                                                                            } else {
                                                                                                // This is the only path that returns true, so
                                                                                                // onClick posts the delayed task only after all the
                                                                                                // checks above have passed.
                                                                                                return true;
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
                                    }
                                } else {
                                    // This branch is reached when the value is below 18 or above
                                    // 100. The date-of-birth error is set on dobLayout, the same
                                    // layout used for the not-selected case.
                                    layout = fragment.dobLayout;
                                    Context context = fragment.context;
                                    AppUtils.setLayoutError(context, R.string.age_should_in_between_18_to_100, layout);
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
