/*
 * Handles the reply to a virtual-card send request from an ActivateFragment. Both success and
 * error re-enable the send button, restore its label and hide the progress bar. On success, a
 * non-empty body is parsed with the host's Gson into SendCardResponse, and its message is shown in
 * a success dialog. On error, the error text is shown in an error dialog.
 */
package app.ui;

import android.view.View;

import app.model.SendCardResponse;
import app.util.AppUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

public class SendCardCallback implements ResponseCallback {
    public SendCardCallback(ActivateFragment hostFragment) {
        host = hostFragment;
    }
    public final ActivateFragment host;

    @Override
    public void onSuccess(String response) {
        host.vCardSendButton.setEnabled(true);
        host.vCardSendButton.setText(host.context.getString(R.string.v_card_send));
        host.vCardSendProgress.setVisibility(View.GONE);
        // A null or empty body shows no dialog.
        if (response != null && !response.isEmpty()) {
            // The parsed response must have a non-null data object, since its message is read
            // without a check.
            SendCardResponse rootResponse = host.gson.fromJson(response, SendCardResponse.class);

            AppUtils.showTransactionStatusDialog(host.context, host.context.getString(R.string.success),
                    rootResponse.data.message, 1);
        }
    }

    @Override
    public void onError(String error) {
        host.vCardSendButton.setEnabled(true);
        host.vCardSendButton.setText(host.context.getString(R.string.v_card_send));
        host.vCardSendProgress.setVisibility(View.GONE);
        AppUtils.showTransactionStatusDialog(host.context,
                host.context.getString(R.string.Error),
                error, 0);
    }
}
