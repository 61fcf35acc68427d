/*
 * Handles the reply to a card top-up from ActivateFragment. Both outcomes first re-enable the
 * top-up button, restore its label and hide its progress bar so another attempt can be made. A
 * non-empty success reply is parsed into a TopUpResponse and its result message is shown in a
 * success dialog. An error shows its text in an error dialog.
 */
package app.ui;

import android.view.View;

import app.model.TopUpResponse;
import app.util.DialogUtils;
import app.util.ResponseCallback;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class TopUpCallback implements ResponseCallback {

    public final ActivateFragment topUpFragment;

    public TopUpCallback(ActivateFragment fragment) { this.topUpFragment = fragment; }

    @Override
    public void onSuccess(String response) {
        AppUtils.logError("topUpCard onSuccess: ", response, topUpFragment.tag);
        topUpFragment.cardTopUpButton.setEnabled(true);
        topUpFragment.cardTopUpButton.setText(topUpFragment.context.getText(R.string.topup_card));
        topUpFragment.cardTopUpProgress.setVisibility(View.GONE);
        // A null or empty reply still resets the button but shows no dialog.
        if (response != null && !response.isEmpty()) {
            TopUpResponse responseModel = topUpFragment.gson.fromJson(response, TopUpResponse.class);
            DialogUtils.showTransactionStatusDialog(
                    topUpFragment.context,
                    topUpFragment.context.getString(R.string.success),
                    responseModel.data.result.message,
                    1);
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onError: ", error, topUpFragment.tag);
        topUpFragment.cardTopUpButton.setEnabled(true);
        topUpFragment.cardTopUpButton.setText(topUpFragment.context.getText(R.string.topup_card));
        topUpFragment.cardTopUpProgress.setVisibility(View.GONE);
        DialogUtils.showTransactionStatusDialog(
                topUpFragment.context, topUpFragment.context.getString(R.string.error), error, 0);
    }
}
