/*
 * Receives the callbacks of a PosCallback operation run for SaleFragment and updates that
 * fragment's form and progress dialog. onSuccess re-enables the submit button and clears the form.
 * It then builds a TransactionDetails from the reply string, dismisses the dialog, passes the
 * details to SaleFragment.makeRecharge and opens a PosReceiptFragment with them. onFailure and the
 * onSuccess catch keep the dialog open and switch it to a failure message through
 * showStatusImage(false) and showResult(true). onProgress copies each progress message into the
 * dialog and the status text.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import c.o.a.o;

import app.util.PosCallback;
import app.util.ProgressDialogHelper;
import app.util.ResponseParser;

import app.entity.B2bUser;
import app.entity.TransactionDetails;
import app.util.AppUtils;

import in.lorvitor.app.R;

public class PosPaymentListener implements PosCallback {

    public final SaleFragment owner;
    public final String referenceId;
    /**
     * Supplies the transaction id and company name that go into the receipt details.
     */
    public final B2bUser request;

    public PosPaymentListener(SaleFragment m, String rid, B2bUser reqBean){
        owner = m;
        referenceId = rid;
        request = reqBean;
    }

    @Override
    public void onSuccess(o response) {
        try {

            String resp_msg = response.c;

            owner.submitButton.setText(owner.context.getResources().getString(R.string.Proceed));
            owner.submitButton.setEnabled(true);
            owner.progressBar.setVisibility(View.GONE);

            Log.e(SaleFragment.TAG, "onSuccess: " + resp_msg);

            // The mobile number is read before the fields are cleared below; reversing these steps
            // would put an empty number on the receipt.
            String tx_id = request.transactionId;
            String mobileNumber = owner.mobileField.getText().toString().trim();

            String companyName = request.companyName;
            // When the request has no company name, the app_name string resource is used instead.
            if(companyName==null) {
                companyName = owner.getContext().getString(com.razorpay.R.string.app_name);
            }

            owner.amountField.setText("");
            owner.mobileField.setText("");
            owner.remarkField.setText("");

            Log.e(SaleFragment.TAG, "onSuccess: " + resp_msg);

            // The same reply string is parsed here and also passed whole to makeRecharge.
            TransactionDetails b = ResponseParser.parseTransactionDetails(resp_msg);

            // These three values overwrite whatever the parser set in the same fields.
            b.mobileNumber = mobileNumber;
            b.transactionId = tx_id;
            b.companyName = companyName;

            // Close the dialog
            owner.sessionManager.dialog.dismiss();

            // makeRecharge runs before the receipt opens. If it throws, the catch shows the error
            // text and no receipt is shown.
            SaleFragment.makeRecharge(owner, b, resp_msg);

            PosReceiptFragment openingBalanceDialog = new PosReceiptFragment();
            Bundle args = new Bundle();
            args.putParcelable("Transaction", b);
            openingBalanceDialog.setArguments(args);
            // owner.context must be an AppCompatActivity; otherwise the cast throws and the catch shows the error
            // text instead of the receipt.
            openingBalanceDialog.show(((androidx.appcompat.app.AppCompatActivity) owner.context).getSupportFragmentManager(), SaleFragment.TAG);
        }
        catch (Exception e) {
            // By the time an exception lands here, the form may already be cleared and the dialog
            // dismissed.
            e.printStackTrace();
            ProgressDialogHelper helper = owner.sessionManager;
            StringBuilder builder = new StringBuilder();
            AppUtils.appendString(owner.context, R.string.OOPS_new_line, builder);
            helper.setProgressText(builder.append(owner.context.getResources().getString(R.string.something_wrong)).toString());
            owner.sessionManager.showStatusImage(owner.context,false);
            owner.sessionManager.showResult(true);
        }
    }

    @Override
    public void onFailure(o objError) {
        AppUtils.setTextRes(owner.context, R.string.Proceed, owner.submitButton);
        owner.submitButton.setEnabled(true);
        owner.progressBar.setVisibility(View.GONE);

        // The two parts of the error object are joined with " : ". The result is shown in
        // statusText and, after the Transaction_Failed prefix, in the dialog.
        String error = objError.d + " : " + objError.b;

        owner.statusText.setText(error);
        owner.sessionManager.setProgressText(owner.context.getResources().getString(R.string.Transaction_Failed_new_line)+error);
        owner.sessionManager.showStatusImage(owner.context,false);
        owner.sessionManager.showResult(true);

        final String CARD_TYPE = owner.context.getResources().getString(R.string.NA);
        final String TRANSACTION_STATUS = owner.context.getResources().getString(R.string.NA);
        final String TRANSACTION_ID = owner.context.getResources().getString(R.string.NA);
    }

    @Override
    public void onProgress(String message) {
        // The dialog's layout must contain tvPosProgress; otherwise findViewById returns null and
        // setText throws.
        TextView tv = owner.sessionManager.dialog.findViewById(R.id.tvPosProgress);
        tv.setText(message);
        owner.statusText.setText(message);
    }
}
