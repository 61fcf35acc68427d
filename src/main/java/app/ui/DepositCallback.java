/*
 * Handles the server's reply to a deposit request for either the net-banking wallet screen or the
 * card payment form, depending on which constructor built it, so exactly one of host and card is
 * non-null. Both onSuccess and onError check card first and, when it is set, route through
 * onCardAnswer. Each path hides the progress bar and re-enables the Proceed button. It then either
 * passes the parsed response data to the screen's static initiatePayment or shows an error dialog.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.util.DialogHelper;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.util.AppUtils;

public class DepositCallback implements ResponseCallback{

    /**
     * Set only by the wallet constructor, and null when this callback serves the card form.
     */
    public final WalletNetBankingFragment host;

    public DepositCallback(WalletNetBankingFragment host){
        this.host=host;
        this.card=null;
    }

    /** The card form's deposit answer (CardTopUpClickListener): on success the card payment starts. */
    public final CardPaymentFragment card;

    public DepositCallback(CardPaymentFragment card) {
        this.host = null;
        this.card = card;
    }

    /** The card form's answer: its button back, then the payment or the server's message. */
    private void onCardAnswer(String body, boolean transportError) {
        // When transportError is true, body is raw error text and is shown as it is; when false,
        // body is parsed. A null body only resets the button and shows no dialog.
        card.progressBar.setVisibility(View.GONE);
        card.proceedButton.setText(card.context.getString(R.string.Proceed));
        card.proceedButton.setEnabled(true);
        // With transportError set, the body is never checked for success, so an error reply cannot
        // start a payment.
        if (!transportError && ResponseParser.isSuccess(body)) {
            CardPaymentFragment.initiatePayment(card, ResponseParser.parseResponseData(body));
        } else if (body != null) {
            DialogHelper.showTransactionStatusDialog(card.context, card.context.getString(R.string.Error),
                    transportError ? body : ResponseParser.getErrorMessage(body), 0);
        }
    }

    @Override
    public void onSuccess(String responseBody) {
        if (card != null) {
            onCardAnswer(responseBody, false);
            return;
        }
        // Exceptions from logging, the views or parsing are printed and swallowed, and the user
        // sees nothing in that case.
        try {
            Log.e("onSuccessResponse: ", responseBody);

            host.progressBar.setVisibility(View.GONE);
            host.proceedButton.setText(host.context.getResources().getString(R.string.Proceed));
            host.proceedButton.setEnabled(true);

            if(ResponseParser.isSuccess(responseBody)){
                String responseData=ResponseParser.parseResponseData(responseBody);
                WalletNetBankingFragment.initiatePayment(host,responseData);
            }else{
                String message=ResponseParser.getErrorMessage(responseBody);
                // A failed reply with no parsable message resets the button and shows no dialog.
                if (message!=null) {
                    DialogHelper.showTransactionStatusDialog(host.context, host.context.getResources().getString(R.string.Error), message, 0);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String responseBody) {
        if (card != null) {
            onCardAnswer(responseBody, true);
            return;
        }
        AppUtils.logError("onErrorResponse: ", responseBody, WalletNetBankingFragment.TAG);

        host.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonLabel(host.context, R.string.Proceed, host.proceedButton);
        host.proceedButton.setEnabled(true);

        // The error body itself becomes the dialog text; a null body only resets the button.
        if (responseBody!=null) {
            AppUtils.showErrorDialog(host.context, R.string.Error, host.context, responseBody, 0);
        }
    }
}
