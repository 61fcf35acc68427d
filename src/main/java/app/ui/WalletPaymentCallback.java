/*
 * Handles the server's reply to a wallet payment request from WalletPaymentFragment. Both
 * callbacks hide the fragment's progress bar and re-enable its Proceed button. On a success
 * response, it takes order_id from the redirect URL's query and reads the transaction id and
 * amount from the transactionData given at construction. These, with method "wallet" and the
 * selected wallet's name, go to PaymentsActivity, which is started for a result with request code
 * 241. A failure response shows its message in a dialog if one is present, and exceptions are only
 * printed.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.CommonUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.payment.PaymentsActivity;

/**
 * Callback for handling the response of the wallet payment process.
 */
public class WalletPaymentCallback implements ResponseCallback {

    public final WalletPaymentFragment paymentFragment;
    /**
     * Text from which getTransactionId and getAmount read their values; it is parsed only after a
     * success response.
     */
    public final String transactionData;

    public WalletPaymentCallback(WalletPaymentFragment fragment, String transactionData) {
        this.paymentFragment = fragment;
        this.transactionData = transactionData;
    }

    @Override
    public void onSuccess(String resp) {
        try {
            Log.e("onSuccessResponse: ", resp);
            // Reset before the response is examined, so the button is usable again whatever the
            // server answered.
            paymentFragment.progressBar.setVisibility(View.GONE);
            paymentFragment.proceedButton.setText(paymentFragment.context.getResources().getString(R.string.Proceed));
            paymentFragment.proceedButton.setEnabled(true);
            if (ResponseParser.isSuccess(resp)) {
                String orderRedirectUrl = ResponseParser.getRedirectUrl(resp);
                Uri url = Uri.parse(orderRedirectUrl);
                url.getAuthority();
                url.getPath();
                url.getScheme();
                url.getQueryParameterNames();
                // Taken from the redirect URL's query string; a query of order_id=42 gives OrderID
                // 42, and a missing parameter gives null in the extras.
                String orderId = url.getQueryParameter("order_id");

                String transactionId = ResponseParser.getTransactionId(transactionData);
                String amount = ResponseParser.getAmount(transactionData);

                Intent intent = new Intent(paymentFragment.context, PaymentsActivity.class);
                Bundle extras = new Bundle();
                extras.putString("OrderID", orderId);
                extras.putString("TransactionID", transactionId);
                extras.putString("Amount", amount);
                extras.putString("Method", "wallet");
                extras.putString("Wallet", paymentFragment.selectedWallet.walletName);
                intent.putExtras(extras);

                // The result comes back through paymentFragment's onActivityResult with request
                // code 241.
                paymentFragment.startActivityForResult(intent, 241);

            } else {
                String responseErrorMessage = ResponseParser.getErrorMessage(resp);
                // A failure response without a message shows no dialog.
                if (responseErrorMessage != null) {
                    AppUtils.showTransactionStatusDialog(paymentFragment.context, paymentFragment.context.getResources().getString(R.string.Error), responseErrorMessage, 0);
                }
            }
        } catch (Exception error) {
            // Exceptions are only printed. If they come from the parsing steps, the button has
            // already been re-enabled by then.
            error.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        CommonUtils.logError("onErrorResponse: ", error, WalletPaymentFragment.TAG);
        paymentFragment.progressBar.setVisibility(View.GONE);
        CommonUtils.setButtonLabel(paymentFragment.context, R.string.Proceed, paymentFragment.proceedButton);
        paymentFragment.proceedButton.setEnabled(true);

        // A null error is only logged, and no message is shown.
        if (error != null) {
            CommonUtils.showMessage(paymentFragment.context, R.string.Error, paymentFragment.context, error, 0);

        }
    }
}
