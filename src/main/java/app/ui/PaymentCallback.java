/*
 * Receives progress, success and failure events for an operation started from MPosWithdrawFragment
 * and writes the results into that fragment's views and progress dialog. onProgress copies status
 * messages into both the dialog and the fragment. onSuccess parses the reply into
 * TransactionDetails, then either submits it and opens a receipt (cash withdrawal) or shows a
 * balance result. onFailure shows the error and submits a placeholder record built from the stored
 * transactionId.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppUtils;
import app.data.B2bUser;
import app.data.TransactionDetails;
import app.util.PosCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class PaymentCallback implements PosCallback {

    public final B2bUser transactionModel;
    public final String transactionId;
    public final MPosWithdrawFragment fragment;

    /**
     * transactionId is used only for the placeholder record in onFailure. The B2bUser supplies the
     * user id and business name on success.
     */
    public PaymentCallback(MPosWithdrawFragment bxMPosWithdrawFragment, String transactionId, B2bUser accountBalanceModel) {
        this.fragment = bxMPosWithdrawFragment;
        this.transactionId = transactionId;
        this.transactionModel = accountBalanceModel;
    }

    @Override
    public void onSuccess(c.o.a.o response) {

        try {

            String decodedResponse = response.c;
            Log.e(MPosWithdrawFragment.logTag, "onSuccess: " + decodedResponse);
            fragment.proceedButton.setText(fragment.context.getResources().getString(R.string.Proceed));
            fragment.proceedButton.setEnabled(true);
            fragment.progressBar.setVisibility(View.GONE);
            String userId = transactionModel.userId;
            // The mobile number is read before the field is cleared a few lines down; reversing
            // that order would record an empty number.
            String mobileNumber = fragment.mobileField.getText().toString().trim();
            String businessName = transactionModel.businessName;
            // With no business name, the app_name string is used as the merchant name.
            if (businessName == null) {
                businessName = fragment.getContext().getString(com.razorpay.R.string.app_name);
            }

            // Inputs are reset to "500" and blank before parsing, so they are reset even if
            // parsing then throws.
            fragment.amountField.setText("500");
            fragment.mobileField.setText("");
            fragment.remarkField.setText("");

            TransactionDetails transactionDetails = ResponseParser.parseDetails(decodedResponse);

            transactionDetails.mobileNumber = mobileNumber;
            transactionDetails.userId = userId;
            transactionDetails.merchantName = businessName;

            // The cash withdrawal path does not check the response code. The progress dialog is
            // dismissed, the record is submitted, and a PosReceiptFragment is shown with the
            // record under the "Transaction" key.
            if (fragment.isCashWithdrawal) {
                fragment.progressHelper.dialog.dismiss();
                MPosWithdrawFragment.submitRecharge(fragment, transactionDetails, decodedResponse);

                PosReceiptFragment receiptFragment2 = new PosReceiptFragment();
                Bundle args = new Bundle();
                args.putParcelable(
                        "Transaction",
                        transactionDetails
                );
                receiptFragment2.setArguments(args);
                // fragment.context must be an AppCompatActivity; any other context makes this cast
                // throw, which lands in the catch below.
                AppCompatActivity activity = (AppCompatActivity) fragment.context;
                receiptFragment2.show(
                        activity.getSupportFragmentManager(),
                        MPosWithdrawFragment.logTag
                );
            } else if (transactionDetails.responseCode.compareToIgnoreCase("00") == 0) {
                // A balance enquiry with response code "00" (case ignored) shows the balance under
                // the heading with a success result. Any other code shows the failure text.
                fragment.progressHelper.setStatusText(fragment.context.getResources().getString(R.string.Balance_Enquiry_new_line) + transactionDetails.balance);
                fragment.progressHelper.showResult(fragment.context, true);
                fragment.progressHelper.setDismissible(true);
            } else {
                fragment.progressHelper.setStatusText(fragment.context.getResources().getString(R.string.Transaction_Failed_new_line) + fragment.context.getResources().getString(R.string.Failed_to_fetch_balance));
                fragment.progressHelper.showResult(fragment.context, false);
                fragment.progressHelper.setDismissible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a null responseCode after parsing, ends in a dismissible
            // failure result with the something_wrong text.
            fragment.progressHelper.setStatusText(fragment.context.getResources().getString(R.string.OOPS_new_line) + fragment.context.getResources().getString(R.string.something_wrong));
            fragment.progressHelper.showResult(fragment.context, false);
            fragment.progressHelper.setDismissible(true);
        }
    }

    @Override
    public void onProgress(String message) {
        // The same message goes to the dialog's tvPosProgress and to the fragment's progressText.
        TextView progressMessage = fragment.progressHelper.dialog.findViewById(R.id.tvPosProgress);
        progressMessage.setText(message);
        fragment.progressText.setText(message);
    }

    @Override
    public void onFailure(c.o.a.o response) {

        AppUtils.setButtonText(fragment.context, R.string.Proceed, fragment.proceedButton);
        fragment.proceedButton.setEnabled(true);
        fragment.progressBar.setVisibility(View.GONE);
        // Two fields of the response are joined with " : ", so "X" and "Y" give "X : Y".
        String errorMessage = response.d + " : " + response.b;
        fragment.progressText.setText(errorMessage);
        fragment.progressHelper.setStatusText(fragment.context.getResources().getString(R.string.Transaction_Failed_new_line) + errorMessage);
        fragment.progressHelper.showResult(fragment.context, false);
        fragment.progressHelper.setDismissible(true);
        // A placeholder record with NA text, the stored transactionId and response code "99" is
        // passed to submitRecharge, as on the success path.
        TransactionDetails transactionDetails = new TransactionDetails();
        transactionDetails.customerName = fragment.context.getResources().getString(R.string.NA);
        transactionDetails.accountNumber = fragment.context.getResources().getString(R.string.NA);
        transactionDetails.transactionRef = transactionId;
        transactionDetails.dateTime = fragment.context.getResources().getString(R.string.NA);
        transactionDetails.responseCode = "99";

        MPosWithdrawFragment.submitRecharge(fragment, transactionDetails, response.c);

    }
}
