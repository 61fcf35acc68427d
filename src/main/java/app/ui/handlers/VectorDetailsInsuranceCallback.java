/*
 * Opens an OTP bottom sheet after the insurance request succeeds. A reply that parses with status
 * 200 reuses or creates activity.otpDialog and shows the mobile number. It starts a 60-second
 * VectorOtpTimer and wires cancel, verify and resend listeners. Anything else goes to onError, so
 * both paths re-enable the generate button and hide loadingView2.
 */
package app.ui.handlers;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;
import in.lorvitor.app.ui.PinView;

import app.model.VectorDetailsResponse;
import app.util.AppUtils;
import app.util.ResponseCallback;

public class VectorDetailsInsuranceCallback implements ResponseCallback {

    public final VectorDetailsActivity activity;

    public VectorDetailsInsuranceCallback(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Stored on the activity, in the same field VectorDetailsVerifyCallback writes.
        activity.insuranceResponse =
                activity.gsonHelper.fromJson(response, VectorDetailsResponse.class);

        if (activity.insuranceResponse != null && activity.insuranceResponse.status == 200) {
            // The dialog is created once and reused; setContentView below gives it fresh views
            // each time, so the listeners are attached to the new ones.
            if (activity.otpDialog == null) {
                activity.otpDialog =
                        new BottomSheetDialog(activity,
                                R.style.DialogStyle);
            }
            activity.otpDialog.setContentView(R.layout.insurance_verify_otp_layout);

            // When the activity is finishing the sheet is not shown, but its views are still
            // filled and wired below.
            if (!activity.isFinishing()) {
                activity.otpDialog.show();
                activity.otpDialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
            }

            activity.otpDialog.setCancelable(false);

            MaterialTextView mobileText = activity.otpDialog.findViewById(R.id.txt_otp_mobile);
            mobileText.setText(activity.mobileNumber);
            MaterialTextView txt_ResendOTP = activity.otpDialog.findViewById(R.id.txt_resend_mobile_otp);
            MaterialTextView tvTimer = activity.otpDialog.findViewById(R.id.tvMobileTimer);
            LinearLayout ll_resend_mobile_otp = activity.otpDialog.findViewById(R.id.ll_resend_mobile_otp);
            LinearLayout llMobileResendOTP = activity.otpDialog.findViewById(R.id.llMobileResendOTP);
            // INVISIBLE keeps the row's space in the layout, so the sheet does not shift when the
            // row appears.
            llMobileResendOTP.setVisibility(View.INVISIBLE);

            // 60000 ms in total with a 1000 ms tick gives 60 ticks; the timer is given the timer
            // text and the hidden resend row.
            CountDownTimer cTimer =  new VectorOtpTimer(activity, 60000L, 1000L, tvTimer, llMobileResendOTP).start();

            MaterialTextView txt_cancel = activity.otpDialog.findViewById(R.id.txt_cancel);
            txt_cancel.setOnClickListener(new VectorOtpCancelListener(activity));

            PinView pin_view_pin = activity.otpDialog.findViewById(R.id.pin_view_mobile_pin);

            // Each pair of activity fields ends up pointing at the same button and the same
            // progress view.
            activity.btnVerify = activity.verifyButton = activity.otpDialog.findViewById(R.id.btn_verify_mobile_otp);
            activity.verifyProgress = activity.otpProgress = activity.otpDialog.findViewById(R.id.pbMobileProgress);
            activity.verifyButton.setOnClickListener(new VerifyOtpClickListener(activity, pin_view_pin));

            // The resend listener receives the running timer, the timer text, the resend row and
            // the PIN view.
            txt_ResendOTP.setOnClickListener(new VectorOtpResendListener(activity, llMobileResendOTP, tvTimer, cTimer, pin_view_pin));
            // Status 200 resets the button and loader here; other statuses and an empty reply do so
            // through onError.
            activity.generateButton.setEnabled(true);
            activity.generateButton.setText(activity.getString(R.string.generate_policy));
            activity.loadingView2.setVisibility(View.GONE);
        } else {
            // A reply that parses to null also lands here.
            onError(activity.getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String error) {
        // The server's text (or something_wrong for a reply without status 200) is shown, and the
        // generate button is restored for another attempt.
        AppUtils.showStatusDialog(activity, activity.getString(R.string.error),
                error,
                0);
        activity.generateButton.setEnabled(true);
        activity.generateButton.setText(activity.getString(R.string.generate_policy));
        activity.loadingView2.setVisibility(View.GONE);
    }
}
