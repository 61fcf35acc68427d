/*
 * Handles the reply to a BillerFormFragment request that, on success, leads to OTP entry. The
 * progress dialog is dismissed first on every reply. A success reply is parsed into ResponseItem
 * entries. When the first entry has status "1", its token is stored on the fragment before the
 * fragment's OTP dialog opens. Other outcomes show an error alert through the fragment's static
 * appContext.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;

import app.data.ResponseItem;
import app.util.AlertHelper;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import core.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

public class ResultListCallback implements ResponseCallback {
    public final BillerFormFragment owner;
    public final ProgressDialog progressDialog;

    public ResultListCallback(BillerFormFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }
    @Override
    public void onSuccess(String response) {
        progressDialog.dismiss();
        // A null body, or one that is blank after trimming, only dismisses the dialog and shows
        // nothing.
        if (response != null) {
            try {
                if (!response.trim().isEmpty()) {
                    Log.e("onSuccessResponse: ", response);
                    boolean statusCode = ResponseParser.isSuccess(response);
                    if (statusCode) {
                        ArrayList<ResponseItem> responseArray = new ArrayList<>();
                        responseArray = ResponseParser.parseItems(response.trim());
                        // Only the first item is read; an empty list throws and lands in the catch
                        // below.
                        boolean status = responseArray.get(0).status.equalsIgnoreCase("1");
                        if (status) {
                            String token = responseArray.get(0).token;
                            owner.sessionToken = token;
                            owner.showOtpDialog(BillerFormFragment.appContext);
                        } else {
                            // A status other than "1" shows the error title with no message text.
                            AlertHelper.showAlert(BillerFormFragment.appContext, BillerFormFragment.appContext.getResources().getString(R.string.Error), null, 0);
                        }
                    } else {
                        String errorMessage = ResponseParser.getErrorMessage(response);
                        if (errorMessage != null) {
                            AlertHelper.showAlert(BillerFormFragment.appContext, BillerFormFragment.appContext.getResources().getString(R.string.Error), errorMessage, 0);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // owner.getResources() needs the fragment to be attached to its activity.
                AlertHelper.showAlert(BillerFormFragment.appContext, BillerFormFragment.appContext.getResources().getString(R.string.Error), owner.getResources().getString(R.string.something_wrong), 0);
            }
        }
    }

    @Override
    public void onError(String error) {
        String errorMessage = error;
        AppUtils.logError("onErrorResponse: ", errorMessage, BillerFormFragment.TAG);
        progressDialog.dismiss();
        // A null error closes the dialog without any alert.
        if (errorMessage != null)
            AppUtils.showTitledAlert(BillerFormFragment.appContext, R.string.Error, BillerFormFragment.appContext, errorMessage, 0);
    }
}
