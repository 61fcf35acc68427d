/*
 * Checks the beneficiary lookup response and, on success, hands the transfer on to the fragment;
 * otherwise it shows an alert. The constructor captures the fragment, a progress dialog and the
 * transfer form values. onSuccess dismisses the dialog, parses the response and reads only the
 * first BeneficiaryStatus item. onError logs the error, shows it in an alert and then dismisses
 * the dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;

import in.lorvitor.app.R;

import java.util.ArrayList;

import app.common.AppUtils;
import app.model.BeneficiaryStatus;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Handles the beneficiary check response. On status code "1" it forwards the values captured at
 * construction, plus the returned id and status, to LinkedWalletTopupFragment.sendTransferRequest.
 */
public class BeneficiaryResponseCallback implements ResponseCallback {
    /**
     * Supplies the activity and context for every alert, and the appName passed on with the
     * transfer.
     */
    public final LinkedWalletTopupFragment fragment;
    public final ProgressDialog progressDialog;
    /**
     * These five values are not read here except to pass them unchanged to sendTransferRequest.
     */
    public final String mobileNumber;
    public final String accountNumber;
    public final String amount;
    public final String beneficiaryName;
    public final boolean saveBeneficiary;

    public BeneficiaryResponseCallback(LinkedWalletTopupFragment fragment, ProgressDialog progressDialog, String mobileNumber, String accountNumber, String amount, String beneficiaryName, boolean saveBeneficiary) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.mobileNumber = mobileNumber;
        this.accountNumber = accountNumber;
        this.amount = amount;
        this.beneficiaryName = beneficiaryName;
        this.saveBeneficiary = saveBeneficiary;
    }

    @Override
    public void onSuccess(String response) {
        // The dialog is dismissed before parsing, so it closes on every success path, including a
        // blank response or an exception.
        this.progressDialog.dismiss();
        try {
            Log.e("onSuccessResponse: ", String.valueOf(response));
            // A null, empty or whitespace-only body shows the no-data alert and never reaches the
            // parser.
            if (response == null || response.trim().isEmpty()) {
                String TAG = LinkedWalletTopupFragment.TAG;
                Log.e(LinkedWalletTopupFragment.TAG, "onSuccess: null response");
                DialogUtils.showAlert(this.fragment.getActivity(), this.fragment.context.getResources().getString(R.string.no_data), this.fragment.context.getResources().getString(R.string.Try_Later_dot_dot), 0);
            } else {
                if (ResponseParser.isSuccess(response)) {

                    ArrayList<BeneficiaryStatus> dataledger = new ArrayList<>();
                    dataledger = ResponseParser.list(response, BeneficiaryStatus.class);
                        String msg="";
                        // Only the first item is used. If the parsed list is empty, get(0) throws
                        // and the catch below shows the generic alert.
                        String statuscode = dataledger.get(0).statusCode;
                        msg = dataledger.get(0).message;
                        // The match ignores case. Any other code, for example "0", shows the
                        // message from the same first item as an error.
                        if (statuscode.equalsIgnoreCase("1")) {
                            String id = dataledger.get(0).id;
                            String status = dataledger.get(0).status;
                            // The captured values go through in the same order they were passed to
                            // the constructor, with the returned id and status added before
                            // appName.
                            LinkedWalletTopupFragment.sendTransferRequest(this.fragment, this.mobileNumber, accountNumber, this.amount, beneficiaryName, id, status, this.fragment.appName, this.saveBeneficiary);
                        } else {
                            DialogUtils.showAlert(this.fragment.getActivity(), this.fragment.context.getResources().getString(R.string.Error), msg, 0);
                        }


                } else {
                    String msg = ResponseParser.getErrorMessage(response);
                    // A failure with no error message shows nothing; the dialog is already gone.
                    if (msg != null) {
                        DialogUtils.showAlert(this.fragment.getActivity(), this.fragment.context.getResources().getString(R.string.Error), msg, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a parse failure or a null statusCode, ends here with a
            // generic error alert.
            AppUtils.showAlertMessage(this.fragment.context, R.string.something_wrong, this.fragment.getActivity(), this.fragment.context.getResources().getString(R.string.Error), 0);
        }
    }

    @Override
    public void onError(String error) {
        String TAG = LinkedWalletTopupFragment.TAG;
        AppUtils.logError("onErrorResponse: ", error, LinkedWalletTopupFragment.TAG);
        if (error != null) {
            AppUtils.showAlertTitle(this.fragment.context, R.string.Error, this.fragment.getActivity(), error, 0);
        }
        // Unlike onSuccess, the dialog is dismissed after the alert call. A null error is logged
        // but shows no alert.
        this.progressDialog.dismiss();
    }
}
