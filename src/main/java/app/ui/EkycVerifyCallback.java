/*
 * Receives the outcome of a PIN verification request and applies it to the owning bottom sheet. A
 * success body, as judged by ResponseParser.isSuccess, opens EkycScannerTypeActivity with the
 * sheet's aadhar value under "_aadhar" and finishes the host activity. A failing body or a request
 * error shakes the PIN field, turns it red and posts a reset runnable 400 ms later.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.EkycScannerTypeActivity;
import in.lorvitor.app.ui.PinView;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.AppUtils;

/**
 * Handles the response to the eKYC PIN check made from EkycOtpBottomSheet. It reads and updates the
 * owner's views, so it must run on the main thread.
 */
public class EkycVerifyCallback implements ResponseCallback, PinView.Holder {
    /**
     * Source of every view, the context and the aadhar value used below; getPinView also delegates
     * to it.
     */
    public final EkycOtpBottomSheet owner;

    public EkycVerifyCallback(EkycOtpBottomSheet qrScanPinEntryFragment) {
        this.owner = qrScanPinEntryFragment;
    }

    @Override
    public PinView getPinView() {
        return owner.getPinView();
    }

    @Override
    public void onSuccess(String successResponse) {
        try {
            // The whole body, logged at error level before any view is touched.
            Log.e("onSuccessResponse: ", successResponse);
            owner.progressBar.setVisibility(View.GONE);
            owner.verifyButton.setText(owner.context.getResources().getString(R.string.verify));
            // Any body that ResponseParser.isSuccess rejects is handled as a wrong PIN, not as a
            // request error.
            if (ResponseParser.isSuccess(successResponse)) {
                Intent intent = new Intent(owner.context, EkycScannerTypeActivity.class);
                intent.putExtra("_aadhar", owner.aadhar);
                owner.startActivity(intent);
                ((Activity) owner.context).finish();
            } else {
                Animation shake = AnimationUtils.loadAnimation(owner.getContext(), R.anim.shake);
                owner.pinInput.startAnimation(shake);
                owner.pinInput.setTextColor(Color.RED);
                // The mismatch branch posts PinMismatchResetRunnable, while onError posts
                // PinErrorResetRunnable; both wait the same 400 ms.
                new Handler().postDelayed(new PinMismatchResetRunnable(this), 400);
            }
        } catch (Exception e) {
            // Exceptions from parsing, navigation or the views are only printed, so the response
            // source never sees them.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // Unlike onSuccess, the label is restored through AppUtils.setButtonText and nothing here
        // is wrapped in try/catch.
        AppUtils.logMessage("onErrorResponse: ", error, EkycOtpBottomSheet.tag);
        owner.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(owner.context, R.string.verify, owner.verifyButton);
        Animation shake = AnimationUtils.loadAnimation(owner.getContext(), R.anim.shake);
        owner.pinInput.startAnimation(shake);
        owner.pinInput.setTextColor(Color.RED);
        new Handler().postDelayed(new PinErrorResetRunnable(this), 400);
    }
}
