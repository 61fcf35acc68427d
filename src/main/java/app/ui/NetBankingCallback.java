/*
 * Response callback whose two paths both first restore the progress bar and proceed button, so the
 * form is usable again whatever the outcome. A successful reply is turned into a PaymentsActivity
 * launch, and failures show an error dialog only when there is a message to show.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.payment.PaymentsActivity;

import java.util.Set;

import app.util.AppUtils;

/**
 * Handles the reply to a net-banking deposit request for WalletNetBankingFragment. On success it opens
 * PaymentsActivity with the order id from the reply and the transaction id and amount from the
 * request data.
 */
public class NetBankingCallback implements app.util.ResponseCallback {
    public final WalletNetBankingFragment fragment;
    public final String transactionData;

    public NetBankingCallback(WalletNetBankingFragment fragment, String transactionData) {
        this.fragment = fragment;
        this.transactionData = transactionData;
    }

    @Override
    public void onSuccess(String result) {
        // Any exception in parsing or launching is only printed, for example one from a reply
        // message that isn't a hierarchical URI, and the re-enabled button is then the way to
        // retry.
        try {
            Log.e("onSuccessResponse: ", result);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.proceedButton.setText(fragment.context.getResources().getString(R.string.Proceed));
            fragment.proceedButton.setEnabled(true);
            if (app.util.ResponseParser.isSuccess(result)) {
                // The message is a URI carrying the order id
                String message = app.util.ResponseParser.getMessage(result);
                Uri myUri = Uri.parse(message);
                String status = myUri.getAuthority();
                String pth = myUri.getPath();
                String scheme = myUri.getScheme();
                Set<String> paramNames= myUri.getQueryParameterNames();
                String orderID = myUri.getQueryParameter("order_id");

                // Parse transaction data
                String transactionID = app.util.ResponseParser.getTransactionId(transactionData);
                String amount = app.util.ResponseParser.getAmount(transactionData);

                Intent intent = new Intent(fragment.context, PaymentsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("OrderID", orderID);
                bundle.putString("TransactionID", transactionID);
                bundle.putString("Amount", amount);
                bundle.putString("Method", "netbanking");
                // fragment.selectedBank must be set before the reply arrives, since its bankName
                // is read here.
                bundle.putString("Bank", fragment.selectedBank.bankName);

                intent.putExtras(bundle);
                // Request code 241 is what the fragment's onActivityResult receives when
                // PaymentsActivity returns.
                fragment.startActivityForResult(intent, 241);
            } else {
                String error = app.util.ResponseParser.getErrorMessage(result);
                if (error != null) {
                    app.util.AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Error), error, 0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, WalletNetBankingFragment.TAG);
        fragment.progressBar.setVisibility(View.GONE);
        AppUtils.setTextRes(fragment.context, R.string.Proceed, fragment.proceedButton);
        fragment.proceedButton.setEnabled(true);

        // A null error leaves only the re-enabled button, with no dialog.
        if (error != null){
            AppUtils.showResStatusDialog(fragment.context, R.string.Error, fragment.context, error, 0);
        }
    }
}
