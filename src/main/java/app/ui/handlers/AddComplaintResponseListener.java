/*
 * Receives the complaint-type lookup response for AddComplaintActivity. onSuccess always empties
 * complaintTypes first. It then refills the list from a successful response, restores the issue
 * type text for a preselected issue and fills in the transaction id. A failed response with a
 * readable error, an empty body and any exception each show a transaction status dialog. onError
 * logs the message and shows a status dialog only when it is non-null.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.util.Log;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;

import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

public class AddComplaintResponseListener implements ResponseCallback {
    public final AddComplaintActivity activity;

    public AddComplaintResponseListener(AddComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        // Cleared before the try block, so a failed, empty or unparseable response leaves the list
        // empty instead of holding the previous types.
        activity.complaintTypes.clear();
        try {
            if (result != null && !result.equalsIgnoreCase("")) {
                Log.e(AddComplaintActivity.TAG + "onSuccessResponse: ", result);
                if (ResponseParser.isSuccess(result)) {
                    activity.complaintTypes.addAll(ResponseParser.parseComplaintTypes(result));
                    // The preselected issue must match on both id and complaintType. When several
                    // entries match, each one overwrites the text, so the last match is what
                    // shows.
                    if (!TextUtils.isEmpty(AddComplaintActivity.selectedIssueName)) {
                        for (int i = 0; i < activity.complaintTypes.size(); i++) {
                            if (activity.complaintTypes.get(i).id.equals(AddComplaintActivity.selectedIssueName)) {
                                if (activity.complaintTypes.get(i).type.equals(AddComplaintActivity.complaintType)) {
                                    AddComplaintActivity.issueTypeInput.setText(activity.complaintTypes.get(i).name);
                                    AddComplaintActivity.complaintType = activity.complaintTypes.get(i).type;
                                }
                            }
                        }
                    }

                    // Runs only on a successful response, so the transaction id is not restored
                    // when the lookup fails.
                    if (!TextUtils.isEmpty(activity.transactionId)) {
                        activity.transactionIdInput.setText(activity.transactionId);
                    }

                } else {
                    String error = ResponseParser.getErrorMessage(result);
                    // A failure body with no readable error message shows no dialog, and the list
                    // stays empty.
                    if (error != null) {
                        Log.e(AddComplaintActivity.TAG, "onSuccess: " + error);
                        AppUtils.showTransactionStatusDialog(activity.context, activity.context.getResources().getString(R.string.Error),
                                activity.context.getResources().getString(R.string.Error_Occurred),0);
                    }
                }
            } else {
                Log.e(AddComplaintActivity.TAG, "onSuccess: null response");
                AppUtils.showTransactionStatusDialog(activity.context, activity.context.getResources().getString(R.string.Error),
                        activity.context.getResources().getString(R.string.No_Data_Found),0);
            }
        } catch (Exception e) {
            // Parse errors from ResponseParser and failures in the view updates both land here,
            // and show the generic something_wrong message.
            e.printStackTrace();
            AppUtils.showTransactionStatusDialog(activity.context, activity.context.getResources().getString(R.string.Error),
                    activity.getResources().getString(R.string.something_wrong),0);
        }
    }

    @Override
    public void onError(String error) {
        Log.e(AddComplaintActivity.TAG, "onErrorResponse: " + error);
        // A null error is only logged.
        if (error != null) {
            AppUtils.showResStatusDialog(activity.context, R.string.Error, activity.context, error, 0);
        }
    }
}
