package app.ekyc.actions;

import android.os.Bundle;
import android.widget.Toast;

import app.aeps.ui.KycFragment;
import app.util.AuthSession;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.aeps.R;
import in.lorvitor.app.paymentacceptance.activity.ChannelEkycActivity;

/** The OTP was sent for the payment-acceptance channel eKYC: the OTP step (KycFragment) takes the Aadhaar step's place. */
public final class ChannelEkycSendOtpCallback implements ResponseCallback {
    final ChannelEkycActivity activity;
    final AuthSession session;
    final String aadhaar;

    public ChannelEkycSendOtpCallback(ChannelEkycActivity activity, AuthSession session, String aadhaar) {
        this.activity = activity;
        this.session = session;
        this.aadhaar = aadhaar;
    }

    @Override
    public void onSuccess(String response) {
        String message = ResponseParser.getMessage(response);
        if (message != null) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        if (!ResponseParser.isSuccess(response)) return;
        Bundle args = new Bundle();
        args.putString("aadhaar", aadhaar);
        args.putString("channelId", activity.channelId);
        args.putString("resendOtpFlag", activity.resendOtpFlag);
        args.putString("FType", activity.fType);
        KycFragment otp = new KycFragment();
        otp.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.aeps_container, otp, KycFragment.TAG).commitNow();
    }

    @Override
    public void onError(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
