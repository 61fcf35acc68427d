/*
 * Receives the reset PIN response for ActivateFragment: it restores the reset button, hides its
 * progress, then parses the JSON with the fragment's Gson. A status of S, in any case, shows the
 * reset layout, hides the other panels and shows the server message. Any other status shows the
 * first error in a dialog.
 */
package app.ui;

import android.view.View;

import app.model.PinResetResult;
import app.util.DialogUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

public class ResetPinResponseListener implements ResponseCallback {
    public final ActivateFragment owner;

    public ResetPinResponseListener(ActivateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        // A null or empty result returns at once, leaving the button and progress as they were.
        if (result != null && !result.isEmpty()) {
            owner.resetPinButton.setEnabled(true);
            owner.resetPinButton.setText(owner.context.getString(R.string.Reset_Pin));

            owner.resetPinProgress.setVisibility(View.GONE);
            PinResetResult resetResult = owner.gson.fromJson(result, PinResetResult.class);
            if (resetResult.response.result.status.equalsIgnoreCase("S")) {
                owner.resetPinLayout.setVisibility(View.VISIBLE);
                owner.topUpLayout.setVisibility(View.GONE);
                owner.balanceMsgLayout.setVisibility(View.GONE);
                owner.cardHistoryLayout.setVisibility(View.GONE);
                owner.historyRecyclerView.setVisibility(View.GONE);
                owner.updateStatusLayout.setVisibility(View.GONE);
                ActivateFragment.showSnackbar(owner, resetResult.response.result.message);
            } else
                DialogUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.Error), resetResult.response.result.errors.get(0).message, 0);
        }
    }

    @Override
    public void onError(String error) {
        // Errors restore the button in the same way before showing the error text in a dialog.
        owner.resetPinButton.setEnabled(true);
        owner.resetPinButton.setText(owner.context.getString(R.string.Reset_Pin));

        owner.resetPinProgress.setVisibility(View.GONE);
        DialogUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.Error), error, 0);
    }
}
