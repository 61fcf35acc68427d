/*
 * Handles the server's reply to saving a business PAN from PanRegisterFragment. On success, it
 * shows the server's message, locks the PAN field, shows the edit button in place of save and
 * writes the PAN given at construction into the local UserMaster table. A blank reply, a failure
 * reply with a message or an exception each produce a dialog instead. onError leaves the
 * fragment's views unchanged and only logs and notifies.
 */
package app.ui;

import android.content.ContentValues;
import android.util.Log;
import android.view.View;

import app.db.ProfileRepository;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.ui.UiHelper;

import in.lorvitor.app.R;

public class PanUpdateCallback implements ResponseCallback {
    public final PanRegisterFragment fragment;
    public final String businessPan;
    public PanUpdateCallback(PanRegisterFragment fragment, String businessPan) {
        this.fragment = fragment;
        this.businessPan = businessPan;
    }
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // Validate response
            if (response != null && !response.trim().isEmpty()) {
                if (ResponseParser.isSuccess(response)) {
                    // Extract success message
                    String message = ResponseParser.getSuccessMessage(response);
                    // Show success dialog
                    AppUtils.showTransactionStatusDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.Success), message, 1);
                    // After a successful save, the field is disabled, the edit button is shown and
                    // the save button is hidden.
                    fragment. panField.setEnabled(false);
                    fragment. panEditButton.setVisibility(View.VISIBLE);
                    fragment. panSaveButton.setVisibility(View.GONE);
                    // Update PAN in database
                    ProfileRepository repository = fragment.userDetailsStore;
                    // The stored value is businessPan, the PAN this callback was created with; the
                    // reply is read only for its status and message.
                    String pan = businessPan;
                    ContentValues values = new ContentValues();
                    values.put("business_pan", pan);
                    repository.database = repository.dbHelper.getWritableDatabase();
                    // A null whereClause makes SQLiteDatabase.update change business_pan in every
                    // row of UserMaster.
                    repository.database.update("UserMaster", values, null, null);
                    // The writable handle is opened, kept on the repository's database field and
                    // closed around this single update.
                    repository.database.close();
                } else {
                    // If failure, extract error message
                    String message = ResponseParser.getErrorMessage(response);
                    if (message != null) {
                        AppUtils.showTransactionStatusDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), message, 0);
                    }
                }
            } else {
                Log.e(PanRegisterFragment.TAG, "onSuccess: null response");
                AppUtils.showTransactionStatusDialog(fragment.getActivity(), fragment.context.getResources().getString(R.string.no_data), fragment.context.getResources().getString(R.string.Try_Later_dot_dot), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.showErrorMessage(fragment.context, R.string.something_wrong, fragment.getActivity(), fragment.context.getResources().getString(R.string.Error), 0);
        }
    }
    @Override
    public void onError(String error) {
        UiHelper.logWithTag("onErrorResponse: ", error, PanRegisterFragment.TAG);
        // Show error dialog if error message exists
        if (error != null) {
            UiHelper.showNotice(fragment.context, R.string.Error, fragment.getActivity(), error, 0);
        }
    }
}
