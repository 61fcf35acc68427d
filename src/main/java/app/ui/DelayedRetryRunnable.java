package app.ui;

import android.os.Bundle;

import java.util.HashMap;

import app.api.ApiUrls;
import app.model.B2bUser;
import app.network.NetworkUtils;
import app.util.ApiClient;

/**
 * Posted once the sign-up form passed its checks: the new agent's details go to the OTP sheet, and the
 * OTPs are sent to the mobile number and the e-mail (OtpResponseCallback tells whether they were).
 */
public class DelayedRetryRunnable implements Runnable {
    public final MobileRegistrationFragment form;

    public DelayedRetryRunnable(MobileRegistrationFragment form) {
        this.form = form;
    }

    @Override
    public void run() {
        // the profile type every B2bUser name reads (see app.model.B2bUser)
        B2bUser user = new lib.app.core.model.B2bUser();
        user.mobile = user.mobileNumber = user.userName = form.mobileEdit.getText().toString().trim();
        user.email = form.emailEdit.getText().toString().trim();
        user.password = form.passwordEdit.getText().toString().trim();
        user.loginPin = form.userPinEdit.getText().toString().trim();
        user.inviteCode = form.inviteCodeApplied ? form.inviteCodeEdit.getText().toString().trim() : "";
        user.pincode = form.pincodeEdit.getText().toString().trim();
        // the post office chosen from the pincode list
        user.pincodeId = form.pendingInviteCode;
        user.latitude = form.latitude;
        user.longitude = form.longitude;
        user.address = form.location.address;
        ApiClient.sendRequest(form.context, ApiUrls.SEND_OTP_URL, 1, NetworkUtils.buildEmailOtpRequestBody(user.mobile, user.email),
                new HashMap<>(), new HashMap<>(), new OtpResponseCallback(form));
        Bundle args = new Bundle();
        args.putParcelable("B2BUser", user);
        args.putBoolean("isKycRejected", form.kycRejected);
        form.formValidator.setArguments(args);
        form.formValidator.setCancelable(false);
        form.formValidator.show(form.getActivity().getSupportFragmentManager(), "REGISTRATION");
    }
}
