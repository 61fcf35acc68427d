/*
 * Chains two server steps of a registration. A successful reply is parsed for its data id, which
 * is saved on the fragment as panRequestCount. The file at gstImagePath is then uploaded with a
 * bearer token, and OnlineSellerDocumentUploadCallback receives the upload's reply. An error
 * instead restores the register button, hides the progress bar and shows the message in a dialog.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.config.ApiUrls;
import app.model.AccountResponse;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.SessionManager;

import common.util.AppUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Handles the response that carries the PAN document id, then starts the GST-image upload.
 */
public class DocumentUploadCallback implements ResponseCallback {
    public final RegisterFragment fragment;

    public DocumentUploadCallback(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public void onSuccess(String str) {
        // A null or empty reply ends the method with nothing uploaded and the UI left as it is.
        if (str != null && !str.isEmpty()) {
            AccountResponse accountResponse = this.fragment.gson.fromJson(str, AccountResponse.class);
            // The id is saved before the upload starts, so it is already on the fragment when the
            // next callback in the chain runs.
            this.fragment.panRequestCount = accountResponse.data.id;
            RegisterFragment registerFragment = this.fragment;
            String str2 = registerFragment.logTag;
            HashMap hashMap = new HashMap();
            new SessionManager(registerFragment.context);
            StringBuilder builder = AppUtils.newStringBuilder("Bearer ");
            builder.append(SessionManager.getToken());
            hashMap.put("Authorization", builder.toString());
            StringBuilder logBuilder = AppUtils.newStringBuilder("Used_file_to_upload: ");
            logBuilder.append(registerFragment.gstImagePath);
            Log.e(str2, logBuilder.toString());
            // The upload uses gstImagePath, and the server receives it under the form field
            // "fileItem".
            File file = new File(registerFragment.gstImagePath);
            // File.length returns 0 for a path that does not exist, so a missing image still
            // reaches the upload call with a length of 0.
            long length = file.length();
            AppUtils.logNumber("uploadDocumentFile Length: ", length, registerFragment.logTag);
            String str3 = ApiUrls.UPLOAD_DOCUMENT_URL;
            Log.e(str2, "mURL: " + str3);
            new ApiClient().upload(registerFragment.context, str3, file, length, "fileItem", hashMap, new OnlineSellerDocumentUploadCallback(registerFragment));
        }
    }

    @Override
    public void onError(String str) {
        this.fragment.registerButton.setText(this.fragment.context.getString(R.string.Register));
        this.fragment.registerButton.setEnabled(true);
        this.fragment.progressBar.setVisibility(View.GONE);
        Context context = this.fragment.context;
        DialogUtils.show(context, context.getString(R.string.error), str, 0);
    }
}
