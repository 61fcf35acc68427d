package app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import in.lorvitor.app.R;

import org.json.JSONObject;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.CommonUtils;
import in.lorvitor.app.ui.PinView;

public class CashDepositResponseCallback implements ResponseCallback, PinView.Holder {
    public final CashDepositOtpFragment fragment;

    public CashDepositResponseCallback(CashDepositOtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccessResponse(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // Progress and button label are reset before the result is checked, so both success
            // and failure restore them.
            this.fragment.depositProgress.setVisibility(View.GONE);
            this.fragment.depositButton.setText(this.fragment.context.getResources().getString(R.string.Deposit));

            if (ResponseParser.isSuccess(response)) {
                String stringResponse = ResponseParser.getData(response);
                // Throws when the data lacks "message"; that, or a callback that is not a
                // ResultListener, lands in the catch, so no dialog is shown and the sheet stays
                // open.
                String message = new JSONObject(stringResponse).getString("message");

                app.util.AppUtils.showTransactionStatusDialog(
                        this.fragment.context,
                        this.fragment.context.getResources().getString(R.string.Success),
                        message,
                        1
                );

                ((ResultListener) this.fragment.callback).onResult(true);
                this.fragment.dismiss();
            } else {
                Animation animation = AnimationUtils.loadAnimation(
                        this.fragment.getContext(), R.anim.shake);
                this.fragment.pinView.startAnimation(animation);
                this.fragment.pinView.setLineColor(Color.RED);

                // Follow-up runs 400 ms after the shake starts.
                new Handler().postDelayed(new ShakeResetRunnable(this), 400);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        CommonUtils.logError("onErrorResponse: ", error, CashDepositOtpFragment.TAG);

        this.fragment.depositProgress.setVisibility(View.GONE);
        CommonUtils.setButtonText(
                this.fragment.context,
                R.string.Deposit,
                this.fragment.depositButton
        );

        Animation animation = AnimationUtils.loadAnimation(
                this.fragment.getContext(), R.anim.shake);
        this.fragment.pinView.startAnimation(animation);

        CommonUtils.applyLineColor(this.fragment.pinView, Color.RED).postDelayed(
                new ErrorResetRunnable(this), 400);

        // A null error still resets the button and shakes the PIN; only the dialog is skipped.
        if (error != null) {
            CashDepositOtpFragment.showTransactionStatusDialog(
                    this.fragment,
                    this.fragment.context.getResources().getString(R.string.Error),
                    error
            );
        }
    }

    @Override
    public PinView getPinView() {
        return fragment.pinView;
    }
}
