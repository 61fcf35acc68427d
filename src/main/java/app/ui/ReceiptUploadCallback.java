/*
 * Parses the account reply with the fragment's Gson and stores its data id in
 * insideShopRequestCount. It then uploads the file at outsideShopImagePath with the bearer token,
 * under the form field fileItem. Any failure before the upload goes to onError. onError restores
 * the register button's label, enables the button, hides the progress bar and shows an error
 * dialog.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.config.ApiUrls;
import app.model.AccountResponse;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.io.File;
import java.util.HashMap;

/**
 * On the account reply, stores the document id and then uploads the outside-shop image, chaining to
 * SubmitRegistrationCallback.
 */
public class ReceiptUploadCallback implements ResponseCallback {

    private final RegisterFragment fragment;

    public ReceiptUploadCallback(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public void onSuccess(String response) {
        // A null or empty reply restores the register button and progress bar through onError.
        if (response != null && !response.isEmpty()) {
            // Malformed JSON makes Gson throw here, and nothing in this method catches it.
            AccountResponse ans = fragment.gson.fromJson(response, AccountResponse.class);

            // A reply without a data object restores the register button and progress bar through onError.
            if (ans == null || ans.data == null) {
                onError(fragment.context.getString(R.string.something_wrong));
                return;
            }
            // The id is stored on the fragment before the upload starts.
            fragment.insideShopRequestCount = ans.data.id;

            HashMap<String, String> registrationHeaders = new HashMap<>();
            SessionManager prefManager = new SessionManager(fragment.context);
            String authToken = "Bearer " + SessionManager.getToken();
            registrationHeaders.put("Authorization", authToken);
            Log.e(fragment.logTag, "Used_file_to_upload: " + fragment.outsideShopImagePath);
            File file = new File(fragment.outsideShopImagePath);
            // File.length returns 0 for a file that does not exist, so an unreadable path still
            // reaches uploadFile, with length 0.
            long length = file.length();
            AppUtils.logError("uploadDocumentFile Length: ", length, fragment.logTag);
            String mURL = ApiUrls.uploadFileUrl;
            Log.e(fragment.logTag, "mURL: " + mURL);

            ApiClient client = new ApiClient();
            // The upload's reply, success or error, is handled by SubmitRegistrationCallback, not
            // by this class.
            client.uploadFile(
                    fragment.context,
                    mURL,
                    file,
                    length,
                    "fileItem",
                    registrationHeaders,
                    new SubmitRegistrationCallback(fragment));
        } else {
            onError(fragment.context.getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String error) {
        fragment.registerButton.setText(fragment.context.getString(R.string.Register));
        fragment.registerButton.setEnabled(true);
        fragment.progressBar.setVisibility(View.GONE);
        // The 0 is passed through to the status dialog exactly as ReceiptUploadCallback's other
        // callers here pass it.
        AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getString(R.string.error), error, 0);
    }
}
