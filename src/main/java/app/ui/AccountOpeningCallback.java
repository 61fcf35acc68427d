/*
 * Handles the reply to the account opening charge request for a customer form already filled in
 * AccountFragment. onSuccess reads the charge amount from the reply and asks the user to confirm
 * it in a Yes/No dialog. Only Yes sends the OTP to the customer's mobile number and opens the
 * fragment's details dialog, passing every stored form value through a Bundle. The callback keeps
 * no state of its own beyond these final values and the fragment, whose progress bar, context and
 * details dialog it drives. Both onSuccess and onError hide the progress bar first, so the spinner
 * is cleared whatever the outcome.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * Shows the account opening charge and, on confirmation, sends the OTP
 * and opens the account details dialog
 */
public class AccountOpeningCallback implements ResponseCallback {
    /**
     * Customer and nominee values from the form, kept as given (null or empty included) and copied
     * one for one into the details dialog's arguments when the charge is accepted.
     */
    public final String mobileNumber;
    public final String firstName;
    public final String lastName;
    public final String dateOfBirth;
    public final String pinCode;
    public final String pinCodeId;
    public final String email;
    public final String pan;
    public final String income;
    public final String houseOf;
    public final String customerStatus;
    public final String maritalStatus;
    public final String nomineeName;
    public final String nomineeDob;
    public final String relationId;
    public final String nomineePinCode;
    public final String nomineePinCodeId;
    public final String nomineeAddress1;
    public final String nomineeAddress2;
    public final String nomineeAddress3;
    public final String state;
    public final String city;

    /**
     * Owner of every UI element this callback touches; dialogs and toasts are built from its
     * context, so that context must still be usable when the reply arrives.
     */
    public final AccountFragment fragment;

    /**
     * All 22 values are Strings passed by position, so a caller that swaps two arguments gets no
     * error, only wrong data in the dialog; nothing is validated here.
     */
    public AccountOpeningCallback(AccountFragment fragment, String mobileNumber, String firstName, String lastName, String dateOfBirth,
                                  String pinCode, String pinCodeId, String email, String pan, String income, String houseOf,
                                  String customerStatus, String maritalStatus, String nomineeName, String nomineeDob, String relationId,
                                  String nomineePinCode, String nomineePinCodeId, String nomineeAddress1, String nomineeAddress2,
                                  String nomineeAddress3, String state, String city) {
        this.fragment = fragment;
        this.mobileNumber = mobileNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.dateOfBirth = dateOfBirth;
        this.pinCode = pinCode;
        this.pinCodeId = pinCodeId;
        this.email = email;
        this.pan = pan;
        this.income = income;
        this.houseOf = houseOf;
        this.customerStatus = customerStatus;
        this.maritalStatus = maritalStatus;
        this.nomineeName = nomineeName;
        this.nomineeDob = nomineeDob;
        this.relationId = relationId;
        this.nomineePinCode = nomineePinCode;
        this.nomineePinCodeId = nomineePinCodeId;
        this.nomineeAddress1 = nomineeAddress1;
        this.nomineeAddress2 = nomineeAddress2;
        this.nomineeAddress3 = nomineeAddress3;
        this.state = state;
        this.city = city;
    }

    @Override
    public void onSuccess(String responseObject) {
        fragment.progressBar.setVisibility(View.GONE);
        try {
            if (responseObject != null) {
                // The raw reply is logged at error level before any check, so it appears in the
                // log even when it is later rejected.
                Log.e("onSuccessResponse: ", responseObject);

                // A reply that fails this check ends the handler with no message: the progress bar
                // is already hidden but no dialog or toast appears.
                if (ResponseParser.isValid(responseObject)) {
                    // The reply is trimmed before the amount is read, although the validity check
                    // above saw it untrimmed.
                    String amount = ResponseParser.parseAmount(responseObject.trim());
                    // A null or empty amount goes to the else branch and shows the generic error
                    // toast; any non-empty text, even non-numeric, is shown as the charge.
                    if (amount != null && !amount.equalsIgnoreCase("")) {
                        // Show confirmation dialog
                        String msg = fragment.context.getResources().getString(R.string.Amount_of_rupee_space) + amount + fragment.context.getResources().getString(R.string.Account_Opening_Charge_msg);
                        // The message is the rupee prefix string, then the amount text, then the
                        // charge message, joined with no added separators; for an amount of 250 it
                        // reads as the prefix, then 250, then the charge text.
                        AlertDialog.Builder alert = new AlertDialog.Builder(fragment.context);
                        alert.setTitle(fragment.context.getResources().getString(R.string.Alert));
                        alert.setMessage(msg);
                        alert.setPositiveButton(fragment.context.getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
                            // Runs only on Yes: the OTP request is started first, then the details
                            // dialog is shown at once without waiting for that request's reply.
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Send the OTP to the customer's mobile number
                                AccountFragment.sendOtpRequest(fragment, mobileNumber);

                                // Store the customer details for the details dialog
                                Bundle bundle1 = new Bundle();
                                // Keys are the exact strings under which the details dialog has to
                                // read the values back, so renaming any of them here breaks that
                                // lookup.
                                bundle1.putString("strCustFirstName", firstName);
                                bundle1.putString("strCustLastName", lastName);
                                bundle1.putString("strCustDob", dateOfBirth);
                                bundle1.putString("strCustPinCode", pinCode);
                                bundle1.putString("stCustPinCodeId", pinCodeId);
                                bundle1.putString("strCustEmail", email);
                                bundle1.putString("strCustMobNo", mobileNumber);
                                bundle1.putString("strCustPan", pan);
                                bundle1.putString("strCustIncome", income);
                                bundle1.putString("strHouseOf", houseOf);
                                bundle1.putString("strCustStatus", customerStatus);
                                bundle1.putString("strCustMaritalStatus", maritalStatus);
                                bundle1.putString("nominee_name", nomineeName);
                                bundle1.putString("nominee_dob", nomineeDob);
                                bundle1.putString("relation_id", relationId);
                                bundle1.putString("strNomineePinCode", nomineePinCode);
                                bundle1.putString("strNomineePinCodeId", nomineePinCodeId);
                                bundle1.putString("nominee_address1", nomineeAddress1);
                                bundle1.putString("nominee_address2", nomineeAddress2);
                                bundle1.putString("nominee_address3", nomineeAddress3);
                                bundle1.putString("state", state);
                                bundle1.putString("city", city);

                                // pass bundle to the details dialog
                                fragment.detailsHelper.setArguments(bundle1);
                                // Arguments are set before show so the dialog has them when it is
                                // created; non-cancelable means a back press or an outside tap
                                // cannot close it.
                                fragment.detailsHelper.setCancelable(false);
                                fragment.detailsHelper.show(fragment.getChildFragmentManager(), AccountFragment.TAG);
                            }
                        });
                        // No has an empty handler; the dialog closes on the button press and
                        // nothing else happens, so no OTP is sent.
                        alert.setNegativeButton(fragment.context.getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        });
                        alert.show();
                    } else {
                        Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } catch (Exception e) {
            // Any exception while parsing or building the dialog is only printed; the user sees no
            // message in that case.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // On error the progress bar is hidden and the error (or a general message) is shown.
        fragment.progressBar.setVisibility(View.GONE);
        // String.valueOf gives the log call the text null when no error text was passed.
        Log.e("onErrorResponse: ", String.valueOf(error));
        Toast.makeText(fragment.context, error != null ? error
                : fragment.context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
    }
}
