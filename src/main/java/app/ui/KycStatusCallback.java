/*
 * Handles the answer to a proof upload for UploadProofFragment, then chains a second request. On
 * success it takes the document id from the body and sends it with host.product.transactionId to
 * UPDATE_KYC_STATUS_URL, and DocumentUploadListener takes that answer. A non-success body or an
 * error restores the Save button and hides the progress bar.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.api.ApiUrls;
import app.common.AppUtils;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

import org.json.JSONObject;

public class KycStatusCallback implements ResponseCallback {
    public final UploadProofFragment host;

    public KycStatusCallback(UploadProofFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String result) {
        Log.e("onSuccessResponse: ", result);

        boolean isSuccess = ResponseParser.isSuccess(result);

        // Hidden first for both outcomes. The success branch shows it again and keeps the button
        // disabled while the KYC status update runs.
        host.progressBar.setVisibility(View.GONE);

        if (isSuccess) {
            int documentId = ResponseParser.parseId(result);

            // If building the JSON fails, the body stays empty and the update is still sent.
            String mRequestBody = "";
            host.uploadButton.setText("");
            host.uploadButton.setEnabled(false);
            host.progressBar.setVisibility(View.VISIBLE);

            // Update the KYC status with the uploaded document id
            try {
                HashMap<String, String> headers = new HashMap<>();
                new SessionManager(host.context);
                headers.put("Authorization", "Bearer " + SessionManager.getToken());
                HashMap<String, String> mParams = new HashMap<>();
                // host.product must be non-null; otherwise the exception is caught below, printed,
                // and no update request is sent.
                String transactionId = host.product.transactionId;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("transaction_id", transactionId);
                    jsonObject.put("document_id", documentId);
                    mRequestBody = jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e(host.TAG, "updateKycStatus RequestBody: " + mRequestBody);
                String mURL = ApiUrls.UPDATE_KYC_STATUS_URL;
                Log.e(host.TAG, "mURL: " + mURL);
                ApiClient.request(host.context, mURL, 1, mRequestBody, mParams, headers, new DocumentUploadListener(host));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A non-success body re-enables Save with its label, the same as onError.
            AppUtils.setButtonText(host.context, R.string.Save, host.uploadButton);
            host.uploadButton.setEnabled(true);
            host.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.setButtonText(host.context, R.string.Save, host.uploadButton);
        host.uploadButton.setEnabled(true);
        host.progressBar.setVisibility(View.GONE);

        AppUtils.logError("onErrorResponse: ", error, host.TAG);
    }
}
