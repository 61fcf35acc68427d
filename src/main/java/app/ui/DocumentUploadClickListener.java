/*
 * Validates the name, email and mobile inputs of ImageUploadFragment. When all pass, it copies
 * them into fragment fields and uploads the file at imagePath through ApiClient.uploadFile with a
 * bearer token. Checks run in order and stop at the first failing field, which gets an error
 * message and focus. Fields that passed before that point have their errors cleared.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

import common.Helpers;

import in.lorvitor.app.R;

import java.io.File;
import java.util.HashMap;

public class DocumentUploadClickListener implements View.OnClickListener {
    public final ImageUploadFragment fragment;

    public DocumentUploadClickListener(ImageUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every branch below assigns isValidFields, which Java requires before it is read at the
        // end.
        boolean isValidFields;
        if (Helpers.isFieldEmpty(fragment.nameInput)) {
            Helpers.showFieldError(fragment.context, R.string.please_enter_name, fragment.nameInput);
            fragment.nameInput.requestFocus();
            isValidFields = false;
        } else if (Helpers.getTextLength(fragment.nameInput) < 3) {
            Helpers.showFieldError(fragment.context, R.string.enter_valid_Name, fragment.nameInput);
            fragment.nameInput.requestFocus();
            isValidFields = false;
        } else {
            fragment.nameInput.setError(null);
            // Email is only checked for blankness, and no format check is made here.
            if (Helpers.isBlank(fragment.emailInput)) {
                Helpers.showFieldError(fragment.context, R.string.Please_enter_email_id, fragment.emailInput);
                fragment.emailInput.requestFocus();
                isValidFields = false;
            } else {
                fragment.emailInput.setError(null);
                if (Helpers.isBlank(fragment.mobileInput)) {
                    Helpers.showFieldError(fragment.context, R.string.Please_enter_Mobile_Number, fragment.mobileInput);
                    fragment.mobileInput.requestFocus();
                    isValidFields = false;
                } else if (Helpers.getTextLength(fragment.mobileInput) < 10) {
                    Helpers.showFieldError(fragment.context, R.string.Mobile_Number_validity, fragment.mobileInput);
                    fragment.mobileInput.requestFocus();
                    isValidFields = false;
                } else if (Helpers.startsWith(fragment.mobileInput, "0") || Helpers.startsWith(fragment.mobileInput, "1") || Helpers.startsWith(fragment.mobileInput, "2") || Helpers.startsWith(fragment.mobileInput, "3") || Helpers.startsWith(fragment.mobileInput, "4") || Helpers.startsWith(fragment.mobileInput, "5")) {
                    Helpers.showFieldError(fragment.context, R.string.mobileError, fragment.mobileInput);
                    fragment.mobileInput.requestFocus();
                    isValidFields = false;
                } else {
                    fragment.mobileInput.setError(null);
                    isValidFields = true;
                }
            }
        }
        if (isValidFields) {
            // The inputs land in fields under other names: the name goes to typeLabel, the mobile
            // number to extraText and the email to remarks.
            fragment.typeLabel = fragment.nameInput.getText().toString();
            fragment.extraText = fragment.mobileInput.getText().toString();
            fragment.remarks = fragment.emailInput.getText().toString();
            final ProgressDialog dialog = new ProgressDialog(fragment.context, 0);
            dialog.setMessage(fragment.getResources().getString(R.string.Please_Wait___));
            // The user cannot cancel the dialog. It is handed to AyushmanBharatUploadCallback, and
            // nothing in this method dismisses it.
            dialog.setCancelable(false);
            dialog.show();
            HashMap<String, String> headers = new HashMap<>();
            new SessionManager(fragment.context);
            // The header value is "Bearer " followed by the token. As elsewhere, a SessionManager
            // is built on the context before the static getToken is read.
            headers.put("Authorization", Helpers.newBuilder("Bearer ").append(SessionManager.getToken()).toString());
            String tag = ImageUploadFragment.TAG;
            Log.e(tag, Helpers.newBuilder("Used_file_to_upload: ").append(fragment.imagePath).toString());
            // No photo taken yet (a null imagePath) or a missing file gives a length of 0, and the
            // upload is still attempted with that length.
            File file = new File(String.valueOf(fragment.imagePath));
            long length = file.length();
            Helpers.logLongWithTag("uploadDocumentFile Length: ", length, tag);
            String mURL = ApiUrls.uploadDocumentUrl;
            Log.e(tag, "mURL: " + mURL);
            // The file is sent under the field name "fileItem" with the length read above. The
            // callback receives the fragment and the dialog to handle the reply.
            new ApiClient().uploadFile(fragment.context, mURL, file, length, "fileItem", headers, new AyushmanBharatUploadCallback(fragment, dialog));
        }

    }
}
