package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.io.File;
import java.util.HashMap;

/**
 * Checks that every KYC document has a file selected, then uploads each one.
 */
public class KycDocumentUploadClickListener implements View.OnClickListener {

    public final AccountSetupFragment fragment;

    public KycDocumentUploadClickListener(AccountSetupFragment kycDocumentFragment) {
        this.fragment = kycDocumentFragment;
    }

    @Override
    public void onClick(View v) {
        // Stops at the first unselected document and names it. Nothing is uploaded in that case.
        // An empty list passes and uploads nothing.
        boolean isAllSelected = true;
        for (int i = 0; i < fragment.documents.size(); i++) {
            if (!fragment.documents.get(i).imageSelected) {
                AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Error), fragment.context.getResources().getString(R.string.Please_select_document_for_space) + fragment.documents.get(i).documentName, 0);
                isAllSelected = false;
                break;
            }
        }
        if (isAllSelected) {
            // Each document gets its own progress dialog and upload. All uploads start without
            // waiting for earlier ones. The dialog and index i go to that document's response
            // listener.
            for (int i = 0; i < fragment.documents.size(); i++) {
                ProgressDialog dialog = new ProgressDialog(fragment.context, 0);
                dialog.setMessage(fragment.context.getResources().getString(R.string.Please_Wait___));
                dialog.setCancelable(false);
                dialog.show();
                try {
                    HashMap headers = new HashMap<>();
                    // The instance is not kept. It is constructed before the static token read.
                    new SessionManager(fragment.context);
                    headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());
                    File file = new File(fragment.documents.get(i).imagePath);
                    long length = file.length();
                    int documentId = fragment.documents.get(i).documentId;
                    Log.e("REGISTRATION", "uploadDocumentFile Length: " + length);
                    String baseUrl = ApiUrls.BASE_URL;
                    String url = ApiUrls.UPLOAD_DOCUMENT_URL + documentId;
                    Log.e("REGISTRATION", "mURL: " + url);
                    Log.e("REGISTRATION", "mURL_file: " + file.getPath());
                    Log.e("REGISTRATION", "mURL_fileLength: " + String.valueOf(length));
                    Log.e("REGISTRATION", "mURL_headers: " + headers.keySet());
                    new ApiClient().uploadFile(fragment.context, url, file, length, "fileItem", headers, new KycDocumentUploadCallback(fragment, dialog, i));
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Context context = fragment.context;
                    AppUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), context.getResources().getString(R.string.something_wrong), 0);
                }
            }
        }
    }

}
