package app.ui;

import java.util.HashMap;

import app.config.ApiUrls;
import app.util.ApiClient;
import common.network.NetworkUtils;

/** Posted after the forgot password OTP's Verify showed its progress: the OTP is checked with the server. */
public class PinClearRunnable2 implements Runnable {
    public final MobileOtpBottomSheet owner;

    public PinClearRunnable2(MobileOtpBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String body = NetworkUtils.buildRequestBody((Object) owner.mobileNumber, owner.pinView.getText().toString(), "");
        ApiClient.request(owner.context, ApiUrls.MOBILE_OTP_URL, 1, body, new HashMap<>(), new HashMap<>(),
                new OtpVerifyCallback4(owner));
    }
}
