package app.ui.handlers;

import app.ekyc.actions.EkycSendOtp;

import in.lorvitor.app.activity.EkycActivity;

/** Posted after the Aadhaar and consent checks passed: asks for the eKYC OTP. */
public final class EkycDelayedTask implements Runnable {
    public final EkycActivity activity;

    public EkycDelayedTask(EkycActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new EkycSendOtp(activity).run();
    }
}
