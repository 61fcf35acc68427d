/*
 * Turns the server reply to a linked-wallet top-up detail request into UI for
 * LinkedWalletTopupFragment. onSuccess dismisses the progress dialog and, for a valid reply, opens
 * WalletReceiptDialog with the first parsed top-up transaction. Otherwise it shows a status dialog
 * for no data, a server error or an exception. onError dismisses the same dialog and shows an
 * error dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.model.TransactionItem;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class TopupDetailResponseHandler implements ResponseCallback {
    public final LinkedWalletTopupFragment fragment;
    public final ProgressDialog progressDialog;

    public TopupDetailResponseHandler(LinkedWalletTopupFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        // The progress dialog is dismissed before any parsing, so it closes even when later steps
        // throw into the catch block.
        progressDialog.dismiss();
        try {
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);
                boolean isJSONValid = ResponseParser.isValidResponse(response);
                if (isJSONValid) {
                    // Response is valid and can be processed to proceed ahead
                    ArrayList<TransactionItem> transactionFields = new ArrayList<>();
                    // The empty list created on the line above is replaced at once by the parser's
                    // result.
                    transactionFields = ResponseParser.parseTopupTransactions(response);
                    if (transactionFields.size() > 0) {
                        // Only the first parsed transaction is used. Its eight fields are copied
                        // into the dialog arguments under keys that match the local variable
                        // names, so any change to a key has to be matched wherever these arguments
                        // are read.
                        String strTransactionDate=transactionFields.get(0).transactionDate;
                        String strTransactionId=transactionFields.get(0).transactionId;
                        String strTopupType=transactionFields.get(0).topupType;
                        String strAmount=transactionFields.get(0).amount;
                        String strMobileNo=transactionFields.get(0).mobileNo;
                        String strStatus=transactionFields.get(0).status;
                        String strEmailId=transactionFields.get(0).emailId;
                        String strName=transactionFields.get(0).name;
                        WalletReceiptDialog pageDialog = new WalletReceiptDialog();
                        Bundle args = new Bundle();
                        args.putString("strTransactionDate",strTransactionDate);
                        args.putString("strTransactionId",strTransactionId );
                        args.putString("strTopupType",strTopupType );
                        args.putString("strAmount",strAmount );
                        args.putString("strMobileNo",strMobileNo );
                        args.putString("strStatus",strStatus);
                        args.putString("strEmailId",strEmailId);
                        args.putString("strName",strName);
                        pageDialog.setArguments(args);
                        // getActivity() must return an AppCompatActivity for the cast. A wrong
                        // type, or a null activity from a detached fragment, throws here, and the
                        // catch block shows the generic error instead.
                        pageDialog.show(((AppCompatActivity) fragment.getActivity()).getSupportFragmentManager(), LinkedWalletTopupFragment.TAG);
                    } else {
                        // A valid reply with no transactions shows No_Data_Found. The message text
                        // is read through the fragment's own resources, which needs the fragment
                        // to be attached.
                        DialogUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.No_Data_Found),
                                fragment.getResources().getString(R.string.no_data),0);
                    }
                } else {
                    // Response has some error which needs to be displayed to user
                    String errorMessage = ResponseParser.getErrorMessage(response);
                    // If the parser yields no message, no dialog is shown for the failed reply.
                    if(errorMessage!=null){
                        Log.e(LinkedWalletTopupFragment.TAG, "onSuccess: "+errorMessage);
                        DialogUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Error_Occurred), errorMessage,0);
                    }
                }
            } else {
                // Response is null
                Log.e(LinkedWalletTopupFragment.TAG, "onSuccess: null response");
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
     * The error is logged before the null fallback is substituted, so the log keeps the original
     * value. The progress dialog is then closed before the error dialog opens.
     */
    @Override
    public void onError(String error) {
        // Something went wrong while processing response
        AppUtils.logError("onErrorResponse: ", error, LinkedWalletTopupFragment.TAG);
        // A null error is logged and shows the something_wrong text instead.
        if (error == null) error = fragment.context.getResources().getString(R.string.something_wrong);
        progressDialog.dismiss();
        // The dialog shows the server error text, or the something_wrong fallback, under the
        // Error_Occurred title.
        AppUtils.showDialogWithTitleRes(fragment.context, R.string.Error_Occurred, fragment.context, error,2);
    }
}
