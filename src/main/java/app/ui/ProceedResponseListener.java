package app.ui;

import android.util.Log;
import android.view.View;

import core.common.helper.util.AppUtils;

import in.lorvitor.app.R;

import app.util.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Handles the proceed reply for MicroAtmFragment. Progress and the button are restored before
 * parsing, so a bad reply still leaves the button usable.
 */
public class ProceedResponseListener implements ResponseCallback {
    public final MicroAtmFragment owner;

    public ProceedResponseListener(MicroAtmFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            owner.progressBar.setVisibility(View.GONE);
            owner.proceedButton.setText(owner.appContext.getResources().getString(R.string.Proceed));
            owner.proceedButton.setEnabled(true);

            if (ResponseParser.isSuccess(response)) {
                String msg = ResponseParser.getMessage(response);
                Log.e(MicroAtmFragment.TAG, "onSuccess: " + msg);
                // An empty message launches nothing and shows nothing.
                if (!msg.isEmpty()) {
                    MicroAtmFragment.launchTransaction(owner, msg);
                }
            } else {
                String error = ResponseParser.getError(response);
                // A null error shows no dialog. Parse exceptions only print.
                if (error != null) {
                    CommonUtils.showTransactionStatusDialog(
                            owner.appContext,
                            owner.appContext.getResources().getString(R.string.Error),
                            error, 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, MicroAtmFragment.TAG);
        owner.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(owner.appContext, R.string.Proceed, owner.proceedButton);
        owner.proceedButton.setEnabled(true);
        if (error != null) {
            AppUtils.showErrorDialog(owner.appContext, R.string.Error, owner.appContext, error, 0);
        }
    }
}
