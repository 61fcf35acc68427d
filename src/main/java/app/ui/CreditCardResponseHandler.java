/*
 * Receives the outcome of a card request, closes the progress dialog passed in, and turns the
 * response into either stored card items or an alert. On success the parsed list replaces the
 * fragment's cardItems, and the first item's referenceId is copied into the static
 * CardFragment.referenceId. That item's status decides whether an error alert appears. Any
 * exception while handling falls back to a generic error alert.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import app.util.AlertHelper;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.util.AppUtils;

import in.lorvitor.app.R;

/**
 * Handles the response of the request made by CardFragment
 */
public class CreditCardResponseHandler implements ResponseCallback {

    public final CardFragment referenceFragment;
    public final ProgressDialog pd;

    public CreditCardResponseHandler(CardFragment mFragment, ProgressDialog pd) {
        this.referenceFragment = mFragment;
        this.pd = pd;
    }

    @Override
    public void onSuccess(String response) {
        // The dialog is dismissed before any parsing, so it closes even when parsing throws.
        pd.dismiss();
        try {
            Log.e("onSuccessResponse: ", String.valueOf(response));
            if (response != null && !response.trim().isEmpty()) {
                if (ResponseParser.isValidResponse(response)) {

                    referenceFragment.cardItems.clear();
                    referenceFragment.cardItems = ResponseParser.parseResponseList(response);
                    // Only the first item is read; an empty parsed list makes get(0) throw, which
                    // lands in the catch block and shows its generic alert.
                    CardFragment.referenceId = referenceFragment.cardItems.get(0).referenceId;
                    String msg = referenceFragment.cardItems.get(0).status;
                    // A status of Success in any letter case passes silently; any other status
                    // text is itself shown as the alert message.
                    if(msg.equalsIgnoreCase("Success")){
                        System.out.println("jsonResponse:" + CardFragment.referenceId);

                    }else{
                        AlertHelper.showAlert(referenceFragment.getActivity(), referenceFragment.context.getResources().getString(R.string.Error), msg, 0);
                    }
                } else {
                    String message = ResponseParser.getErrorMessage(response);
                    // When no error message can be extracted from the response, nothing is shown
                    // to the user.
                    if (message != null) {
                        AlertHelper.showAlert(referenceFragment.getActivity(), referenceFragment.context.getResources().getString(R.string.Error), message, 0);
                    }
                }
            } else {
                Log.e(CardFragment.TAG, "onSuccess: null response");
                AlertHelper.showAlert(referenceFragment.getActivity(), referenceFragment.context.getResources().getString(R.string.no_data), referenceFragment.context.getResources().getString(R.string.Try_Later_dot_dot), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showErrorAlert(referenceFragment.context, R.string.something_wrong, referenceFragment.getActivity(), referenceFragment.context.getResources().getString(R.string.Error), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, CardFragment.TAG);
        // A null error is still logged but shows no alert; the progress dialog is dismissed in
        // both cases.
        if (error != null) {
            AppUtils.showTitledAlert(referenceFragment.context, R.string.Error, referenceFragment.getActivity(), error, Toast.LENGTH_SHORT);
        }
        pd.dismiss();
    }
}
