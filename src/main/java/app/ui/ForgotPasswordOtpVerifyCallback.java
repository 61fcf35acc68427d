package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;


import androidx.appcompat.app.AlertDialog;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.CommonUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;
import in.lorvitor.app.activity.ResetPasswordScreen;

/**
 * Callback for handling the response of the mobile OTP verification process.
 */
public class ForgotPasswordOtpVerifyCallback implements ResponseCallback, PinView.Holder {
    public final MobileOtpBottomSheet dialog;

    public ForgotPasswordOtpVerifyCallback(MobileOtpBottomSheet dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String resp) {
        try {
            // The spinner and button label are restored before parsing, so the sheet is ready for
            // another try on every success path.
            dialog.progressBar.setVisibility(View.GONE);
            dialog.verifyButton.setText(dialog.context.getResources().getString(R.string.verify));
            // When isSuccess is false, nothing beyond restoring the button happens.
            if (ResponseParser.isSuccess(resp)) {
                boolean storeVerifyStatus = ResponseParser.getVerificationStatus(resp, true);
                String vToken = ResponseParser.getToken(resp);
                // Only a true status opens the reset-password screen, with the returned token
                // under the "token" extra. False shakes the pin view, turns its line red and
                // schedules OtpMismatchResetRunnable after 400 ms.
                if (storeVerifyStatus) {
                    Intent intent = new Intent(dialog.context, ResetPasswordScreen.class);
                    Bundle extras = new Bundle();
                    extras.putString("token", vToken);
                    intent.putExtras(extras);
                    // The activity is started from the sheet before it is dismissed.
                    dialog.startActivity(intent);
                    dialog.dismiss();
                } else {
                    Animation animShake = AnimationUtils.loadAnimation(dialog.getContext(), R.anim.shake);
                    dialog.pinView.startAnimation(animShake);
                    dialog.pinView.setLineColor(Color.RED);
                    new Handler().postDelayed(new OtpMismatchResetRunnable(this), 400);
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        CommonUtils.logError("onErrorResponse: ", error, MobileOtpBottomSheet.TAG);
        dialog.progressBar.setVisibility(View.GONE);
        CommonUtils.setButtonText(dialog.context, R.string.verify, dialog.verifyButton);
        // The shake and red line run even when error is null. Only the message dialog below
        // depends on a non-null error.
        Animation animShake = AnimationUtils.loadAnimation(dialog.getContext(), R.anim.shake);
        dialog.pinView.startAnimation(animShake);
        CommonUtils.applyColor(dialog.pinView, Color.RED)
                .postDelayed(new OtpErrorResetRunnable(this), 400);

        if (error != null) {
            String strTitle = dialog.context.getResources().getString(R.string.Error);
            LayoutInflater inflater = LayoutInflater.from(dialog.context);
            View view = inflater.inflate(R.layout.transaction_status_dialog, null);
            TextView tvDialogTitle = view.findViewById(R.id.tvDialogTitle);
            TextView tvDialogDesc = view.findViewById(R.id.tvDialogDesc);
            Button btnHome = view.findViewById(R.id.btnHome);
            btnHome.setText(dialog.context.getResources().getString(R.string.Okay));
            AlertDialog.Builder builder = new AlertDialog.Builder(dialog.context);
            builder.setView(view);
            builder.setCancelable(false);
            AlertDialog emptyFieldsDialog = builder.create();
            CommonUtils.setupDialog(0, emptyFieldsDialog.getWindow(), emptyFieldsDialog, tvDialogTitle, strTitle);
            // The title comes from the Error string resource, while the description shows the raw
            // error text.
            tvDialogDesc.setText(error);
            btnHome.setOnClickListener(new CancelClickListener(dialog, emptyFieldsDialog));

        }
    }

    @Override
    public PinView getPinView() {
        return dialog.pinView;
    }
}
