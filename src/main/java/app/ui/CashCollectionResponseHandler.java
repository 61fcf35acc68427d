/*
 * Turns the server reply to a cash collection request from BillerFormFragment into UI. onSuccess
 * dismisses the progress dialog and parses the bill transactions into the fragment's otpFields,
 * then opens CashCollectionReceiptFragment for the first one. The no-data, server-error and
 * exception paths show status dialogs instead. onError dismisses the same dialog and shows an
 * error. Both methods read the static BillerFormFragment.appContext, and onSuccess also rewrites
 * the fragment's otpFields and the static cachedItems.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.AppUtils;

import in.lorvitor.app.R;

public class CashCollectionResponseHandler implements ResponseCallback {
    public final BillerFormFragment fragment;
    public final ProgressDialog progressDialog;

    public CashCollectionResponseHandler(BillerFormFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        progressDialog.dismiss();
        // The old list is emptied before parsing, so an exception or an empty reply leaves no
        // stale transactions in otpFields.
        fragment.otpFields.clear();
        try {
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);
                // A reply that parses but reports failure goes to the else branch, where the
                // server's error message is shown instead of a receipt.
                boolean isJSONValid = ResponseParser.isValidResponse(response);
                if (isJSONValid) {
                    fragment.otpFields = ResponseParser.parseBillTransactions(response);
                    if (fragment.otpFields.size() > 0) {
                        // The static cachedItems is emptied and then pointed at the first
                        // transaction's items, so it holds only items from this reply.
                        BillerFormFragment.cachedItems.clear();
                        CashCollectionReceiptFragment pageDialog = new CashCollectionReceiptFragment();
                        Bundle args = new Bundle();
                        // Only the first parsed transaction fills the receipt arguments. Any
                        // further entries stay in otpFields but are not passed on.
                        args.putString("transaction_id",fragment.otpFields.get(0).transactionId);
                        args.putString("category",fragment.otpFields.get(0).category);
                        args.putString("biller_name",fragment.otpFields.get(0).billerName);
                        args.putString("bill_date",fragment.otpFields.get(0).billDate);
                        args.putString("status",fragment.otpFields.get(0).status);
                        args.putString("Mobile_No",fragment.otpFields.get(0).mobileNo);
                        args.putString("Transaction_Date",fragment.otpFields.get(0).transactionDate);
                        args.putString("call_clue","CashCollectionNewHomeFragment");
                        BillerFormFragment.cachedItems = fragment.otpFields.get(0).items;
                        pageDialog.setArguments(args);
                        // appContext must be an AppCompatActivity. Otherwise the cast throws, and
                        // the catch block shows the something_wrong dialog.
                        pageDialog.show(((AppCompatActivity) BillerFormFragment.appContext).getSupportFragmentManager(), BillerFormFragment.TAG);
                    } else {
                        DialogUtils.showTransactionStatusDialog(BillerFormFragment.appContext, BillerFormFragment.appContext.getResources().getString(R.string.No_Data_Found),
                                fragment.getResources().getString(R.string.no_data),0);
                    }
                } else { // if error occurred
                    String errorMessage = ResponseParser.getErrorMessage(response);
                    // When the parser returns no message, no dialog follows the dismissed progress
                    // dialog.
                    if(errorMessage!=null){
                        Log.e(BillerFormFragment.TAG, "onSuccess: "+errorMessage);
                        DialogUtils.showTransactionStatusDialog(BillerFormFragment.appContext, BillerFormFragment.appContext.getResources().getString(R.string.Error_Occurred), errorMessage,0);
                    }
                }
            } else {
                Log.e(BillerFormFragment.TAG, "onSuccess: null response");
                DialogUtils.showTransactionStatusDialog(BillerFormFragment.appContext, BillerFormFragment.appContext.getResources().getString(R.string.No_Data_Found),
                        BillerFormFragment.appContext.getResources().getString(R.string.no_data),0);
            }
        } catch (Exception e) {
            // Any exception from parsing, building the bundle or showing the receipt ends here
            // with the generic error dialog. The progress dialog has already been dismissed by
            // then.
            e.printStackTrace();
            AppUtils.showDialogWithMessageRes(BillerFormFragment.appContext, R.string.something_wrong, BillerFormFragment.appContext, BillerFormFragment.appContext.getResources().getString(R.string.Error_Occurred),0);
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, BillerFormFragment.TAG);
        // The progress dialog is dismissed for every error. A null error shows the generic
        // something_wrong dialog.
        progressDialog.dismiss();
        if (error != null) {
            // A non-null error is shown as the dialog body under the Error_Occurred title.
            AppUtils.showDialogWithTitleRes(BillerFormFragment.appContext, R.string.Error_Occurred, BillerFormFragment.appContext, error,2);
        } else {
            AppUtils.showDialogWithMessageRes(BillerFormFragment.appContext, R.string.something_wrong, BillerFormFragment.appContext, BillerFormFragment.appContext.getResources().getString(R.string.Error_Occurred),0);
        }
    }
}
