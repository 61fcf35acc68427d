/*
 * Dismisses the owner's progress dialog as soon as a response or error arrives, then reports the
 * outcome in a dialog. On success, image types "1", "2" and "3" each write imageData to a
 * different UserMaster column through the fragment's ProfileRepository, while any other type only
 * shows the success dialog. Each write opens a writable database into the repository's database
 * field and closes it right after.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.util.Log;

import app.db.ProfileRepository;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * Handles the upload response for a PanRegisterFragment image. On success it copies imageData
 * into the local UserMaster column picked by imageType.
 */
public class LogoUploadCallback implements ResponseCallback {

    /**
     * All four values are fixed at construction; imageType selects the column and imageData is the
     * value stored.
     */
    public final PanRegisterFragment owner;
    public final ProgressDialog progressDialog;
    public final String imageType;
    public final String imageData;

    public LogoUploadCallback(PanRegisterFragment fragment, ProgressDialog progressDialog, String imageType, String imageData) {
        owner = fragment;
        this.progressDialog = progressDialog;
        this.imageType = imageType;
        this.imageData = imageData;
    }

    @Override
    public void onSuccess(String response) {
        // Dismissed before parsing, so the dialog closes even if the code below throws.
        progressDialog.dismiss();
        try {
            // A null or whitespace-only body shows the no-data dialog and writes nothing.
            if (response != null && !response.trim().isEmpty()) {
                Log.e("onSuccessResponse: ", response);
                if (ResponseParser.isSuccess(response)) {
                    String message = ResponseParser.getMessage(response);
                    AppUtils.showDialog(owner.context, owner.context.getResources().getString(R.string.Success), message, 1);

                    // The three checks are separate ifs on distinct values, so at most one column
                    // is written per response.
                    if (imageType.equalsIgnoreCase("1")) {
                        ProfileRepository repository = owner.userDetailsStore;
                        ContentValues values = new ContentValues();
                        values.put("Logo", imageData);
                        repository.database = repository.dbHelper.getWritableDatabase();
                        // A null where clause updates that column in every row of UserMaster.
                        repository.database.update("UserMaster", values, null, null);
                        repository.database.close();
                    }

                    if (imageType.equalsIgnoreCase("2")) {
                        ProfileRepository repository = owner.userDetailsStore;
                        ContentValues values = new ContentValues();
                        values.put("business_gstn_image", imageData);
                        repository.database = repository.dbHelper.getWritableDatabase();
                        repository.database.update("UserMaster", values, null, null);
                        repository.database.close();
                    }

                    if (imageType.equalsIgnoreCase("3")) {
                        ProfileRepository repository = owner.userDetailsStore;
                        ContentValues values = new ContentValues();
                        values.put("business_pan_image", imageData);
                        repository.database = repository.dbHelper.getWritableDatabase();
                        repository.database.update("UserMaster", values, null, null);
                        repository.database.close();
                    }
                } else {
                    // If no error message can be extracted, no dialog appears and the user only
                    // sees the progress dialog close.
                    String message = ResponseParser.getErrorMessage(response);
                    if (message != null) {
                        AppUtils.showDialog(owner.context, owner.context.getResources().getString(R.string.Error), message, 0);
                    }
                }
            } else {
                AppUtils.showDialog(owner.context, owner.context.getResources().getString(R.string.No_Data_Found),
                        owner.getResources().getString(R.string.no_data), 0);
            }
        } catch (Exception e) {
            // Exceptions from parsing or the database write show the generic error dialog; a write
            // that already completed is not undone.
            e.printStackTrace();
            AppUtils.showDialog(owner.context, owner.context.getResources().getString(R.string.Error),
                    owner.getResources().getString(R.string.something_wrong), 0);
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, PanRegisterFragment.TAG);
        progressDialog.dismiss();
        // A null error is only logged, with no dialog.
        if (error != null) {
            AppUtils.showResStatusDialog(owner.context, R.string.Error, owner.context, error, 0);
        }
    }
}
