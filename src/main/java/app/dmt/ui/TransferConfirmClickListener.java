/*
 * Handles Okay on the money-transfer confirmation dialog. It dismisses the dialog, shows a
 * processing indicator, locks the send button and posts the transfer. Amount, beneficiary,
 * channel, cash-withdrawal flag and service charge are read from the MoneyTransferFragment fields,
 * and the reply goes to TransferResponseCallback.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.util.ApiClient;
import app.util.SessionManager;
import common.util.remittance.request.body.NetworkUtils;

import in.lorvitor.app.dmt.R;

import java.util.HashMap;

public final class TransferConfirmClickListener implements View.OnClickListener {
    public final MoneyTransferFragment transferFragment;
    public final AlertDialog dialog;

    public TransferConfirmClickListener(MoneyTransferFragment moneyTransferFragment, AlertDialog alertDialog) {
        this.transferFragment = moneyTransferFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        MoneyTransferFragment moneyTransferFragment = this.transferFragment;
        AlertDialog alertDialog = this.dialog;
        // Dismissed first, so the dialog is gone before the repository's progress indicator is
        // shown.
        alertDialog.dismiss();
        // The repository gets the current activity before showProgress, which it needs to host the
        // indicator.
        moneyTransferFragment.dmtRepository.setActivity(moneyTransferFragment.getActivity());
        moneyTransferFragment.dmtRepository.showProgress(moneyTransferFragment.context.getResources().getString(R.string.Processing_dot_dot));
        try {
            // Clearing the text, disabling the button and showing the progress bar blocks a second
            // submission; nothing in this listener turns them back.
            moneyTransferFragment.sendButton.setText("");
            moneyTransferFragment.sendButton.setEnabled(false);
            moneyTransferFragment.progressBar.setVisibility(View.VISIBLE);
            new SessionManager(moneyTransferFragment.context);
            HashMap headers = new HashMap();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            // parseInt throws NumberFormatException for an empty, decimal or too-large amount,
            // such as "12.5" or "3000000000". The catch only prints it, so the button stays
            // disabled and no request is sent.
            String requestBody = NetworkUtils.getTransferRequestBody(moneyTransferFragment.mobileNumber, Integer.parseInt(moneyTransferFragment.amountInput.getText().toString().trim()), moneyTransferFragment.beneficiary.id, moneyTransferFragment.channel.id, moneyTransferFragment.cashWithdrawalCard.isChecked(), moneyTransferFragment.serviceCharge);
            Log.e(moneyTransferFragment.TAG, "RequestBody: " + requestBody);
            Log.e(moneyTransferFragment.TAG, "mURL: " + "https://portal.moneytransfer.example/api/remittance/transfer-fund-full");
            ApiClient.sendRequest(moneyTransferFragment.context, "https://portal.moneytransfer.example/api/remittance/transfer-fund-full", 1, requestBody, params, headers, new TransferResponseCallback(moneyTransferFragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
