/*
 * Shows the receipt for an OTT plan transaction reply. The progress dialog is dismissed first. A
 * valid reply with entries clears the operator and amount inputs and opens
 * OttReceiptDialogFragment with the first transaction's fields. An empty body, an empty list, a
 * server error message or an exception each show a status dialog.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.OttReceiptDialogFragment;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.OTTPlanActivity;

import java.util.ArrayList;

import app.entity.TransactionModel;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

public class OttPlanFetchCallback implements ResponseCallback {

    public final OTTPlanActivity activity;
    public final ProgressDialog progressDialog;

    public OttPlanFetchCallback(OTTPlanActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String jsonString) {

        // Dismissed before any parsing, so every outcome, including exceptions, closes the
        // spinner.
        progressDialog.dismiss();
        try {

            // Null and "" are caught here; a string of spaces goes on to the parser.
            if (jsonString == null || jsonString.equalsIgnoreCase("")) {
                Log.e(OTTPlanActivity.tag, "onSuccess: null response");
                AppUtils.showStatusDialog(activity.appContext,
                        activity.appContext.getResources().getString(R.string.No_Data_Found),
                        activity.appContext.getResources().getString(R.string.no_data),
                        0);
                return;
            }

            Log.e("onSuccessResponse: ", jsonString);
            boolean isValidResponse = ResponseParser.isValidResponse(jsonString);
            if (isValidResponse) {
                ArrayList<TransactionModel> transactionList = new ArrayList<>();
                // The empty list made above is replaced by the parser's list.
                transactionList = ResponseParser.parseTransactionList(jsonString);

                // Only the first transaction is used; any further entries are ignored.
                if (transactionList.size() > 0) {
                    activity.operatorInput.setText("");
                    activity.amountInput.setText("");

                    String transactionDate = transactionList.get(0).transactionDate;
                    String transactionID = transactionList.get(0).transactionId;
                    String operatorName = transactionList.get(0).operator;
                    String planAmount = transactionList.get(0).amount;
                    String subscriberID = transactionList.get(0).mobileNo;
                    String statusText = transactionList.get(0).status;
                    String subscriberEmailID = transactionList.get(0).emailId;
                    String planName = transactionList.get(0).plan;

                    OttReceiptDialogFragment receiptDialogFragment = new OttReceiptDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("strTransactionDate", transactionDate);
                    bundle.putString("strTransactionId", transactionID);
                    bundle.putString("strOperator", operatorName);
                    bundle.putString("strAmount", planAmount);
                    // The subscriber value goes under strMobileNo and is taken from the
                    // transaction's mobileNo field.
                    bundle.putString("strMobileNo", subscriberID);
                    bundle.putString("strStatus", statusText);
                    bundle.putString("strEmailId", subscriberEmailID);
                    bundle.putString("strPlan", planName);
                    receiptDialogFragment.setArguments(bundle);
                    // appContext must be an AppCompatActivity for this cast. Otherwise a
                    // ClassCastException lands in the catch below and shows the something_wrong
                    // dialog.
                    FragmentManager supportFragmentManager = ((AppCompatActivity) activity.appContext).getSupportFragmentManager();
                    receiptDialogFragment.show(supportFragmentManager, OTTPlanActivity.tag);

                } else {
                    AppUtils.showStatusDialog(activity.appContext,
                            activity.appContext.getResources().getString(R.string.No_Data_Found),
                            activity.getResources().getString(R.string.no_data),
                            0);
                }
            } else {
                String error = ResponseParser.getErrorMessage(jsonString);
                // An invalid reply with no error message shows nothing, though the progress dialog
                // is already gone.
                if (error != null) {
                    Log.e(OTTPlanActivity.tag, "onSuccess: " + error);
                    AppUtils.showStatusDialog(activity.appContext,
                            activity.appContext.getResources().getString(R.string.Error_Occurred),
                            error, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showStatusDialog(activity.appContext,
                    activity.appContext.getResources().getString(R.string.Error_Occurred),
                    activity.appContext.getResources().getString(R.string.something_wrong), 0);
        }
    }

    @Override
    public void onError(String error) {
        Log.e(OTTPlanActivity.tag, "onErrorResponse: " + error);
        // A null error shows the something_wrong text instead.
        if (error == null) error = activity.appContext.getResources().getString(R.string.something_wrong);
        progressDialog.dismiss();
        // Uses dialog type 2, where the dialogs in onSuccess pass 0.
        AppUtils.showStatusDialog(activity.appContext,
                activity.appContext.getResources().getString(R.string.Error_Occurred), error, 2);
    }
}
