/*
 * Loads the list of complaint types for the raise-complaint screen and restores any earlier
 * selection. On success the screen's complaints list is replaced with the parsed items. The entry
 * matching the static selectedId and selectedType is written into the issue spinner, and a saved
 * description is put back in its view. Empty bodies, failures that carry a message, and exceptions
 * each end in an error dialog; onError shows the message when present.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.util.Log;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.RaiseComplaintScreen;
import app.util.AppUtils;
import app.util.ResponseCallback;

public class RaiseComplaintListCallback implements ResponseCallback {

    public final RaiseComplaintScreen screen;

    public RaiseComplaintListCallback(RaiseComplaintScreen screen){
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        // The list is cleared up front, so an empty or failed response never keeps the old
        // entries.
        screen.complaints.clear();
        try {
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e(RaiseComplaintScreen.logTag + "onSuccessResponse: ", response);
                if (app.util.ResponseParser.isSuccess(response)) {

                    screen.complaints.addAll(app.util.ResponseParser.parseComplaintList(response));

                    if (!TextUtils.isEmpty(RaiseComplaintScreen.selectedId)) {
                        // The loop does not stop at a match; if several items share the id and
                        // type, the last one decides the spinner text.
                        for (int i = 0; i < screen.complaints.size(); i++) {
                            // Both id and type must match. For example, selectedId "3" with type
                            // "A" skips an item with id "3" and type "B".
                            if (screen.complaints.get(i).id.equals(RaiseComplaintScreen.selectedId) &&
                                    screen.complaints.get(i).type.equals(RaiseComplaintScreen.selectedType)) {

                                RaiseComplaintScreen.issueTypeSpinner.setText(screen.complaints.get(i).name);
                                RaiseComplaintScreen.selectedType = screen.complaints.get(i).type;
                            }
                        }
                    }

                    // The description is restored only after the list loads, and only when the
                    // screen holds non-empty text.
                    if (!TextUtils.isEmpty(screen.descriptionText))
                        screen.descriptionView.setText(screen.descriptionText);

                } else {
                    String error = app.util.ResponseParser.getErrorMessage(response);
                    // Without an error message, a failure is silent and the list stays empty.
                    if (error != null) {
                        Log.e(RaiseComplaintScreen.logTag, "onSuccess: " + error);
                        AppUtils.showTransactionStatusDialog(
                                screen.appContext,
                                screen.appContext.getResources().getString(R.string.Error),
                                screen.appContext.getResources().getString(R.string.Error_Occurred),
                                0);
                    }
                }
            } else {
                Log.e(RaiseComplaintScreen.logTag, "onSuccess: null response");
                AppUtils.showTransactionStatusDialog(
                        screen.appContext,
                        screen.appContext.getResources().getString(R.string.Error),
                        screen.getResources().getString(R.string.No_Data_Found),
                        0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showTransactionStatusDialog(
                    screen.appContext,
                    screen.appContext.getResources().getString(R.string.Error),
                    screen.getResources().getString(R.string.something_wrong),
                    0);
        }

    }

    @Override
    public void onError(String error) {
        app.common.CommonUtils.logError("onErrorResponse: ", error, RaiseComplaintScreen.logTag);
        if(error != null) {
            app.common.CommonUtils.showErrorDialog(screen.appContext, R.string.Error, screen.appContext, error,
                    0);
        }
    }
}
