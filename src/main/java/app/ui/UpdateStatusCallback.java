/*
 * Handles the reply to a card status update from ActivateFragment. It parses the JSON with the
 * owner's Gson into StatusResponse and shows a success or error dialog. It then hides the progress
 * indicator and re-enables the update-status button.
 */
package app.ui;

import android.view.View;

import app.model.StatusResponse;
import app.util.DialogUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

public class UpdateStatusCallback implements ResponseCallback {

    public final ActivateFragment owner;

    public UpdateStatusCallback(ActivateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {

        if (response != null && !response.isEmpty()) {
            StatusResponse cast = owner.gson.fromJson(response, StatusResponse.class);

            // A status of S in any letter case counts as success. Otherwise only the first entry
            // of errors is shown, and when there is no errors list no dialog appears.
            if (cast.data.result.status.equalsIgnoreCase("S")) {
                DialogUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.success)
                        , cast.data.result.message, 1);
            } else if (cast.data.result.errors != null) {
                DialogUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.error)
                        , cast.data.result.errors.get(0).message, 0);
            }

            // These resets run only for a non-empty response, so a null or empty one leaves the
            // progress visible and the button disabled.
            owner.updateCardStatusProgress.setVisibility(View.GONE);
            owner.updateCardStatusButton.setEnabled(true);
            owner.updateCardStatusButton.setText(owner.context.getString(R.string.update_status));

        }
    }

    @Override
    public void onError(String error) {
        owner.updateCardStatusProgress.setVisibility(View.GONE);
        owner.updateCardStatusButton.setEnabled(true);
        owner.updateCardStatusButton.setText(owner.context.getString(R.string.update_status));

        DialogUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.error)
                , error, 0);

    }

}
