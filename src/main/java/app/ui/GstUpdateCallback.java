/*
 * Handles the server reply to saving a GST number from PanRegisterFragment. A successful reply
 * shows the server's message, locks the GST field with the edit button shown and the save button
 * hidden, and writes the number into the local UserMaster table. Failure replies, blank replies
 * and exceptions each end in an error-style dialog, except a failure reply or transport error with
 * no message, which shows nothing.
 */
package app.ui;

import android.content.ContentValues;
import android.util.Log;
import android.view.View;

import app.common.CommonUtils;
import app.db.ProfileRepository;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class GstUpdateCallback implements ResponseCallback {
    public final PanRegisterFragment fragment;
    /**
     * The number as it was sent, kept so that the local record gets the same value the server
     * accepted.
     */
    public final String gstNumber;

    public GstUpdateCallback(PanRegisterFragment fragment, String gstNumber) {
        this.fragment = fragment;
        this.gstNumber = gstNumber;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", String.valueOf(response));
            // Blank or whitespace-only replies are handled like a missing reply and show the
            // no-data dialog.
            if (response != null && !response.trim().isEmpty()) {
                if (ResponseParser.isSuccess(response)) {
                    String successMessage = ResponseParser.getMessage(response);
                    AppUtils.showTransactionStatusDialog(
                            fragment.getActivity(),
                            fragment.context.getResources().getString(R.string.Success),
                            successMessage,
                            1);
                    // Disabling the field and swapping the buttons returns the GST input to a
                    // read-only state.
                    fragment.gstNoField.setEnabled(false);
                    fragment.gstNoEditButton.setVisibility(View.VISIBLE);
                    fragment.gstNoSaveButton.setVisibility(View.GONE);
                    // Store the saved GST number in the local user record
                    ProfileRepository userDetailsStore = fragment.userDetailsStore;
                    ContentValues values = new ContentValues();
                    // The update below passes a null where clause, so the number is written into
                    // every row of UserMaster.
                    values.put("business_gst_no", gstNumber);
                    (userDetailsStore.database = userDetailsStore.openHelper.getWritableDatabase())
                            .update("UserMaster", values, null, null);
                    // The writable handle opened for the update is stored on the repository's
                    // database field and closed straight after the update.
                    userDetailsStore.database.close();
                } else {
                    String errorMessage = ResponseParser.getErrorMessage(response);
                    // A failure reply without an error message shows no dialog at all.
                    if (errorMessage != null) {
                        AppUtils.showTransactionStatusDialog(
                                fragment.getActivity(),
                                fragment.context.getResources().getString(R.string.Error),
                                errorMessage,
                                0);
                    }
                }
            } else {
                Log.e(PanRegisterFragment.TAG, "onSuccess: null response");
                AppUtils.showTransactionStatusDialog(
                        fragment.getActivity(),
                        fragment.context.getResources().getString(R.string.no_data),
                        fragment.context.getResources().getString(R.string.Try_Later_dot_dot),
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends here with the generic error dialog, including one thrown by the
            // database write after the success dialog was already shown.
            CommonUtils.showDialogWithMessageRes(fragment.context,
                    R.string.something_wrong,
                    fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), 0);

        }
    }

    @Override
    public void onError(String error) {
        CommonUtils.logError("onErrorResponse: ", error, PanRegisterFragment.TAG);
        // A null error is only logged; no dialog is shown.
        if (error != null) {
            CommonUtils.showDialogWithTitleRes(fragment.context,
                    R.string.Error,
                    fragment.getActivity(),
                    error,
                    0);
        }
    }
}
