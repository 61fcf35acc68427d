/*
 * Handles the reply to a card order confirmation from PrepaidCardOrderFragment. It parses the JSON
 * with the owner's Gson into ConfirmResponse, dismisses the owner's open dialog and shows a
 * success or error status dialog. Network errors follow the same dismiss-and-report path, using
 * the raw error text.
 */
package app.ui;

import app.model.ConfirmResponse;
import app.util.DialogUtils;
import app.util.ResponseCallback;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class OrderCardConfirmCallback implements ResponseCallback {

    public final PrepaidCardOrderFragment owner;

    public OrderCardConfirmCallback(PrepaidCardOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        AppUtils.logMessage("orderCardConfirm onSuccess: ", response, owner.tag);
        if (response != null && !response.isEmpty()) {

            ConfirmResponse cast = owner.gson.fromJson(response, ConfirmResponse.class);

            int status = cast.status;

            // Only status 200 leads to a dialog; any other status, like a null or empty response,
            // leaves the owner's dialog open and shows nothing.
            if (status == 200) {
                // A present success object selects the success dialog; otherwise the message is
                // read from the error object.
                if (cast.success != null) {

                    if (owner.dialog != null) {
                        owner.dialog.dismiss();
                    }
                    DialogUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.success), cast.success.data.message, 1);
                } else {

                    if (owner.dialog != null) {
                        owner.dialog.dismiss();
                    }

                    DialogUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.error)
                            , cast.error.data.message, 0);
                }
            }

        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logMessage("orderCardConfirm onError: ", error, owner.tag);

        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }

        DialogUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.error)
                , error, 0);
    }

}
