/*
 * Turns the server reply to a card transaction detail request from CardFragment into UI. onSuccess
 * first dismisses the progress dialog, then checks that the reply reports success and parses the
 * card transactions. It builds the receipt arguments from the first transaction, and the no-data,
 * server-error and exception paths show status dialogs instead. onError dismisses the same dialog
 * and shows the error text, or the something_wrong text when the error is null.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.model.CreditCardTransaction;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * Handles the card transaction detail response. The first returned transaction is shown in
 * CreditCardReceiptFragment; every other outcome shows a status dialog.
 */
public class TransactionDetailResponseHandler implements ResponseCallback {
    public final CardFragment fragment;
    public final ProgressDialog progressDialog;

    public TransactionDetailResponseHandler(CardFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        // Dismissing first means the dialog closes on every success path, including one that ends
        // in the catch block.
        progressDialog.dismiss();
        try {
            if (response != null && !response.equalsIgnoreCase("")) {
                // Only the reply length is logged here, not its body.
                Log.e("onSuccessResponse: ", "response received, length " + response.length());
                boolean isJSONValid = ResponseParser.isValidResponse(response);
                if (isJSONValid) {
                    // Response is valid and can be processed to proceed ahead
                    ArrayList<CreditCardTransaction> transactions = new ArrayList<>();
                    // The empty list created on the line above is replaced at once by the parser's
                    // result.
                    transactions = ResponseParser.parseCardTransactions(response);
                    if (transactions.size() > 0) {

                        // Eight fields of the first transaction, including the card number and
                        // bank RRN, are copied into the arguments under str-prefixed keys. Any
                        // change to these keys has to be matched wherever the arguments are read.
                        String transactionDate=transactions.get(0).transactionDate;
                        String transactionId=transactions.get(0).transactionId;
                        String customerName=transactions.get(0).customerName;
                        String mobileNo=transactions.get(0).mobileNo;
                        String amount=transactions.get(0).amount;
                        String bankRRN=transactions.get(0).bankRrn;
                        String status=transactions.get(0).status;
                        String cardNumber=transactions.get(0).cardNumber;
                        CreditCardReceiptFragment pageDialog = new CreditCardReceiptFragment();
                        Bundle args = new Bundle();
                        args.putString("strTransactionDate",transactionDate);
                        args.putString("strTransactionId",transactionId );
                        args.putString("strCustomerName",customerName );
                        args.putString("strMobileNo",mobileNo );
                        args.putString("strAmount",amount );
                        args.putString("strBankRRN",bankRRN);
                        args.putString("strStatus",status);
                        args.putString("strCardNumber",cardNumber);
                        pageDialog.setArguments(args);
                        // fragment.context must be an AppCompatActivity for the cast. Otherwise a
                        // ClassCastException reaches the catch block and the generic error dialog
                        // appears.
                        pageDialog.show(((AppCompatActivity) fragment.context).getSupportFragmentManager(), CardFragment.TAG);
                    } else {
                        // This no-data message is read through the fragment's own resources, so
                        // the fragment must be attached, while the title comes from
                        // fragment.context.
                        DialogUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.No_Data_Found),
                                fragment.getResources().getString(R.string.no_data),0);
                    }
                } else {
                    // Response has some error which needs to be displayed to user
                    String errorMessage = ResponseParser.getErrorMessage(response);
                    // A failed reply without a message from the parser shows nothing once the
                    // progress dialog has closed.
                    if(errorMessage!=null){
                        Log.e(CardFragment.TAG, "onSuccess: "+errorMessage);
                        DialogUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Error_Occurred), errorMessage,0);
                    }
                }
            } else {
                // Response is null
                Log.e(CardFragment.TAG, "onSuccess: null response");
                DialogUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.No_Data_Found),
                        fragment.context.getResources().getString(R.string.no_data),0);
            }
        } catch (Exception e) {
            // Any exception in parsing, copying fields or showing the receipt shows the
            // something_wrong dialog under the Error_Occurred title.
            e.printStackTrace();
            AppUtils.showDialogWithMessageRes(fragment.context, R.string.something_wrong, fragment.context, fragment.context.getResources().getString(R.string.Error_Occurred),0);
        }
    }

    /**
     * The error is logged before the null fallback, so the log keeps the original value. The
     * progress dialog is closed before the error dialog opens.
     */
    @Override
    public void onError(String error) {
        // Something went wrong during processing response from server
        AppUtils.logError("onErrorResponse: ", error, CardFragment.TAG);
        // A null error is logged and shows the something_wrong text instead.
        if (error == null) error = fragment.context.getResources().getString(R.string.something_wrong);
        progressDialog.dismiss();
        AppUtils.showDialogWithTitleRes(fragment.context, R.string.Error_Occurred, fragment.context, error,2);
    }
}
