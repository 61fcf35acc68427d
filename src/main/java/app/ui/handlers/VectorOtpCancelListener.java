package app.ui.handlers;

import android.view.View;

import in.lorvitor.app.activity.VectorDetailsActivity;

/** Cancel on the policy OTP dialog: closes it; the form stays as filled. */
public class VectorOtpCancelListener implements View.OnClickListener {
    public final VectorDetailsActivity activity;

    public VectorOtpCancelListener(VectorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.otpDialog.dismiss();
    }
}
