/*
 * Handles the reply to a card request from CardFragment. It closes the progress dialog, parses the
 * reply into the fragment's card items, and stores the first item's reference ID in CardFragment's
 * static referenceId. It then opens the OTP dialog when that item's status is "Success". Other
 * statuses, failed replies that carry a message, empty replies and exceptions each end in an
 * alert. The reference ID is written before the status check, so the shared static holds it even
 * when the status is not Success.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class SuccessResponseHandler implements ResponseCallback {

    public final ProgressDialog progressDialog;

    public final CardFragment fragment;

    public SuccessResponseHandler(CardFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        progressDialog.dismiss();
        try {
            Log.e("onSuccessResponse: ", response);
            if (response == null || response.trim().isEmpty()) {
                Log.e(CardFragment.TAG, "onSuccess: null response");
                DialogHelper.showAlertDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.no_data),
                        fragment.context.getResources().getString(R.string.Try_Later_dot_dot), 0);
                return;
            }
            if (ResponseParser.isSuccessful(response)) {
                fragment.cardItems.clear();
                // The parsed list replaces the fragment's list object; later reads of cardItems
                // see this new list.
                fragment.cardItems = ResponseParser.parseCardItems(response);
                // Reading index 0 throws on an empty parse result, and the catch block then shows
                // the generic error.
                CardFragment.referenceId = fragment.cardItems.get(0).referenceId;

                String status = fragment.cardItems.get(0).status;
                // The match ignores case, so "SUCCESS" also opens the OTP dialog; any other status
                // text becomes the alert message itself.
                if (status.equalsIgnoreCase("Success")) {
                    System.out.println("jsonResponse:" + CardFragment.referenceId);
                    fragment.showOtpDialog(fragment.context);
                } else {
                    DialogHelper.showAlertDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), status, 0);
                }
            } else {
                String msg = ResponseParser.getErrorMessage(response);
                if (msg != null) {
                    DialogHelper.showAlertDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), msg, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showErrorWithMessageRes(fragment.context, R.string.something_wrong,
                    fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), 0);
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logWithTag("onErrorResponse: ", error, CardFragment.TAG);
        if (error != null) {
            AppUtils.showErrorWithTitleRes(fragment.context, R.string.Error, fragment.getActivity(), error, 0);

        }
        // Here the progress dialog is dismissed after the error alert, whereas onSuccess dismisses
        // it before doing anything else.
        progressDialog.dismiss();
    }

}
