package app.ui;

import android.util.Log;
import android.view.View;

import app.common.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * Handles the reply to the BankAccountFragment submit and replaces the banks list with the parsed
 * result.
 */
public class SubmitResponseCallback implements ResponseCallback {
    public final BankAccountFragment owner;

    public
    SubmitResponseCallback(BankAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Submit is re-enabled before parsing, so it stays usable even if parsing throws. The
            // progress bar is hidden and the button text restored here as well as in onError.
            owner.progressBar.setVisibility(View.GONE);
            CommonUtils.setButtonText(owner.context, R.string.Submit, owner.submitButton);
            owner.submitButton.setEnabled(true);
            Log.e("onSuccessResponse: ", response);
            if (ResponseParser.isSuccess(response)) {
                // clear() empties the old list object itself before the field is pointed at the
                // newly parsed list.
                owner.banks.clear();
                owner.banks = ResponseParser.parseBanks(response);
                if (owner.banks.size() > 0) {
                    // A non-empty bank list is not handled; this always fails and is logged below
                    throw new NullPointerException();
                }
            } else {
                CommonUtils.showContextDialogWithTitleRes(owner.context, R.string.Error, owner.context,
                        ResponseParser.getErrorMessage(response), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        CommonUtils.logError("onErrorResponse: ", error, BankAccountFragment.TAG);
        owner.progressBar.setVisibility(View.GONE);
        CommonUtils.setButtonText(owner.context, R.string.Submit, owner.submitButton);
        owner.submitButton.setEnabled(true);
        if (error != null) {
            CommonUtils.showContextDialogWithTitleRes(owner.context, R.string.Error, owner.context, error, 0);
        }
    }
}
