package in.lorvitor.app.paymentacceptance.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.ekyc.actions.ChannelEkycSendOtp;

import in.lorvitor.app.aeps.R;

/**
 * Host of the payment-acceptance channel eKYC, opened by the home card 23 while the QR flag is 0 (channel
 * "1"): the AEPS channel eKYC's Aadhaar step, whose Send OTP asks for this channel's OTP (ChannelEkycSendOtp);
 * then the OTP (KycFragment) and the fingerprint (the payment-acceptance EkycFingerPrintScreen).
 */
public class ChannelEkycActivity extends in.lorvitor.app.aeps.activity.ChannelEkycActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.aeps_title)).setText(getTitle() + (channelName == null ? "" : ": " + channelName));
        findViewById(R.id.aeps_ekyc_send_otp).setOnClickListener(v -> new ChannelEkycSendOtp(this).run());
    }
}
