package app.aeps.actions;

import android.os.Bundle;
import android.widget.Toast;

import app.aeps.main.OtpFragment;
import app.aeps.util.SessionManager;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.aeps.R;
import in.lorvitor.app.aeps.activity.ChannelEkycActivity;

/** The OTP was sent for the channel eKYC: the OTP step takes the Aadhaar step's place. */
public final class SendOtpCallback implements ResponseCallback {
    final ChannelEkycActivity activity;
    final SessionManager session;
    final String aadhaar;

    public SendOtpCallback(ChannelEkycActivity activity, SessionManager session, String aadhaar) {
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
        OtpFragment otp = new OtpFragment();
        otp.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.aeps_container, otp, OtpFragment.TAG).commitNow();
    }

    @Override
    public void onError(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
