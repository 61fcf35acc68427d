/*
 * Handles the OTP verify response for CashDepositOtpFragment. A success copies three ids from the
 * response data into the fragment for later steps, and a failure shows an error dialog.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import org.json.JSONObject;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.helpers.AppUtils;

/**
 * Handles the OTP verify response for CashDepositOtpFragment. The progress spinner and button label
 * are reset before parsing, so they recover even if parsing throws.
 */
public class VerifyResponseHandler implements ResponseCallback
{
    public final CashDepositOtpFragment owner;

    public VerifyResponseHandler(CashDepositOtpFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onSuccess(String responseResult)
    {
        try
        {
            Log.e("onSuccessResponse: ", responseResult);
            owner.verifyProgress.setVisibility(View.GONE);
            owner.verifyButton.setText(owner.context.getResources().getString(R.string.Verify));
            boolean status = ResponseParser.isSuccess(responseResult);
            if(status)
            {
                // The data part is parsed again as a JSON object.
                String data1 = ResponseParser.getData(responseResult);
                JSONObject data = new JSONObject(data1);
                // The key to field mapping is cross-wise: transaction_id goes to accountHolder,
                // vendor_transaction_id to bankCode and cd_pk_id to transactionId.
                owner.accountHolder = data.getString("transaction_id");
                // getString throws if a key is missing; the catch then leaves the fields assigned
                // before it set and the ones after it unchanged.
                owner.bankCode = data.getString("vendor_transaction_id");
                owner.transactionId = data.getString("cd_pk_id");

                Log.e(CashDepositOtpFragment.TAG, "onSuccess transactionId: "+owner.accountHolder);
                Log.e(CashDepositOtpFragment.TAG, "onSuccess vendorTransactionId: "+owner.bankCode);
                Log.e(CashDepositOtpFragment.TAG, "onSuccess cdpkId: "+owner.transactionId);
            }
            else
            {
                AppUtils.showErrorDialog(
                        owner.context,
                        R.string.Error,
                        owner.context,
                        ResponseParser.getErrorMessage(responseResult),
                        0);
            }
        }
        catch (Exception e)
        {
            // Failures are only logged, so a bad success body shows no dialog.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String result)
    {
        AppUtils.logError("onErrorResponse: ", result, CashDepositOtpFragment.TAG);
        owner.verifyProgress.setVisibility(View.GONE);
        AppUtils.setMaterialButtonText(owner.context, R.string.Verify, owner.verifyButton);
        // A null error still resets the spinner and label, but no dialog is shown.
        if (result != null)
        {
            AppUtils.showErrorDialog(
                    owner.context,
                    R.string.Error,
                    owner.context,
                    result,
                    0);
        }
    }
}
