/*
 * Handles the reply to a card payment request made from CardPaymentFragment. Both callbacks first
 * hide the progress bar and restore the Proceed button. On a successful reply, the payment URL in
 * the response data gives its order_id query parameter. That value is bundled with the transaction
 * id and amount parsed from paymentData and the fragment's saved card details, and
 * PaymentsActivity is started for a result. A failed reply or a transport error shows an error
 * dialog only when a message is available.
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

import common.ui.UiHelper;

import in.lorvitor.app.R;
import in.lorvitor.app.payment.PaymentsActivity;

public class CardPaymentCallback implements ResponseCallback {
    public final CardPaymentFragment fragment;
    public final String paymentData;
    public CardPaymentCallback(CardPaymentFragment fragment, String paymentData) {
        this.fragment = fragment;
        this.paymentData = paymentData;
    }
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // The UI is reset before parsing so the button is usable again whatever the outcome,
            // including when parsing later throws and the exception is only printed.
            fragment.progressBar.setVisibility(View.GONE);
            fragment. proceedButton.setText(fragment.context.getResources().getString(R.string.Proceed));
            fragment.proceedButton.setEnabled(true);
            // Use ResponseParser to extract success status
            if (ResponseParser.isSuccess(response)) {
                // Payment URL from the response
                String order_id = ResponseParser.getData(response);
                // Only the order_id query parameter of the returned URL is kept; for example, a
                // query of order_id=A1 gives A1, and order_id becomes null when that parameter is
                // absent.
                Uri myUri = Uri.parse(order_id);
                String authority = myUri.getAuthority();
                String path = myUri.getPath();
                String scheme = myUri.getScheme();
                myUri.getQueryParameterNames();
                order_id = myUri.getQueryParameter("order_id"); // retrive order_id from query
                // Parse payment data using ResponseParser
                String txnId = ResponseParser.getTransactionId(paymentData);
                String amount = ResponseParser.getAmount(paymentData);
                // Open the payment screen with the card details
                Intent paymentIntent = new Intent(fragment.context, PaymentsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("OrderID", order_id);
                bundle.putString("TransactionID", txnId);
                bundle.putString("Amount", amount);
                bundle.putString("Method", "card");
                bundle.putString("CardName", fragment.paymentOption.holderName);
                bundle.putString("CardNumber", fragment.paymentOption.cardNumber);
                bundle.putString("CardExpiryMonth", fragment.paymentOption.expiryMonth);
                bundle.putString("CardExpiryYear", fragment.paymentOption.expiryYear);
                bundle.putString("CardCVV", fragment.paymentOption.cvv);
                paymentIntent.putExtras(bundle);
                // 241 is the request code delivered back to the fragment's onActivityResult along
                // with PaymentsActivity's result.
                fragment.startActivityForResult(paymentIntent, 241);
            } else {
                // Extracting error message using ResponseParser
                String message = ResponseParser.getErrorMessage(response);
                // With no extractable error message, the failure shows nothing beyond the restored
                // button.
                if (message != null) {
                    AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Error), message, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onError(String error) {
        UiHelper.logWithTag("onErrorResponse: ", error, fragment.TAG);
        fragment.progressBar.setVisibility(View.GONE);
        UiHelper.setButtonText(fragment.context, R.string.Proceed, fragment.proceedButton);
        fragment.proceedButton.setEnabled(true);
        // A null error skips the dialog, leaving only the log entry and the restored button.
        if (error != null) {
            UiHelper.showErrorDialog(fragment.context, R.string.Error, fragment.context, error, 0);
        }
    }
}
