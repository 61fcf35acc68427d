package app.ui;

import android.content.Intent;
import android.os.Bundle;

import app.model.B2bUser;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.activity.KycNewActivity;

/** The new agent's registration status after sign-up: the KYC opens at the step it names, and the sheet closes. */
public class RegistrationStatusCallback implements ResponseCallback {
    public final OtpVerifyBottomSheet owner;

    public RegistrationStatusCallback(OtpVerifyBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) return;
        B2bUser user = ResponseParser.parseB2bUser(response);
        if (user == null) return;
        Bundle extras = new Bundle();
        extras.putInt("processId", Integer.parseInt(user.processId));
        extras.putBoolean("isKycRejected", false);
        extras.putParcelable("B2BUser", user);
        owner.startActivity(new Intent(owner.context, KycNewActivity.class).putExtras(extras));
        owner.dismiss();
        owner.requireActivity().finish();
    }

    @Override
    public void onError(String error) {
        android.util.Log.e("NewRegOtpBottom", "registration status: " + error);
    }
}
