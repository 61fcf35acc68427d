/*
 * Handles the reply to a request that returns a charge amount. Both success and error first hide
 * the host's progress bar. On a successful reply with a non-empty charge, it asks the user to
 * accept the charge. If the user taps Yes, it sends an OTP to the mobile number and opens the
 * host's details dialog. All 22 strings captured at construction go unchanged into that dialog's
 * argument bundle. Replies that are not a success get no dialog.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class ConfirmAccountCallback implements ResponseCallback {
    public final AccountFragment host;
    public final String mobileNo;
    public final String firstName;
    public final String lastName;
    public final String dob;
    public final String pinCode;
    public final String pinCodeId;
    public final String email;
    public final String pan;
    public final String income;
    public final String houseOf;
    public final String custStatus;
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
     * Arguments are stored in order: mobile number, first name, last name, date of birth, and so
     * on through city. Every argument is a plain String, so a swapped pair at the call site still
     * compiles and silently ends up under the wrong bundle key.
     */
    public ConfirmAccountCallback(final AccountFragment accountFragment, final String str, final String str2, final String str3, final String str4, final String str5, final String str6, final String str7, final String str8, final String str9, final String str10, final String str11, final String str12, final String str13, final String str14, final String str15, final String str16, final String str17, final String str18, final String str19, final String str20, final String str21, final String str22) {
        this.host = accountFragment;
        this.mobileNo = str;
        this.firstName = str2;
        this.lastName = str3;
        this.dob = str4;
        this.pinCode = str5;
        this.pinCodeId = str6;
        this.email = str7;
        this.pan = str8;
        this.income = str9;
        this.houseOf = str10;
        this.custStatus = str11;
        this.maritalStatus = str12;
        this.nomineeName = str13;
        this.nomineeDob = str14;
        this.relationId = str15;
        this.nomineePinCode = str16;
        this.nomineePinCodeId = str17;
        this.nomineeAddress1 = str18;
        this.nomineeAddress2 = str19;
        this.nomineeAddress3 = str20;
        this.state = str21;
        this.city = str22;
    }

    /**
     * Hides the progress bar before anything else, so it is cleared even on the early returns and
     * on the exception path.
     */
    @Override
    public void onSuccess(String str) {
        this.host.progressBar.setVisibility(View.GONE);
        // A null body is ignored with no message; only the progress bar change remains.
        if (str != null) {
            try {
                Log.e("onSuccessResponse: ", str);
                // A reply that parses but is not a success ends here silently, with no dialog and
                // no toast.
                if (ResponseParser.isSuccess(str)) {
                    String charge = ResponseParser.getData(str.trim());
                    // A null or empty charge cannot be shown as an amount, so the user gets a
                    // generic error toast and no dialog.
                    if (charge == null || charge.equalsIgnoreCase("")) {
                        Context context = this.host.context;
                        Toast.makeText(context, context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Ask the user to accept the account opening charge before continuing
                    String message = this.host.context.getResources().getString(R.string.Amount_of_rupee_space) + charge + this.host.context.getResources().getString(R.string.Account_Opening_Charge_msg);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.host.context);
                    String title = this.host.context.getResources().getString(R.string.Alert);
                    builder.setTitle(title);
                    // The message joins three parts with nothing added between them. For a charge
                    // of "500" it reads: the rupee-prefix string, then 500, then the charge
                    // message string.
                    builder.setMessage(message);
                    builder.setPositiveButton(this.host.context.getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The OTP request and the details dialog both happen only on Yes, and
                            // the OTP is requested first.
                            AccountFragment.sendOtpRequest(ConfirmAccountCallback.this.host, ConfirmAccountCallback.this.mobileNo);
                            // Each key is the name under which a value is placed into the details
                            // dialog's arguments. Any reader must use exactly the same spelling,
                            // including stCustPinCodeId.
                            Bundle bundle = new Bundle();
                            bundle.putString("strCustFirstName", ConfirmAccountCallback.this.firstName);
                            bundle.putString("strCustLastName", ConfirmAccountCallback.this.lastName);
                            bundle.putString("strCustDob", ConfirmAccountCallback.this.dob);
                            bundle.putString("strCustPinCode", ConfirmAccountCallback.this.pinCode);
                            bundle.putString("stCustPinCodeId", ConfirmAccountCallback.this.pinCodeId);
                            bundle.putString("strCustEmail", ConfirmAccountCallback.this.email);
                            bundle.putString("strCustMobNo", ConfirmAccountCallback.this.mobileNo);
                            bundle.putString("strCustPan", ConfirmAccountCallback.this.pan);
                            bundle.putString("strCustIncome", ConfirmAccountCallback.this.income);
                            bundle.putString("strHouseOf", ConfirmAccountCallback.this.houseOf);
                            bundle.putString("strCustStatus", ConfirmAccountCallback.this.custStatus);
                            bundle.putString("strCustMaritalStatus", ConfirmAccountCallback.this.maritalStatus);
                            bundle.putString("nominee_name", ConfirmAccountCallback.this.nomineeName);
                            bundle.putString("nominee_dob", ConfirmAccountCallback.this.nomineeDob);
                            bundle.putString("relation_id", ConfirmAccountCallback.this.relationId);
                            bundle.putString("strNomineePinCode", ConfirmAccountCallback.this.nomineePinCode);
                            bundle.putString("strNomineePinCodeId", ConfirmAccountCallback.this.nomineePinCodeId);
                            bundle.putString("nominee_address1", ConfirmAccountCallback.this.nomineeAddress1);
                            bundle.putString("nominee_address2", ConfirmAccountCallback.this.nomineeAddress2);
                            bundle.putString("nominee_address3", ConfirmAccountCallback.this.nomineeAddress3);
                            bundle.putString("state", ConfirmAccountCallback.this.state);
                            bundle.putString("city", ConfirmAccountCallback.this.city);
                            // Arguments must be set before show for the dialog to receive them.
                            // Because setCancelable(false) is called, back presses and outside
                            // taps cannot dismiss it.
                            ConfirmAccountCallback.this.host.detailsHelper.setArguments(bundle);
                            ConfirmAccountCallback.this.host.detailsHelper.setCancelable(false);
                            AccountFragment accountFragment = ConfirmAccountCallback.this.host;
                            // The dialog is shown through the child fragment manager, so it is
                            // tied to the host fragment, and it uses AccountFragment.TAG as its
                            // tag.
                            accountFragment.detailsHelper.show(accountFragment.getChildFragmentManager(), AccountFragment.TAG);
                        }
                    });
                    // No only closes the dialog: no OTP is sent and the details dialog never
                    // opens.
                    builder.setNegativeButton(this.host.context.getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    });
                    builder.show();
                }
            } catch (Exception e) {
                // Any failure, including a parse error, is printed and a generic message is shown
                // to the user.
                e.printStackTrace();
                Context context = this.host.context;
                Toast.makeText(context, context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On error only the progress bar is hidden. The user sees no message and the error text is not
     * used.
     */
    @Override
    public void onError(String str) {
        this.host.progressBar.setVisibility(View.GONE);
    }
}
