package app.ui;

import android.os.Bundle;

import app.model.B2bUser;
import app.network.NetworkUtils;

/**
 * Posted once the personal details passed their checks: the details go with the e-mail screen, which
 * verifies the OTP sent now to the e-mail and then submits them.
 */
public class DelayedSubmitTask implements Runnable {
    public final AddressFragment form;

    public DelayedSubmitTask(AddressFragment form) {
        this.form = form;
    }

    @Override
    public void run() {
        B2bUser user = form.customer;
        user.firstName = text(form.firstNameEdt);
        user.lastName = text(form.lastNameEdt);
        user.name = user.firstName + " " + user.lastName;
        user.address = text(form.addressIdEdt);
        user.pincode = text(form.pinCodeEdt);
        user.pincodeId = form.pincodeId;
        user.dateOfBirth = text(form.dobEdt);
        user.email = text(form.emailEdt);
        user.panNumber = text(form.panNoEdt);
        user.businessName = text(form.businessNameEdt);
        user.businessAddress = text(form.addressEdt);
        user.pinCode = text(form.businessPinCodeEdt);
        user.pinCodeDetails = form.pendingPincode;
        user.bankName = form.selectedBank.bankName;
        user.accountNumber = text(form.accountNumberEdt);
        MobileOtpSheet.sendOtp(form.context, NetworkUtils.emailOtpRequestBody(user.email, EmailScreen.OTP_PURPOSE),
                new PersonalDetailsEmailOtpResponseCallback(form));
        Bundle args = new Bundle();
        args.putParcelable("b2bUser", user);
        args.putBoolean("isKycRejected", form.isKycRejected);
        args.putString("strLatitude", AddressFragment.latitude);
        args.putString("strLongitude", AddressFragment.longitude);
        form.detailsValidator.setArguments(args);
        form.detailsValidator.show(form.getActivity().getSupportFragmentManager(), "PersonalDetailEmail");
    }

    private static String text(android.widget.EditText field) {
        return field.getText().toString().trim();
    }
}
