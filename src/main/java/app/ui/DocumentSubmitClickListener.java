/*
 * Submits the shared static list of uploaded documents as one JSON request. onClick first sets two
 * state fields on the fragment, pendingRequest and retryCount, from each item's isUpload and
 * isCancel flags. It posts only when retryCount is 0 and pendingRequest is 1, and every other
 * outcome shows an error alert. The request carries a bearer token from SessionManager, and its
 * reply goes to ImageUploadCallback, which also receives the progress dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import app.config.ApiUrls;
import app.data.DocumentItem;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import common.Helpers;

import in.lorvitor.app.R;

import network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DocumentSubmitClickListener implements View.OnClickListener {
    public final UploadsFragment fragment;

    public DocumentSubmitClickListener(UploadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An empty list skips all checks and shows the generic try-later alert instead of the
        // select-document one.
        if (UploadsFragment.uploadedDocuments.size() > 0) {
            // pendingRequest is only ever raised to 1 here. When nothing is uploaded, it keeps
            // whatever value it already had. The isUpload and isCancel fields must be non-null.
            for (int k = 0; k < UploadsFragment.uploadedDocuments.size(); k++) {
                if (UploadsFragment.uploadedDocuments.get(k).isUpload.equalsIgnoreCase("true"))
                    fragment.pendingRequest = 1;
            }
            // If any document is cancelled ("true"), retryCount ends at 1 only when none is left
            // "false". For example, true,true gives 1 and true,false gives 0. With no "true", it
            // keeps its earlier value.
            for (int j = 0; j < UploadsFragment.uploadedDocuments.size(); j++) {
                if (UploadsFragment.uploadedDocuments.get(j).isCancel.equalsIgnoreCase("true")) {
                    fragment.retryCount = 1;
                    for (int i = 0; i < UploadsFragment.uploadedDocuments.size(); i++) {
                        if (UploadsFragment.uploadedDocuments.get(i).isCancel.equalsIgnoreCase("false")) {
                            fragment.retryCount = 0;
                        }

                    }

                }

            }
            // Take a fragment whose retryCount was 0 and one item with isUpload "true". With
            // isCancel "true", retryCount becomes 1 and the select-document alert appears. With
            // isCancel "false", retryCount stays 0 and pendingRequest 1 leads to the upload.
            if (fragment.retryCount != 0) {
                Helpers.showAlert(fragment.context, R.string.Kindly_select_at_least_one_document, fragment.context, fragment.context.getResources().getString(R.string.Error), 0);
            } else {

                if (fragment.pendingRequest == 1) {
                    ArrayList<DocumentItem> uploadedDocumentItems = UploadsFragment.uploadedDocuments;
                    final ProgressDialog dialog = new ProgressDialog(fragment.context, 0);
                    dialog.setMessage(fragment.context.getResources().getString(R.string.Processing___));
                    dialog.show();
                    try {
                        // A SessionManager is constructed on the context before the static
                        // getToken is read, and the instance itself is not kept.
                        new SessionManager(fragment.context);
                        HashMap<String,String> headers=new HashMap<>();
                        headers.put("Authorization","Bearer "+SessionManager.getToken());
                        // This map is passed to ApiClient.post empty, so the document data travels
                        // only in mRequestBody.
                        HashMap<String, String> stringHashMap = new HashMap<>();
                        String mRequestBody = NetworkUtils.toJson(uploadedDocumentItems);
                        Log.e(UploadsFragment.TAG, "mRequestBody: " + mRequestBody);
                        // When offline, or on any exception while building the request, the dialog
                        // is dismissed here and a status dialog explains why. On the online path
                        // the dialog stays open and is handed to the callback.
                        if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                            String mURL = ApiUrls.uploadDocumentsUrl;
                            ApiClient.post(fragment.context, mURL,1, mRequestBody, stringHashMap, headers, new ImageUploadCallback(fragment, dialog));
                        } else {
                            dialog.dismiss();
                            AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.No_Internet_Connection), fragment.getResources().getString(R.string.no_internet), 0);
                        }
                    } catch (Exception e) {
                        dialog.dismiss();
                        e.printStackTrace();
                        AppUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Error), fragment.getResources().getString(R.string.something_wrong), 0);
                    }
                } else {
                    Helpers.showAlert(fragment.context, R.string.Kindly_select_at_least_one_document, fragment.context, fragment.context.getResources().getString(R.string.Error), 0);
                }
            }
        } else {
            Helpers.showAlert(fragment.context, R.string.Something_went_wrong_Try_later, fragment.context, fragment.context.getResources().getString(R.string.Error), 0);
        }

    }
}
